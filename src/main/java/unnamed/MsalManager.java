/*
 * MSAL sign-in starts here: requestToken puts a result listener on the shared AuthComponent, then
 * starts the sign-in activity with the caller's values and the stored accounts. The outcome
 * reaches the caller's TokenListener through that listener. Names of accounts that signed in are
 * kept as a string set in private preferences and read back sorted. The single instance is made
 * lazily from the application context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;
import com.zalrenex.maas360.android.maas360msal.ui.MaaS360MSALInteractiveLoginActivity;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

/** MSAL sign-in: starts the sign-in screen, routes its result, and keeps the accounts that signed in. */
public class MsalManager {
    /**
     * Preference key of the set of account names.
     */
    public static final String USERS = "signed_users";
    public static MsalManager instance;
    public final SharedPreferences prefs;
    public final AuthComponent authComponent = new AuthComponent();

    public MsalManager(Context context) {
        prefs = context.getSharedPreferences("msal_users", Context.MODE_PRIVATE);
    }

    public static synchronized MsalManager getInstance(Context context) {
        if (instance == null) {
            // The application context, so the singleton holds on to no activity.
            instance = new MsalManager(context.getApplicationContext());
        }
        return instance;
    }

    /** MSAL's own prompts are used when the agent has MSAL sign-in on. */
    public static boolean isMsalSupported() {
        // False until AuthManager has an instance.
        return AuthManager.instance != null && AuthManager.instance.isMsalEnabled();
    }

    public AuthComponent getAuthComponent() {
        return authComponent;
    }

    public ArrayList<AccountUser> getSignedUsers() {
        ArrayList<AccountUser> users = new ArrayList<>();
        // The copy into a TreeSet sorts the names, so a stored {"bo", "al"} gives al then bo; no
        // stored set gives an empty list.
        for (String name : new TreeSet<>(prefs.getStringSet(USERS, new TreeSet<>()))) {
            users.add(new AccountUser(name));
        }
        return users;
    }

    public void addSignedUser(String username) {
        // A new set is written rather than changing the one getStringSet returned, which
        // SharedPreferences requires be left unmodified; a name already stored is not added twice.
        Set<String> users = new TreeSet<>(prefs.getStringSet(USERS, new TreeSet<>()));
        users.add(username);
        prefs.edit().putStringSet(USERS, users).apply();
    }

    public void requestToken(Activity activity, String authority, String resource, String clientId, String redirectUri,
                             String loginHint, boolean useBroker, final AuthManager.TokenListener listener) {
        // Replaces any earlier listener, so only the latest request gets an answer.
        authComponent.resultListener = new AuthResultListener() {
            @Override
            public void onSuccess(IAuthenticationResult result) {
                listener.onToken(result.getAccessToken());
            }

            @Override
            public void onError(MsalException e) {
                listener.onError(e);
            }

            @Override
            public void onResult(LoginPromptEvent event) {
                // Closing the prompt to install the Authenticator app counts as a failure,
                // reported with BROKER_NOT_INSTALLED.
                listener.onError(new MsalClientException(MsalClientException.BROKER_NOT_INSTALLED,
                        "Sign-in needs the Authenticator app"));
            }
        };
        // Returns as soon as the activity is started; the token arrives later through the listener
        // set above.
        activity.startActivity(new Intent(activity, MaaS360MSALInteractiveLoginActivity.class)
                .putExtra("mAuthority", authority)
                .putExtra("mLoginHint", loginHint)
                .putExtra("resource", resource)
                .putExtra("mClientId", clientId)
                .putExtra("mRedirectUri", redirectUri)
                .putExtra("ShouldUseBroker", useBroker)
                .putExtra("mUsers", getSignedUsers()));
    }
}
