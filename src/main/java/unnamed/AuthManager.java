package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** Chooses how the user signs in for rights-protected documents: MSAL or ADAL, as the agent sets. */
public class AuthManager {
    public static AuthManager instance;
    public final Context context;
    public boolean msalEnabled;

    public AuthManager(Context context) {
        this.context = context;
    }

    public static synchronized AuthManager getInstance(Context context) {
        if (instance == null) {
            instance = new AuthManager(context.getApplicationContext());
        }
        return instance;
    }

    public static void configure(Application application, SdkState.AuthSettings settings) {
        getInstance(application).msalEnabled = settings != null && settings.isMsalEnabled();
    }

    public boolean isMsalEnabled() {
        return msalEnabled;
    }

    /** Signs the user in for the resource through MSAL's or ADAL's screen; the outcome goes to the listener. */
    public void requestToken(Activity activity, boolean useMsal, String authority, String resource, String clientId,
                             String redirectUri, String loginHint, boolean useBroker, TokenListener listener) {
        if (useMsal) {
            MsalManager.getInstance(context).requestToken(activity, authority, resource, clientId, redirectUri, loginHint, useBroker, listener);
        } else {
            TokenManager.getInstance(context).requestToken(activity, authority, resource, clientId, redirectUri, loginHint, useBroker, listener);
        }
    }

    public interface TokenListener {
        void onToken(String accessToken);

        void onError(Exception e);
    }
}
