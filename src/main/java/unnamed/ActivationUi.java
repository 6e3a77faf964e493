/*
 * Shows a progress dialog that cannot be cancelled while activation runs, and can swap it for a
 * refusal dialog whose Close button finishes the host activity. The host and the current dialog
 * live in static fields shared by all three methods. So show must run before showRefusal, and
 * dismiss resets both fields.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;

import com.zalrenex.maas360.android.secureeditor.R;

/** The screen shown while the SDK activates with the agent, and its refusal. */
public class ActivationUi {
    public static Activity activity;
    public static AlertDialog dialog;

    public static void show(Activity host) {
        activity = host;
        dialog = new AlertDialog.Builder(host)
                .setTitle(R.string.activation_title)
                .setMessage(R.string.activation_progress)
                .setCancelable(false)
                .show();
    }

    public static void showRefusal(String reason) {
        // Without a prior show, or once the host is finishing, the refusal is dropped silently.
        if (dialog == null || activity == null || activity.isFinishing()) {
            return;
        }
        dialog.dismiss();
        // Kept in a local so the Close handler finishes this host even if dismiss later nulls the
        // static field.
        Activity host = activity;
        dialog = new AlertDialog.Builder(host)
                .setTitle(R.string.activation_title)
                .setMessage(host.getString(R.string.activation_refused, reason))
                .setCancelable(false)
                .setPositiveButton(R.string.close, (d, w) -> host.finish())
                .show();
    }

    public static void dismiss(Application application) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        activity = null;
    }
}
