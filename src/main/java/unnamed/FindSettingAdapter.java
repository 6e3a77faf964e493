package unnamed;

/** The rows of the editor's popover lists. */
public class FindSettingAdapter {
    /** How a popover row is drawn; LIST_TYPE_02 is a name with an action button (the bookmark list). */
    public enum PopoverType {
        LIST_TYPE_02
    }
}
