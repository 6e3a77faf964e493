/*
 * Checks the add-user email when submit is tapped. Empty or malformed input sets an error on the
 * text layout and keeps the dialog open. Valid input reports SIGN_IN to the dialog's callback and
 * dismisses it.
 */
package com.zalrenex.maas360.android.maas360msal.ui;

import android.view.View;

import unnamed.DialogMode;
import com.zalrenex.maas360.android.secureeditor.R;

public class EmailSubmitListener implements View.OnClickListener {
    public final AddUserShowListener listener;

    public EmailSubmitListener(AddUserShowListener addUserShowListener) {
        listener = addUserShowListener;
    }

    @Override
    public void onClick(View view) {
        // Input is trimmed first, so a whitespace-only entry counts as empty.
        String emailInput = listener.emailField.getText().toString().trim();
        if (emailInput.isEmpty()) {
            listener.emailLayout.setError(listener.dialog.getString(R.string.empty_field));
        } else if (!MSALUserDialog.isValidEmail(emailInput)) {
            listener.emailLayout.setError(listener.dialog.getString(R.string.invalid_email));
        } else {
            // A tag on the clicked button, if present, is sent as the account name instead of the
            // typed address, which is still checked first.
            if (view.getTag() != null) {
                MSALUserDialog.callbackOf(listener.dialog).onAction(DialogMode.SIGN_IN, (String) view.getTag());
            } else {
                MSALUserDialog.callbackOf(listener.dialog).onAction(DialogMode.SIGN_IN, emailInput);
            }
            listener.dialog.dismiss();
        }
    }
}
