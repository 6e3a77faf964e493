/*
 * Stand-in for the rights-management (RMS) SDK and its server. A document is protected when its
 * extension is one of the protected file types; unprotecting needs the rights server, which is not
 * here, so it fails and the caller handles the failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class RmsManager {
    public static final String POLICY_DATABASE = "rms_policies.db";
    public static final List<String> PROTECTED_TYPES = Arrays.asList(
            "pfile", "ptxt", "pxml", "ppdf", "pjpg", "pjpeg", "ppng", "pgif", "pbmp", "ptif", "ptiff", "pjpe", "pjfif", "pjt");
    public static final RmsManager INSTANCE = new RmsManager();
    public final Handler handler = new Handler(Looper.getMainLooper());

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
        Logger.warn("RmsManager", "No rights-management server: cannot unprotect " + document.name);
        handler.post(callback::onFailure);
    }

    public boolean hasPolicyDatabase(Context context) {
        return context.getDatabasePath(POLICY_DATABASE).exists();
    }

    public void deletePolicyDatabase(Context context) {
        context.deleteDatabase(POLICY_DATABASE);
    }
}
