/*
 * Activates the device-management SDK off the main thread with the SDK's license and developer
 * keys, then reports the outcome on the main thread. doInBackground returns null on success or an
 * error message on failure. onPostExecute either broadcasts SDK_ACTIVATION_ACTION or passes the
 * message to ActivationUi.showRefusal, which needs ActivationUi.show to have run first.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.zalrenex.maas360.android.secureeditor.MaaS360EditorSecurityKeys;
import com.zalrenex.maas360.android.secureeditor.MaaS360SecureEditorApplication;

/**
 * Activates the device-management SDK with the agent, using the SDK keys. On success it sends the
 * in-app SDK_ACTIVATION_ACTION broadcast; on failure the activation screen shows the refusal.
 */
public class ActivationTask extends AsyncTask<Void, Void, String> {
    public static final String TAG = "ActivationTask";

    @Override
    protected String doInBackground(Void... params) {
        MaaS360SecureEditorApplication app = MaaS360SecureEditorApplication.getInstance();
        String licenseKey;
        String developerKey;
        try {
            licenseKey = MaaS360EditorSecurityKeys.getMaaSSDKLicenseKey();
            developerKey = MaaS360EditorSecurityKeys.getMaaSSDKDeveloperKey();
        } catch (LinkageError e) {
            Logger.error(TAG, e, "SDK keys unavailable");
            return "the SDK keys are not available";
        }
        try {
            SdkState.activate(app, licenseKey, developerKey);
            // A null result is what onPostExecute reads as success.
            return null;
        } catch (SdkException e) {
            Logger.logException(TAG, e);
            return e.getMessage();
        }
    }

    @Override
    protected void onPostExecute(String error) {
        if (error == null) {
            MaaS360SecureEditorApplication app = MaaS360SecureEditorApplication.getInstance();
            // setPackage limits delivery to receivers inside this app.
            app.sendBroadcast(new Intent("SDK_ACTIVATION_ACTION").setPackage(app.getPackageName()));
        } else {
            ActivationUi.showRefusal(error);
        }
    }
}
