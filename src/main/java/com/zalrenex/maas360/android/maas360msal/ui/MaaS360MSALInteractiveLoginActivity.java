/*
 * A dimmed activity that runs interactive MSAL sign-in for the shared AuthComponent. onCreate
 * reads the authority, hint, resource, client id, redirect URI, broker flag, advanced settings and
 * known users from the intent, then calls startLogin. A login hint goes straight to token
 * acquisition, known users bring up the account picker, and otherwise a fresh login starts.
 * onAction, the MSALUserDialog callback, switches dialogs, signs in a chosen name, or reports
 * cancellation. Errors go to resultRouter directly, and token results go through TokenCallback.
 */
package com.zalrenex.maas360.android.maas360msal.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.microsoft.identity.client.AcquireTokenParameters;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.Prompt;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalUserCancelException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.AccountUser;
import unnamed.AdvanceSettings;
import unnamed.AuthComponent;
import unnamed.AuthResultListener;
import unnamed.DialogMode;
import unnamed.Logger;
import unnamed.MsalManager;
import unnamed.ScopeProvider;
import unnamed.TokenCallback;

/**
 * Class that gets launched on top to display the UI part of the MSAL
 * Authentication
 */
public class MaaS360MSALInteractiveLoginActivity extends AppCompatActivity
        implements MSALUserDialog.UserCallback {
    public static final String TAG = MaaS360MSALInteractiveLoginActivity.class
            .getSimpleName();
    public String authority;
    public String resource;
    public String clientId;
    public String redirectUri;
    public String loginHint;
    public boolean shouldUseBroker;
    public ScopeProvider scopeProvider;
    public AuthComponent msalHelper;
    public AuthResultListener resultRouter;
    public List<AccountUser> users;

    public final void startLogin() {
        if (loginHint != null) {
            // The result of isExistingUser is passed unchanged as shouldPrompt.
            boolean shouldPrompt = msalHelper.isExistingUser(loginHint, users);
            launchAuthentication(shouldPrompt);
        } else {
            // With no hint but one or more known users, the picker is shown instead of signing in;
            // with none, launchAuthentication(false) forces a login prompt when MSAL is supported.
            if (users != null && users.size() > 0) {
                /* Users are there */
                onAction(DialogMode.SHOW_USERS, null);
            } else
                launchAuthentication(false);
        }
    }

    public final AcquireTokenParameters buildAuthParameters(final Activity activity,
            boolean shouldPrompt) {
        AcquireTokenParameters.Builder authParamBuilder = new AcquireTokenParameters.Builder();

        // TokenCallback is given this activity, resultRouter, the broker flag and the client id,
        // so token results reach resultRouter through it.
        AuthenticationCallback authenticationCallback = new TokenCallback(
                this, resultRouter, shouldUseBroker, clientId,
                getApplicationContext());

        authParamBuilder.startAuthorizationFromActivity(activity)
                .withLoginHint(loginHint)
                .withScopes(Collections.singletonList(
                        resource + scopeProvider.getScope()))
                .withCallback(authenticationCallback);

        // When MSAL is not supported, shouldPrompt is ignored and no prompt is set.
        if (MsalManager.isMsalSupported()) {
            Logger.debug(TAG,
                    "MSAL is supported for this agent and first party apps");

            // true leaves the prompt unset; false forces Prompt.LOGIN.
            if (shouldPrompt)
                return authParamBuilder.build();
            else
                return authParamBuilder.withPrompt(Prompt.LOGIN).build();
        }

        return authParamBuilder.build();
    }

    public final void launchAuthentication(boolean shouldPrompt) {

        File msalFile = msalHelper.getConfigFile(getApplicationContext(),
                clientId, redirectUri,
                shouldUseBroker, scopeProvider);

        // Without an authority or a config file, the activity reports an error to resultRouter and
        // ends without calling acquireToken.
        if (authority == null || msalFile == null) {
            Logger.warn(TAG,
                    "Finishing activity as authority or msalFile was null: "
                            + msalFile);
            resultRouter.onError(new MsalClientException("unknown_error",
                    "Authority or MSAL configuration file is missing"));
            finish();
        } else {
            AcquireTokenParameters authParameters = buildAuthParameters(this,
                    shouldPrompt);
            // The parameters still name this activity as the one that starts authorization, even
            // though acquireToken gets the application context.
            msalHelper.acquireToken(getApplicationContext(),
                    msalFile, authParameters);
        }
    }

    @Override
    public void onAction(DialogMode mode, String userName) {
        Bundle bundle = new Bundle();
        MSALUserDialog dialogType;
        switch (mode) {
        case SHOW_USERS:
            // The cast expects the intent's mUsers list to be an ArrayList; it becomes the
            // dialog's USERS argument.
            bundle.putSerializable(MSALUserDialog.USERS, (ArrayList<AccountUser>) users);
            bundle.putString(MSALUserDialog.MODE, DialogMode.SHOW_USERS.toString());
            break;
        case ADD_USER:
            bundle.putString(MSALUserDialog.MODE, DialogMode.ADD_USER.toString());
            break;
        case SIGN_IN:
            // The chosen name becomes loginHint, which buildAuthParameters passes to MSAL.
            loginHint = userName;
            boolean shouldPrompt = msalHelper.isExistingUser(userName, users);
            launchAuthentication(shouldPrompt);
            // The activity finishes right after token acquisition is started, without waiting for
            // its callback.
            finish();
            return;
        case CANCEL:
            // Cancelling either dialog is reported to resultRouter as an MsalUserCancelException.
            resultRouter.onError(new MsalUserCancelException());
            finish();
            return;
        }
        dialogType = new MSALUserDialog();
        dialogType.setArguments(bundle);
        // Each call adds a fresh fragment under the tag "user".
        dialogType.show(getSupportFragmentManager(), "user");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(TAG, "MaaS360MSALBlankActivity : ");
        msalHelper = MsalManager.getInstance(getApplicationContext()).getAuthComponent();
        resultRouter = msalHelper.getResultListener();
        // The extra keys must match the ones the launcher used; a missing string reads as null,
        // and a null authority later ends in the error path of launchAuthentication.
        authority = getIntent().getStringExtra("mAuthority");
        loginHint = getIntent().getStringExtra("mLoginHint");
        resource = getIntent().getStringExtra("resource");
        clientId = getIntent().getStringExtra("mClientId");
        redirectUri = getIntent().getStringExtra("mRedirectUri");
        shouldUseBroker = getIntent().getBooleanExtra("ShouldUseBroker", false);
        // The advanced-settings map from the intent is wrapped as the ScopeProvider that supplies
        // the scope string.
        HashMap<String, String> settings = (HashMap<String, String>) getIntent().
                getSerializableExtra("mAdvanceSettingsConfiguration");
        scopeProvider = new AdvanceSettings(settings);
        WindowManager.LayoutParams windowLayoutParams = getWindow().getAttributes();
        windowLayoutParams.dimAmount = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        users = (List<AccountUser>) getIntent().getSerializableExtra("mUsers");
        // startLogin must come last because it reads users, loginHint and msalHelper, which are
        // all set above.
        startLogin();
    }
}
