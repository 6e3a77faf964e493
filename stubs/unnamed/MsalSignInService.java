/*
 * Stand-in for the Microsoft identity sign-in service behind MSAL (com.microsoft.identity.client:msal):
 * the app's PublicClientApplication is the library's own, but its token request would go to the
 * service, which is not here. The request fails, on the main thread, as MSAL reports a service it
 * cannot reach.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.microsoft.identity.client.AcquireTokenParameters;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.exception.MsalClientException;

public class MsalSignInService {
    public static void acquireToken(IPublicClientApplication application, AcquireTokenParameters parameters) {
        new Handler(Looper.getMainLooper()).post(() -> parameters.getCallback().onError(new MsalClientException(
                MsalClientException.DEVICE_NETWORK_NOT_AVAILABLE, "No sign-in service for " + parameters.getScopes())));
    }
}
