/*
 * Prepares and runs MSAL sign-in. getConfigFile writes a JSON configuration into the app's files
 * folder. acquireToken then builds a PublicClientApplication from that file asynchronously and
 * hands the request parameters to MsalSignInService. A failure to create the application goes
 * straight to the parameters' own callback. isExistingUser is a separate lookup in a list of
 * accounts.
 */
package unnamed;

import android.content.Context;

import com.microsoft.identity.client.AcquireTokenParameters;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Runs MSAL: writes its configuration file and asks a PublicClientApplication made from it for tokens. */
public class AuthComponent {
    public static final String TAG = "AuthComponent";
    public AuthResultListener resultListener;

    public AuthResultListener getResultListener() {
        return resultListener;
    }

    public boolean isExistingUser(String username, List<AccountUser> users) {
        // A null list counts as no match. Names are compared ignoring case, so "ANN" matches
        // "ann".
        if (users != null) {
            for (AccountUser user : users) {
                if (user.getUsername().equalsIgnoreCase(username)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The MSAL configuration of this app's client, or null when it cannot be written. */
    public File getConfigFile(Context context, String clientId, String redirectUri, boolean useBroker, ScopeProvider scopeProvider) {
        // The same file name is rewritten on every call, so MSAL reads whichever configuration was
        // written last.
        File file = new File(context.getFilesDir(), "msal_config.json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Multiple-account mode with an Azure AD authority open to accounts of any
            // organisation. broker_redirect_uri_registered follows useBroker.
            JSONObject config = new JSONObject()
                    .put("client_id", clientId)
                    .put("redirect_uri", redirectUri)
                    .put("broker_redirect_uri_registered", useBroker)
                    .put("account_mode", "MULTIPLE")
                    .put("authorities", new JSONArray().put(new JSONObject().put("type", "AAD")
                            .put("audience", new JSONObject().put("type", "AzureADMultipleOrgs"))));
            out.write(config.toString().getBytes(StandardCharsets.UTF_8));
            return file;
        } catch (IOException | JSONException e) {
            Logger.error(TAG, e, "Cannot write the MSAL configuration");
            return null;
        }
    }

    public void acquireToken(Context context, File configFile, final AcquireTokenParameters parameters) {
        // create returns at once; exactly one of the listener methods runs later.
        PublicClientApplication.create(context, configFile, new IPublicClientApplication.ApplicationCreatedListener() {
            @Override
            public void onCreated(IPublicClientApplication application) {
                MsalSignInService.acquireToken(application, parameters);
            }

            @Override
            public void onError(MsalException e) {
                // Forwards the failure to the request's callback, so the caller learns of it there
                // just as it would of a token error.
                parameters.getCallback().onError(e);
            }
        });
    }
}
