/*
 * Replacement for the interactive sign-in with a client certificate that the app's ADAL build has
 * (called as a(...)) and the public ADAL library (com.microsoft.aad:adal) has not. Everything else
 * is the public library's AuthenticationContext. The sign-in service is not here: the request
 * fails, on the main thread, as ADAL reports a sign-in service it cannot reach.
 */
package com.microsoft.aad.adal;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ClientCertAuthenticationContext extends AuthenticationContext {
    public ClientCertAuthenticationContext(Context context, String authority, boolean validateAuthority) {
        super(context, authority, validateAuthority);
    }

    public ClientCertAuthenticationContext(Context context, String authority, boolean validateAuthority, ITokenCacheStore cache) {
        super(context, authority, validateAuthority, cache);
    }

    public void a(Activity activity, String resource, String clientId, String redirectUri, String loginHint,
                  PromptBehavior prompt, String extraQueryParameters, byte[] clientCert, String clientCertPassword,
                  String userAgent, final AuthenticationCallback<AuthenticationResult> callback) {
        final String authority = getAuthority();
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(new AuthenticationException(
                ADALError.DEVICE_CONNECTION_IS_NOT_AVAILABLE, "No sign-in service at " + authority)));
    }
}
