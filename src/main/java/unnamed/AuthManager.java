package unnamed;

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
}
