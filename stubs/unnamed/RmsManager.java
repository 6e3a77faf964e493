/*
 * Stand-in for the rights-management (RMS) SDK and its server. A document is protected when its
 * extension is one of the protected file types; unprotecting goes through the SDK's screen
 * (RmsSdkManager), signs in, and needs the rights server, which is not here, so it fails and the
 * caller handles the failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalrenex.maas360.android.rmssdk.ui.MaaS360RMSSDKActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class RmsManager {
    public static final String POLICY_DATABASE = "rms_policies.db";
    public static final List<String> PROTECTED_TYPES = Arrays.asList(
            "pfile", "ptxt", "pxml", "ppdf", "pjpg", "pjpeg", "ppng", "pgif", "pbmp", "ptif", "ptiff", "pjpe", "pjfif", "pjt");
    public static final RmsManager INSTANCE = new RmsManager();

    public static RmsManager getInstance() {
        return INSTANCE;
    }

    public void checkProtection(Context context, Activity activity, RmsDocument document, ProtectionCheckCallback callback) {
        boolean isProtected = PROTECTED_TYPES.contains(FileNameUtils.getExtension(document.name).toLowerCase(Locale.ROOT));
        callback.onResult(isProtected);
    }

    public void unprotect(Context context, Activity activity, RmsDocument document, UnprotectCallback callback,
                          String clientId, boolean rmsEnabled, boolean useBroker, boolean useMsal, String redirectUrl,
                          String email, boolean conditionalAccess, Bundle policyOptions) {
        RmsSdkManager.getInstance().pending = new RmsSdkManager.Request(document, callback, clientId, useBroker, useMsal,
                redirectUrl, email);
        activity.startActivity(new Intent(activity, MaaS360RMSSDKActivity.class)
                .putExtra("MODE_EXTRA", MaaS360RMSSDKActivity.Mode.UNPROTECT.ordinal()));
    }

    public boolean hasPolicyDatabase(Context context) {
        return context.getDatabasePath(POLICY_DATABASE).exists();
    }

    public void deletePolicyDatabase(Context context) {
        context.deleteDatabase(POLICY_DATABASE);
    }
}
