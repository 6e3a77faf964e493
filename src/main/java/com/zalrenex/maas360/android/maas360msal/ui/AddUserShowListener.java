/*
 * Takes over the submit button of the add-user dialog once it is shown, so EmailSubmitListener's
 * checks run instead of the default close on click. It holds the dialog, email field and error
 * layout for that listener to read.
 */
package com.zalrenex.maas360.android.maas360msal.ui;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

public class AddUserShowListener implements DialogInterface.OnShowListener {

    public final MSALUserDialog dialog;
    public final EditText emailField;
    public final TextInputLayout emailLayout;

    public AddUserShowListener(MSALUserDialog msalUserDialog, EditText emailField, TextInputLayout emailLayout) {
        this.dialog = msalUserDialog;
        this.emailField = emailField;
        this.emailLayout = emailLayout;
    }

    @Override
    public void onShow(final DialogInterface newDialog) {
        // The button exists only after the dialog is shown, which is why it is wired here; the
        // cast expects an androidx AlertDialog.
        Button positiveButton = ((AlertDialog) newDialog).getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new EmailSubmitListener(this));
    }
}
