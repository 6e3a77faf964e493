/*
 * Stand-in for the rights-management (RMS) SDK's work behind its screen MaaS360RMSSDKActivity: to
 * unprotect, it opens its policy store, then has the user sign in for the rights service (MSAL or
 * ADAL, as chosen) and would take the token to the rights server, which is not here; so unprotecting
 * fails either way, and the caller handles the failure.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.microsoft.rightsmanagement.exceptions.ProtectionException;
import com.microsoft.rightsmanagement.utils.SqlDbUtils;
import com.zalrenex.maas360.android.rmssdk.ui.MaaS360RMSSDKActivity;

public class RmsSdkManager {
    public static final String TAG = "RmsSdkManager";
    public static final String AUTHORITY = "https://login.microsoftonline.com/common";
    public static final String RESOURCE = "https://api.aadrm.com";
    public static final RmsSdkManager INSTANCE = new RmsSdkManager();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Request pending;

    public static RmsSdkManager getInstance() {
        return INSTANCE;
    }

    public void onActivityCreated(final MaaS360RMSSDKActivity activity, MaaS360RMSSDKActivity.Mode mode) {
        final Request request = pending;
        if (mode != MaaS360RMSSDKActivity.Mode.UNPROTECT || request == null) {
            return;
        }
        pending = null;
        activity.showDialogFragment(RmsFragmentHelper.PROGRESS);
        try {
            SqlDbUtils.openCreateDataBase(activity, new DatabaseHelper(activity), RmsManager.POLICY_DATABASE).close();
        } catch (ProtectionException e) {
            fail(activity, request, e.getMessage());
            return;
        }
        AuthManager.getInstance(activity).requestToken(activity, request.useMsal, AUTHORITY, RESOURCE, request.clientId,
                request.redirectUrl, request.email, request.useBroker, new AuthManager.TokenListener() {
                    @Override
                    public void onToken(String accessToken) {
                        fail(activity, request, "No rights-management server for " + request.document.name);
                    }

                    @Override
                    public void onError(Exception e) {
                        fail(activity, request, "Sign-in failed: " + e.getMessage());
                    }
                });
    }

    public void fail(MaaS360RMSSDKActivity activity, Request request, String why) {
        Logger.warn(TAG, "Cannot unprotect " + request.document.name + ": " + why);
        activity.finish();
        handler.post(request.callback::onFailure);
    }

    /** An unprotect waiting for the SDK's screen. */
    public static class Request {
        public final RmsDocument document;
        public final UnprotectCallback callback;
        public final String clientId;
        public final boolean useBroker;
        public final boolean useMsal;
        public final String redirectUrl;
        public final String email;

        public Request(RmsDocument document, UnprotectCallback callback, String clientId, boolean useBroker,
                       boolean useMsal, String redirectUrl, String email) {
            this.document = document;
            this.callback = callback;
            this.clientId = clientId;
            this.useBroker = useBroker;
            this.useMsal = useMsal;
            this.redirectUrl = redirectUrl;
            this.email = email;
        }
    }
}
