/*
 * Reads sign-in parameters from the launching intent and builds a ClientCertAuthenticationContext
 * for the given authority. It then either shows the UserDialog picker of known users or starts
 * interactive token acquisition at once. The dialog reports each choice back through onUserAction,
 * which can open another dialog, start acquisition with the chosen login hint, or cancel.
 * Acquisition results go to the auth callback of the TokenManager singleton, and web cookies and
 * client-cert choices are cleared after each result. onActivityResult hands every activity result
 * on to the auth context.
 */
package com.zalrenex.maas360.android.maas360adal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.microsoft.aad.adal.ADALError;
import com.microsoft.aad.adal.AuthenticationCallback;
import com.microsoft.aad.adal.AuthenticationCancelError;
import com.microsoft.aad.adal.AuthenticationException;
import com.microsoft.aad.adal.AuthenticationResult;
import com.microsoft.aad.adal.AuthenticationSettings;
import com.microsoft.aad.adal.ClientCertAuthenticationContext;
import com.microsoft.aad.adal.PromptBehavior;

import unnamed.AdalUserRemover;
import unnamed.DialogMode;
import unnamed.Logger;
import unnamed.TokenManager;

/**
 * Translucent host for interactive sign-in. Every outcome, a missing authority too, is reported to
 * the TokenManager's auth callback, and the activity then finishes.
 */
public class MaaS360AdalBlankActivity extends AppCompatActivity implements
        UserDialog.Callback {
    /**
     * Tag shared by this activity's log lines and by its token callback.
     */
    public static final String LOG_TAG = MaaS360AdalBlankActivity.class
            .getSimpleName() + " ADAL";

    public String mLoginHint;
    public String mRedirectUri;
    public String mClientId;
    public String resourceUri;

    /**
     * When this is null or empty, or when the broker is used, the picker is skipped and
     * acquisition starts directly.
     */
    public String[] users;
    public ClientCertAuthenticationContext mAuthContext;

    public TokenManager mManager;
    public String extraQueryParams;
    public boolean useBroker;
    public byte[] clientCert;
    public String clientCertPassword;
    public String userAgent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mAuthority = getIntent().getStringExtra("mAuthority");

        resourceUri = getIntent().getStringExtra("resource");
        mClientId = getIntent().getStringExtra("mClientId");
        mRedirectUri = getIntent().getStringExtra("mRedirectUri");
        mLoginHint = getIntent().getStringExtra("mLoginHint");
        extraQueryParams = getIntent().getStringExtra("extraQueryParams");

        users = getIntent().getStringArrayExtra("mUsers");
        useBroker = getIntent().getBooleanExtra("use_ms_broker", false);
        clientCert = getIntent().getByteArrayExtra("client_cert");
        clientCertPassword = getIntent().getStringExtra("client_cert_password");
        userAgent = getIntent().getStringExtra("user_agent");

        Logger.info(
                LOG_TAG,
                "MaaS360AdalBlankActivity onCreate");
        // Fetched before the authority check so that the error branch can reach the auth callback.
        mManager = TokenManager.getInstance(getApplicationContext());

        // A dimAmount of 0.5 half-darkens the screen behind this window; FLAG_DIM_BEHIND is what
        // makes the dim amount apply.
        getWindow().getAttributes().dimAmount = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // With no authority no auth context can be built, so the activity reports an error to the
        // auth callback and finishes.
        if (mAuthority != null) {
            if (useBroker) {
                // This sets a flag on the shared AuthenticationSettings instance, and the non-broker branch
                // sets it back to false.
                AuthenticationSettings.INSTANCE.setUseBroker(true);

                mAuthContext = new ClientCertAuthenticationContext(this, mAuthority, false);
            } else {
                AuthenticationSettings.INSTANCE.setUseBroker(false);
                mAuthContext = new ClientCertAuthenticationContext(this, mAuthority, false, new AdalUserRemover(this));
            }

            // The picker needs at least one stored user and no broker; in every other case the
            // token is requested immediately.
            if (users != null && users.length != 0 && !useBroker) {
                // On recreation the fragment manager restores a showing DialogFragment itself, so
                // showing it again here would stack a second copy.
                if (savedInstanceState == null) {
                    onUserAction(DialogMode.SHOW_USERS, null);
                }
            } else {
                acquireTokenInteractively();
            }
        } else {
            Logger.error(
                    LOG_TAG,
                    "Finishing activity as authority was null");
            mManager.getAuthCallback().onError(
                    new AuthenticationException(ADALError.DEVELOPER_AUTHORITY_IS_EMPTY, "Authority is missing"));
            finish();
        }
    }

    /**
     * Uses the current mLoginHint, which a SIGN_IN choice from the dialog sets just before calling
     * this, together with PromptBehavior.Auto and the intent's certificate and query parameters.
     */
    public final void acquireTokenInteractively() {
        Logger.debug(LOG_TAG,
                "acquiring token interactively");
        mManager = TokenManager.getInstance(getApplicationContext());

        // Both callback branches report to the auth callback, clear the web session and then
        // finish, so the activity never outlives a result.
        mAuthContext.a(this, resourceUri,
                mClientId, mRedirectUri, mLoginHint, PromptBehavior.Auto, extraQueryParams, clientCert, clientCertPassword, userAgent,
                new AuthenticationCallback<AuthenticationResult>() {
                    @Override
                    public void onError(Exception exc) {
                        Logger.debug(
                                LOG_TAG,
                                "acquired token interactively failed");
                        mManager.getAuthCallback().onError(exc);
                        clearWebSession();
                        finish();
                    }

                    @Override
                    public void onSuccess(AuthenticationResult authenticationResult) {
                        Logger.debug(
                                LOG_TAG,
                                "acquired token interactively successful");
                        // Signed-in users are recorded only outside broker mode, which is also the
                        // only mode where the picker is shown.
                        if (!useBroker) {
                            Logger.debug(
                                    LOG_TAG,
                                    "adding signed user");
                            String v = authenticationResult.getUserInfo()
                                    .getDisplayableId();
                            mManager.addSignedUser(v);
                        }

                        mManager.getAuthCallback().onSuccess(
                                authenticationResult);
                        clearWebSession();
                        MaaS360AdalBlankActivity.this.finish();
                    }
                });
    }

    /**
     * Removes all WebView cookies and stored client-certificate choices so that the next
     * interactive sign-in starts without this session; the null argument means no completion
     * callback is run.
     */
    public final void clearWebSession()
    {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();

        WebView.clearClientCertPreferences(null);
    }

    @Override
    public void onUserAction(DialogMode mode, String response) {
        Bundle b = new Bundle();
        switch (mode) {
            case SHOW_USERS:
                b.putStringArray(UserDialog.USERS, users);
                b.putString(UserDialog.MODE, DialogMode.SHOW_USERS.toString());
                break;
            case ADD_USER:
                b.putString(UserDialog.MODE, DialogMode.ADD_USER.toString());
                break;
            case SIGN_IN:
                mLoginHint = response;
                acquireTokenInteractively();
                return;
            case CANCEL:
                // Cancelling reports an AuthenticationCancelError and finishes without requesting
                // a token.
                mManager.getAuthCallback().onError(
                        new AuthenticationCancelError("User cancelled operation"));
                finish();
                return;
        }
        UserDialog dialog = new UserDialog();
        dialog.setArguments(b);
        dialog.show(getSupportFragmentManager(), "user");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(LOG_TAG, "onActivity result");
        super.onActivityResult(requestCode, resultCode, data);
        // Called after super so that the auth context receives the result of the interactive flow
        // it launched.
        mAuthContext.onActivityResult(requestCode, resultCode, data);
    }

}
