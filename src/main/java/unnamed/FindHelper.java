package unnamed;

import android.app.Activity;

/**
 * Keeps the document screen's keyboard in step with the dialogs shown over it.
 */
public class FindHelper {
    /** A closed dialog leaves no keyboard open over the document. */
    public static void onDialogDismissed(Activity activity) {
        if (activity == null) return;
        KeyboardUtil.hideKeyboard(activity, activity.getWindow().getDecorView().getWindowToken());
    }
}
