/*
 * Callbacks for an MSAL sign-in: the result on success, the MSAL failure, or a login prompt event.
 */
package unnamed;

import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.exception.MsalException;

/** Where an MSAL sign-in's outcome goes. */
public interface AuthResultListener {
    void onSuccess(IAuthenticationResult result);

    void onError(MsalException e);

    void onResult(LoginPromptEvent event);
}
