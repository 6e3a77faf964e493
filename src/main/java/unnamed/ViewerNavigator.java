package unnamed;

import com.privenex.office.evengine.EngineBase;

/** Moves the open document to its first, previous, next or last page, or to a given page. */
public class ViewerNavigator {
    /** The engine's page move codes. */
    public enum NavigationDirection {
        FIRST(0), PREV(1), NEXT(2), LAST(5), SETPAGE(6);

        final int code;

        NavigationDirection(int code) {
            this.code = code;
        }
    }

    private static final ViewerNavigator instance = new ViewerNavigator();

    public static ViewerNavigator getInstance() {
        return instance;
    }

    /** page counts for SETPAGE only. */
    public void navigate(NavigationDirection direction, int page) {
        EngineBase.getInstance().movePage(direction.code, page);
    }
}
