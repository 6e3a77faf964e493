package unnamed;

import com.privenex.office.evengine.EVInfoFactory;
import com.privenex.office.evengine.EngineBase;

/**
 * The slide operations on the engine (pages from 1): copy, paste, delete and move slides, and the
 * slide chosen. A copied slide waits on the engine's clipboard until it is pasted.
 */
public class SlideEditorImpl extends SlideEditor {
    private boolean copied;

    private static void manage(EditAction action, int page, int masterIndex, int layoutPage) {
        EngineBase.getInstance().ISlideManage(action.ordinal(), page, LayoutType.BLANK.ordinal(), masterIndex, layoutPage,
                EVInfoFactory.getPptSlidePageList());
    }

    /** Goes to the slide. */
    @Override
    public void selectSlide(int index) {
        EngineBase.getInstance().movePage(6, index);
    }

    @Override
    public boolean hasSelection() {
        return copied;
    }

    @Override
    public void clearSelection() {
        copied = false;
    }

    @Override
    public void copySlide(int index) {
        manage(EditAction.COPY, index, 0, 0);
        copied = true;
    }

    @Override
    public void removeSlide(int index) {
        manage(EditAction.DELETE, index, 0, 0);
    }

    /** The copied slide goes after this one. */
    @Override
    public void pasteSlide(int index) {
        if (copied)
            manage(EditAction.PASTE, index, 0, 0);
    }

    @Override
    public void moveSlide(int fromIndex, int toIndex) {
        manage(EditAction.MOVE_EX, fromIndex, 0, toIndex);
    }

    /** Moves the first slide next to the other, a step at a time. */
    @Override
    public void swapSlides(int indexA, int indexB) {
        for (int page = indexA; page != indexB; page += indexA < indexB ? 1 : -1)
            manage(indexA < indexB ? EditAction.MOVE_NEXT : EditAction.MOVE_PREV, page, 0, 0);
    }
}
