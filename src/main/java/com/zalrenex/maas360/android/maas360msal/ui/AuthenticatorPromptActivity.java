/*
 * Shows a dimmed, dialog-only screen asking the user to install the authenticator app from the
 * Play Store. onCreate gets the shared AuthComponent from MsalManager, takes its result listener,
 * and reads IS_FROM_NOTIFICATION to pick the message. Both buttons send a LoginPromptEvent to that
 * listener and finish the activity. Continue first opens the store listing.
 */
package com.zalrenex.maas360.android.maas360msal.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.AuthComponent;
import unnamed.AuthResultListener;
import unnamed.LoginPromptEvent;
import unnamed.Logger;
import unnamed.MsalManager;
import com.zalrenex.maas360.android.secureeditor.R;

/**
 * Class to display the prompt to install the authenticator app on-top of this
 * app.
 */
public class AuthenticatorPromptActivity extends AppCompatActivity {
    public static final String TAG = AuthenticatorPromptActivity.class.getSimpleName();

    /**
     * Both fields are set in onCreate before the dialog is built; the button handlers read
     * resultRouter.
     */
    public AuthComponent msalHelper;
    public AuthResultListener resultRouter;

    /**
     * Displays the dialog which prompts the user to install the Azure
     * Authenticator app from the play store.
     */
    public final void showInstallDialog(boolean isFromNotification) {
        // Any exception while building or showing the dialog is logged and swallowed. The activity
        // then stays open with no dialog, and nothing is sent to resultRouter.
        try {
            String messageText;

            // The flag only changes the message text; both buttons behave the same either way.
            if (isFromNotification)
                messageText = getString(R.string.install_authenticator_app);
            else
                messageText = getString(R.string.install_authenticator_app_prompt_msg);

            // Because of setCancelable(false) and setCanceledOnTouchOutside(false) below, back
            // presses and outside taps do nothing. The user must tap a button, and each button
            // reports and finishes.
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(messageText)
                    .setCancelable(false)
                    .setPositiveButton(R.string.continue_text,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    try {
                                        Intent i = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=com.azure.authenticator"));
                                        // NEW_TASK opens the store in its own task, apart from
                                        // this activity, which finishes right after.
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(i);
                                    } catch (ActivityNotFoundException e) {
                                        Logger.warn(TAG, "Play store app unavailable.");
                                    }
                                    // Continue and No send the same argument-less
                                    // LoginPromptEvent, so the listener can't tell which one was
                                    // chosen.
                                    resultRouter.onResult(new LoginPromptEvent());
                                    AuthenticatorPromptActivity.this.finish();
                                }
                            }
                    ).setNegativeButton(android.R.string.no,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    resultRouter.onResult(new LoginPromptEvent());
                                    AuthenticatorPromptActivity.this.finish();
                                }
                            }
                    ).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        } catch (Exception ex) {
            Logger.error(TAG, ex, "showAlertDialog");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(TAG, "AuthenticatorPromptActivity : ");
        msalHelper = MsalManager.getInstance(getApplicationContext()).getAuthComponent();
        resultRouter = msalHelper.getResultListener();
        // A dim amount of 0.5 with FLAG_DIM_BEHIND shades the caller's screen halfway behind the
        // dialog.
        WindowManager.LayoutParams windowLayoutParams = getWindow().getAttributes();
        windowLayoutParams.dimAmount = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The launching intent must carry extras; if the IS_FROM_NOTIFICATION key is absent,
        // getBoolean returns false and the prompt message is used.
        boolean isFromNotification = getIntent().getExtras().getBoolean("IS_FROM_NOTIFICATION");
        showInstallDialog(isFromNotification);
    }

}
