package unnamed;

import android.app.Activity;

import com.privenex.office.baseframe.EvBaseViewerFragment;

/**
 * Keeps the document screen's keyboard in step with the dialogs shown over it, and closes its find bar.
 */
public class FindHelper {
    /** A closed dialog leaves no keyboard open over the document. */
    public static void onDialogDismissed(Activity activity) {
        if (activity == null) return;
        KeyboardUtil.hideKeyboard(activity, activity.getWindow().getDecorView().getWindowToken());
    }

    /** A touch on the document ends the find: the screen's find bar closes. */
    public static void closeFind(Activity activity) {
        Object screen = activity instanceof BaseOfficeActivity ? ((BaseOfficeActivity) activity).getDocumentFragment() : null;
        if (screen instanceof EvBaseViewerFragment) {
            ((EvBaseViewerFragment) screen).getMainActionBar().closeFindReplace();
            ((EvBaseViewerFragment) screen).setActionMode(ActionMode.NORMAL);
        }
    }
}
