/*
 * Reads the current SDK policy to decide whether imports are restricted, which editor extras to
 * pass, and whether the external editor activity component should be on. setExternalAccessEnabled
 * calls canUseSecureEditor, which calls isImportRestricted. An SDK error in that import check
 * therefore disables the component. Each method fetches the SdkClient again with getInstance(true)
 * rather than keeping state.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zalrenex.maas360.android.ipc.model.v1.MaaS360Context;
import com.zalrenex.maas360.android.ipc.model.v1.MaaS360Policy;
import com.zalrenex.maas360.android.secureeditor.MaaS360SecureEditorApplication;

public class ExternalAccessHelper {
    public static final String TAG = "Xi";

    public static boolean isImportRestricted() {
        boolean result = false;
        try {
            MaaS360Policy policy = SdkClient.getInstance(true).getPolicy();
            // Any one of the four import restrictions is enough to report true.
            result = policy.isRestrictImport() || policy.isRestrictImportFromGallery() || policy.isRestrictImportFromCamera() || policy.isRestrictImportFromSDCard();
        } catch (SdkException e) {
            Logger.logException(TAG, e, "ESA : SDK Error trying to evaluate if external imports must be blocked");
            // If the policy cannot be read, imports are treated as restricted.
            result = true;
        }
        return result;
    }

    public static void addEditorExtras(Bundle editorExtras, String filePath, int intentFlag) {
        // Save stays enabled unless the write bit is missing from intentFlag.
        boolean enableSave = true;
        try {
            SdkClient sdkState = SdkClient.getInstance(true);
            String resolvedPath = FileHelper.normalizePath(filePath);
            boolean printEnabled = sdkState.getPolicy().isPrintAllowed();
            boolean copyPasteEnabled = sdkState.getPolicy().isCopyPasteAllowed();
            editorExtras.putBoolean("printIsRestricted", !printEnabled);
            editorExtras.putBoolean("copyPasteRestricted", !copyPasteEnabled);
            editorExtras.putBoolean("show_save_as_button", true);
            editorExtras.putBoolean("OPEN_IN_READ_MODE", !FileHelper.isEditable(resolvedPath));
            // Bit 1 of intentFlag is only logged and changes no extra. For example, intentFlag 1
            // hides the save button and 3 shows it.
            if ((intentFlag & 1) == 0) {
                Logger.logMessage(TAG, " ESA : Read URI permission flag not available");
            } else {
                Logger.logMessage(TAG, " ESA : Read URI permission flag present");
            }
            if ((intentFlag & 2) == 0) {
                enableSave = false;
                Logger.logMessage(TAG, "ESA : Write URI permission flag not available");
            } else {
                Logger.logMessage(TAG, "ESA : Write URI permission flag present");
            }
            editorExtras.putBoolean("show_save_button", enableSave);
        } catch (SdkException e) {
            // A failure partway leaves only the extras already put into the bundle;
            // show_save_button is then not added at all.
            Logger.logError(TAG, "ESA : SDK not activated for adding extras");
        }
    }

    public static boolean canUseSecureEditor(SdkClient sdkState) {
        // Short-circuits, so the import check and the policy lookup run only when the version code
        // is at least 700.
        boolean canUseSecEditor = sdkState.getVersionCode() >= 700 && !isImportRestricted() && sdkState.getPolicy().isSecureEditorEnabled();
        if (canUseSecEditor) {
            MaaS360Context.EnrollmentType enrollmentType = sdkState.getSdkContext().getEnrollmentType();
            // Only the DO, PO and COPE_PO enrollment types allow the editor; any other value gives
            // false.
            canUseSecEditor = enrollmentType == MaaS360Context.EnrollmentType.DO || enrollmentType == MaaS360Context.EnrollmentType.PO || enrollmentType == MaaS360Context.EnrollmentType.COPE_PO;
        }
        return canUseSecEditor;
    }

    public static boolean setExternalAccessEnabled(boolean forceDisable) {
        try {
            Context context = MaaS360SecureEditorApplication.getInstance().getApplicationContext();
            PackageManager packageManager = context.getPackageManager();
            ComponentName externalActivityComponentName = new ComponentName(context, "com.zalrenex.maas360.android.secureeditor.ExternalSecureEditorActivity");
            SdkClient sdkState = SdkClient.getInstance(true);
            // forceDisable takes priority over the policy check.
            if (forceDisable) {
                Logger.logMessage(TAG, "ESA : Forced disabling external access component");
                // State 2 is COMPONENT_ENABLED_STATE_DISABLED and flag 1 is DONT_KILL_APP, so the
                // app process keeps running.
                packageManager.setComponentEnabledSetting(externalActivityComponentName, 2, 1);
            } else if (canUseSecureEditor(sdkState)) {
                Logger.logMessage(TAG, "ESA : Enabling external access component");
                // State 1 is COMPONENT_ENABLED_STATE_ENABLED, with the same DONT_KILL_APP flag.
                packageManager.setComponentEnabledSetting(externalActivityComponentName, 1, 1);
            } else {
                Logger.logMessage(TAG, "ESA : Disabling external access component");
                packageManager.setComponentEnabledSetting(externalActivityComponentName, 2, 1);
            }
            return true;
        } catch (Exception e) {
            Logger.logException(TAG, e, "ESA : Failed to toggle external sharing component");
            return false;
        }
    }
}
