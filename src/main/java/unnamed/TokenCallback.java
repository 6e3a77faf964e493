package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalUserCancelException;
import com.zalrenex.maas360.android.maas360msal.ui.AuthenticatorPromptActivity;

/**
 * The outcome of an MSAL token request: a success records the account (not for the broker, which
 * keeps its own); a failure with the broker while the Authenticator app is missing asks to install it.
 * Each outcome closes the sign-in screen that asked.
 */
public class TokenCallback implements AuthenticationCallback {
    public static final String TAG = "TokenCallback";
    public static final String AUTHENTICATOR = "com.azure.authenticator";
    public final AuthResultListener router;
    public final boolean useBroker;
    public final String clientId;
    public final Context context;
    public final Activity activity;

    public TokenCallback(Activity activity, AuthResultListener router, boolean useBroker, String clientId, Context context) {
        this.activity = activity;
        this.router = router;
        this.useBroker = useBroker;
        this.clientId = clientId;
        this.context = context;
    }

    @Override
    public void onSuccess(IAuthenticationResult result) {
        if (!useBroker) {
            MsalManager.getInstance(context).addSignedUser(result.getAccount().getUsername());
        }
        router.onSuccess(result);
        activity.finish();
    }

    @Override
    public void onError(MsalException e) {
        Logger.warn(TAG, "Sign-in of client " + clientId + " failed: " + e.getMessage());
        if (useBroker && !AgentPackages.isInstalled(context, AUTHENTICATOR)) {
            context.startActivity(new Intent(context, AuthenticatorPromptActivity.class)
                    .putExtra("IS_FROM_NOTIFICATION", false).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            router.onError(e);
        }
        activity.finish();
    }

    @Override
    public void onCancel() {
        router.onError(new MsalUserCancelException());
        activity.finish();
    }
}
