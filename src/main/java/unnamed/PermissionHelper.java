/*
 * Runs runtime permission requests for screens that carry a serialized CfRuleData.
 * startPermissionRequest stores the caller's callback under the model's sheetIndex and opens
 * AppPermissionActivity. That screen calls requestPermissions, and later
 * onRequestPermissionsResult, which find the callback under the same code. Each of these paths
 * finishes the permission activity after reporting. The show*Screen methods open a system settings
 * page and finish the activity at once.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.zalrenex.maas360.android.permission.support.AppPermissionActivity;
import com.zalrenex.maas360.android.permission.support.PermissionBlockingActivity;
import com.zalrenex.maas360.android.permission.support.PermissionDeniedByAdminActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runtime permissions through AppPermissionActivity: the callback is kept under the model's request
 * code (its sheetIndex) until the screen is gone. A permission the admin revoked shows
 * PermissionDeniedByAdminActivity; one the user can no longer be asked for shows
 * PermissionBlockingActivity with its settings button.
 */
public class PermissionHelper {
    /**
     * Static and keyed by sheetIndex, which is also the request code. A second request with the
     * same code replaces the first callback, and an entry stays until removeCallback.
     */
    public static final Map<Integer, PermissionCallback> callbacks = new HashMap<>();

    /**
     * The callback is stored before the screen starts, so the screen can find it by request code.
     */
    public static void startPermissionRequest(Context context, CfRuleData model, PermissionCallback callback,
                                              boolean showBackground) throws IOException {
        callbacks.put(model.getSheetIndex(), callback);
        context.startActivity(screen(context, AppPermissionActivity.class, model).putExtra("showBackground", showBackground));
    }

    /**
     * Each permission screen receives the model as bytes under "permissionData". NEW_TASK lets a
     * context that is not an activity start the screen. Serialization failure surfaces as
     * IOException.
     */
    public static Intent screen(Context context, Class<? extends Activity> type, CfRuleData model) throws IOException {
        return new Intent(context, type).putExtra("permissionData", CfRuleData.toBytes(model))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static PermissionCallback getCallback(int requestCode) {
        return callbacks.get(requestCode);
    }

    public static void removeCallback(int requestCode) {
        callbacks.remove(requestCode);
    }

    /**
     * If any named permission is missing, all the names are requested again, and the result comes
     * back in onRequestPermissionsResult. For example, with names {A, B} where only A is granted,
     * both are requested. If nothing is missing, the callback hears at once.
     */
    public static void requestPermissions(Activity activity, CfRuleData model, PermissionCallback callback) {
        for (String name : model.getNamesArray()) {
            if (activity.checkSelfPermission(name) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(model.getNamesArray(), model.getSheetIndex());
                return;
            }
        }
        callback.onGranted(model.getNamesArray());
        activity.finish();
    }

    public static void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults, CfRuleData model) {
        List<String> denied = new ArrayList<>();
        // Empty arrays mean the request was interrupted. This counts as a cancellation, so all the
        // model's names are reported denied.
        if (permissions.length == 0) {
            getCallback(model.getSheetIndex()).onDenied(model.getNamesArray());
            activity.finish();
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        PermissionCallback callback = getCallback(model.getSheetIndex());
        try {
            if (denied.isEmpty()) {
                callback.onGranted(permissions);
            } else {
                callback.onDenied(denied.toArray(new String[0]));
                // Only the first denied permission picks the follow-up screen. If the policy
                // revoked it, the admin screen opens. If the system will no longer show a prompt
                // for it, the blocking screen opens. Otherwise no screen follows.
                if (activity.getPackageManager().isPermissionRevokedByPolicy(denied.get(0), activity.getPackageName())) {
                    activity.startActivity(screen(activity, PermissionDeniedByAdminActivity.class, model));
                } else if (!activity.shouldShowRequestPermissionRationale(denied.get(0))) {
                    activity.startActivity(screen(activity, PermissionBlockingActivity.class, model)
                            .putExtra("showSettingBtn", true));
                }
            }
        } catch (IOException e) {
            Logger.logException("PermissionHelper", e);
        }
        activity.finish();
    }

    public static void showUsagePermissionScreen(Activity activity, CfRuleData model) {
        showSettings(activity, new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    /**
     * The package URI opens this app's own exact-alarm page.
     */
    public static void showExactAlarmPermissionScreen(Activity activity, CfRuleData model) {
        showSettings(activity, new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    public static void showLocationSettings(Activity activity, CfRuleData model) {
        showSettings(activity, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * The activity finishes right after starting the settings page, so nothing waits for the user
     * to return.
     */
    public static void showSettings(Activity activity, Intent settings) {
        activity.startActivity(settings);
        activity.finish();
    }
}
