/*
 * An abstract slide-editing API with a shared lazily created instance and index-based operations
 * to select, copy, paste, remove, move and swap slides. It also defines enums naming slide layouts
 * and edit actions.
 */
package unnamed;

public abstract class SlideEditor extends SlideBase {

    public static enum LayoutType {
        NONE,
        TITLE,
        TITLE_OBJECT,
        SECTION_HEADER,
        TWO_OBJECTS,
        TWO_TEXT_TWO_OBJECTS,
        TITLE_ONLY,
        BLANK,
        TITLE_OBJECT_CAPTION,
        PICTURE_CAPTION,
        VERTICALTEXT,
        VERTICALTITLE_TEXT,
        OBJECT,
        MASTER_LAYOUT
    }

    public static enum EditAction {
        DUPLICATE,
        INSERT,
        DELETE,
        MOVE_NEXT,
        MOVE_PREV,
        MOVE_EX,
        LAYOUT,
        COPY,
        CUT,
        PASTE
    }


    /**
     * This field is public, so code can assign it directly, and getInstance then returns whatever
     * it holds.
     */
    public static SlideEditor instance = null;
    /**
     * Creates a SlideEditorImpl on the first call. The null check is repeated inside the class
     * lock so that two threads which both saw null do not each create one.
     */
    public static SlideEditor getInstance() {
        if (instance==null) {
            synchronized(SlideEditor.class){
                if (instance==null) {
                    instance = new SlideEditorImpl();
                }
            }
        }
        return instance;
    }

    public abstract void selectSlide(int index);
    public abstract boolean hasSelection();
    public abstract void clearSelection();

    public abstract void copySlide(int index);
    public abstract void removeSlide(int index);
    public abstract void pasteSlide(int index);

    /**
     * Takes a source and a destination slide index.
     */
    public abstract void moveSlide(
            int fromIndex,
            int toIndex
    );
    public abstract void swapSlides(
            int indexA,
            int indexB
    );


}
