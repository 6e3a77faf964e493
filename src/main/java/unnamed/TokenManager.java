/*
 * Keeps one process-wide instance tied to the application context. requestToken saves a callback
 * that passes a token or an error to the listener, then starts the sign-in screen with the request
 * and the saved user names. The callback stays readable through getAuthCallback until the next
 * requestToken replaces it. User names are kept as a string set in the private preference file
 * adal_users.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.microsoft.aad.adal.AuthenticationCallback;
import com.microsoft.aad.adal.AuthenticationResult;
import com.zalrenex.maas360.android.maas360adal.ui.MaaS360AdalBlankActivity;

import java.util.Set;
import java.util.TreeSet;

/** ADAL sign-in: starts the sign-in screen, hands its result on, and keeps the users who signed in. */
public class TokenManager {
    public static final String USERS = "signed_users";
    public static TokenManager instance;
    public final SharedPreferences prefs;
    public AuthenticationCallback<AuthenticationResult> authCallback;

    public TokenManager(Context context) {
        prefs = context.getSharedPreferences("adal_users", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that first calls from two threads still build one instance; taking the
     * application context keeps no activity alive.
     */
    public static synchronized TokenManager getInstance(Context context) {
        if (instance == null) {
            instance = new TokenManager(context.getApplicationContext());
        }
        return instance;
    }

    public AuthenticationCallback<AuthenticationResult> getAuthCallback() {
        return authCallback;
    }

    public String[] getSignedUsers() {
        return prefs.getStringSet(USERS, new TreeSet<>()).toArray(new String[0]);
    }

    public void addSignedUser(String user) {
        // Copies the stored set, because Android forbids changing the set that getStringSet
        // returns; the TreeSet also drops a repeated name, so adding a user twice stores it once.
        Set<String> users = new TreeSet<>(prefs.getStringSet(USERS, new TreeSet<>()));
        users.add(user);
        prefs.edit().putStringSet(USERS, users).apply();
    }

    public void removeSignedUsers() {
        prefs.edit().remove(USERS).apply();
    }

    public void requestToken(Activity activity, String authority, String resource, String clientId, String redirectUri,
                             String loginHint, boolean useBroker, final AuthManager.TokenListener listener) {
        // Replaces any earlier callback, so only the latest request's listener hears a result.
        authCallback = new AuthenticationCallback<AuthenticationResult>() {
            @Override
            public void onSuccess(AuthenticationResult result) {
                listener.onToken(result.getAccessToken());
            }

            @Override
            public void onError(Exception e) {
                listener.onError(e);
            }
        };
        activity.startActivity(new Intent(activity, MaaS360AdalBlankActivity.class)
                .putExtra("mAuthority", authority)
                .putExtra("resource", resource)
                .putExtra("mClientId", clientId)
                .putExtra("mRedirectUri", redirectUri)
                .putExtra("mLoginHint", loginHint)
                .putExtra("mUsers", getSignedUsers())
                .putExtra("use_ms_broker", useBroker));
    }
}
