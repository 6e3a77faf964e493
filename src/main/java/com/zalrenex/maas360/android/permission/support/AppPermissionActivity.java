/*
 * Receives a serialized permission model in the "permissionData" extra, parses it with
 * CfRuleData.fromBytes and routes it to PermissionHelper. Three sheet types open a dedicated
 * screen: usage access, exact alarm or location settings. Any other type optionally applies a
 * theme and layout, looks up the PermissionCallback registered under the model's sheet index, and
 * asks for the runtime permissions named in the model. The permission result is handed back to
 * PermissionHelper with the same model, and onDestroy removes that sheet index's callback. The
 * activity finishes itself when the model, the callback or the permission names are missing.
 */
package com.zalrenex.maas360.android.permission.support;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.CfRuleData;
import unnamed.Logger;
import unnamed.PermissionCallback;
import unnamed.PermissionHelper;
import unnamed.SheetEditType;
import com.zalrenex.maas360.android.secureeditor.R;

public class AppPermissionActivity extends AppCompatActivity {

    public static final String TAG = AppPermissionActivity.class.getSimpleName();

    /**
     * Set by showPermissionScreen and read by the result handler and onDestroy. It stays null when
     * parsing fails, so those paths only log or skip.
     */
    public CfRuleData permissionModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras there is nothing to parse, so the activity closes before any screen is
        // chosen.
        if (getIntent().getExtras() == null) {
            Logger.warn(TAG, "Intent extras are missing, finishing activity");
            finish();
            return;
        }

        final Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }

        final byte[] permissionModelBytes = extras.getByteArray("permissionData");

        if (permissionModelBytes != null) {
            // The flag defaults to false, so a caller that omits it gets no theme or layout from
            // this activity.
            boolean showBackground = extras.getBoolean("showBackground", false);
            showPermissionScreen(permissionModelBytes, showBackground);
        } else {
            Logger.debug(TAG, "byte array is null");
        }

    }

    @Override
    public void onDestroy() {
        // Drops the callback keyed by this model's sheet index. The null check covers activities
        // that finished before a model was parsed.
        if (permissionModel != null) {
            PermissionHelper.removeCallback(permissionModel.getSheetIndex());
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The request code is not checked; the model supplies the context that PermissionHelper
        // needs to match the results.
        if (permissionModel != null) {
            PermissionHelper.onRequestPermissionsResult(this, permissions, grantResults, permissionModel);
        } else {
            Logger.debug(TAG, "onRequestPermissionsResult Permission model is null");
        }
    }

    public final void showPermissionScreen(byte[] bytes, boolean showBackground) {

        // A parse exception is only logged. permissionModel stays null, and the null checks below
        // turn that into finish().
        try {
            permissionModel = CfRuleData.fromBytes(bytes);
        } catch (Exception e) {
            Logger.error(TAG, e, "Unable to read the parsed permission model");
        }

        // Each of these three types returns before the theme, the layout and the callback lookup,
        // so no PermissionCallback is needed for them.
        if (permissionModel != null && SheetEditType.SHOW_USAGE_PERMISSION_SCREEN.equals(permissionModel.getType())) {
            Logger.debug(TAG, "Usage permission workflow");
            PermissionHelper.showUsagePermissionScreen(this, permissionModel);
            return;
        } else if (permissionModel != null && SheetEditType.SHOW_EXACT_ALARM_PERMISSION_SCREEN.equals(permissionModel.getType())) {
            Logger.debug(TAG, "exact alarm permission workflow");
            PermissionHelper.showExactAlarmPermissionScreen(this, permissionModel);
            return;
        } else if (permissionModel != null && SheetEditType.SHOW_LOCATION_SETTINGS_SERVICE.equals(permissionModel.getType())) {
            PermissionHelper.showLocationSettings(this, permissionModel);
            return;
        }

        // The theme and layout are set only after the special screens are ruled out, so those
        // flows never inflate this layout.
        if(showBackground) {
            setTheme(R.style.Maas360PermissionBaseMaterialUITheme);
            setContentView(R.layout.app_permission_activity_layout);
        }

        Logger.debug(TAG, "creating app permission activity");

        if (permissionModel != null) {
            // The callback must have been registered under the same sheet index before this
            // activity was started. If it is not found, nothing is requested and the activity
            // closes.
            final PermissionCallback callback = PermissionHelper.getCallback(permissionModel.getSheetIndex());
            if (callback != null) {
                startWorkflow(callback);
            } else {
                Logger.debug(TAG, "Requested callback is not present : " + permissionModel.getSheetIndex());
                finish();
            }
        } else {
            Logger.debug(TAG, "permission model is null");
            finish();
        }
    }

    /**
     * Expects permissionModel to be non-null, as it is on the only call path in this class. A null
     * or zero-length names array finishes the activity without asking the system for anything.
     */
    public void startWorkflow(PermissionCallback callback) {
        if (permissionModel.getNamesArray() != null
                && permissionModel.getNamesArray().length > 0) {
            PermissionHelper.requestPermissions(this, permissionModel, callback);
        } else {
            finish();
        }
    }

}
