/*
 * Shows one of two screens, chosen by the MODE argument: a list of the signed-in users from the
 * USERS argument, or a form for typing an e-mail address. Every choice goes to the host activity
 * through Callback.onUserAction, and then the dialog dismisses itself. The host decides what to
 * show next, so switching screens creates a new fragment each time. The host must implement
 * Callback, because onAttach casts the context to it. Typed addresses are trimmed and checked
 * against a case-insensitive pattern before they are sent as SIGN_IN.
 */
package com.zalrenex.maas360.android.maas360adal.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.zalrenex.maas360.android.secureeditor.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.DialogMode;
import unnamed.Logger;

public class UserDialog extends DialogFragment {

    /**
     * Argument key for the String array of users that the list screen shows.
     */
    public static final String USERS = "signed_in_users";
    /**
     * Argument key for a DialogMode name; onCreateDialog parses it with valueOf, so it must
     * exactly match a constant name such as "SHOW_USERS".
     */
    public static final String MODE = "mode";

    private static final String TAG = UserDialog.class.getSimpleName()
            + " ADAL";

    private Activity mActivity;
    private Callback mCallback;

    private static final Pattern VALID_EMAIL_ADDRESS_REGEX = Pattern.compile(
            "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);

    public interface Callback {
        void onUserAction(DialogMode mode, String response);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws ClassCastException if the host does not implement Callback.
        mCallback = (Callback) context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        mCallback.onUserAction(DialogMode.CANCEL, null);
        super.onCancel(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mActivity = getActivity();

        if (mActivity == null) {
            return null;
        }

        // valueOf throws IllegalArgumentException for a name that is not a DialogMode constant.
        DialogMode mode = DialogMode.valueOf(getArguments().getString(MODE));

        switch (mode) {
            case SHOW_USERS:
                return showUsers();
            case ADD_USER:
                return addUser();
            default:
                return null;
        }
    }

    /**
     * Shows the list of signed-in users, with an option to add another account.
     */
    private Dialog showUsers() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(
                getActivity());

        Logger.debug(TAG, "show users dialog");
        // Inflated with no parent because the AlertDialog supplies the container once setView is
        // called.
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.user_prompt_dialog, null);
        dialog.setView(dialogView);
        ListView userListView = (ListView)dialogView.findViewById(R.id.user_list);
        String[] users = getArguments().getStringArray(USERS);
        userListView.setAdapter(new UserAdapter(users));

        dialog.setPositiveButton(R.string.another_account,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The host answers ADD_USER by showing a new dialog with the e-mail form.
                        mCallback.onUserAction(DialogMode.ADD_USER,
                                null);
                        UserDialog.this.dismiss();
                    }
                });

        dialog.setTitle(R.string.select_account);
        return dialog.create();
    }

    /**
     * Shows the prompt for entering the e-mail address of a new account.
     */
    private Dialog addUser() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        Logger.debug(TAG, "add user dialog");
        View v = getActivity().getLayoutInflater().inflate(R.layout.add_users, null);
        final EditText input = (EditText) v.findViewById(R.id.email);
        final TextInputLayout inputLayout = (TextInputLayout) v.findViewById(R.id.textInputLayout_email);

        dialog.setView(v);
        dialog.setPositiveButton(R.string.submit, null);

        dialog.setNegativeButton(R.string.back, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Back returns to the list screen by asking the host for SHOW_USERS.
                mCallback.onUserAction(DialogMode.SHOW_USERS, null);
                UserDialog.this.dismiss();

            }
        });
        dialog.setTitle(R.string.add_new_account);

        final AlertDialog d = dialog.create();

        // The submit button's listener is set on show so that the dialog stays open on invalid input.
        d.setOnShowListener(new EmailDialogShowListener(this, input, inputLayout));

        // Prevents an outside touch from cancelling the dialog, which would send CANCEL and end
        // the sign-in.
        d.setCanceledOnTouchOutside(false);

        return d;
    }

    /**
     * This class is used to generate the list of IDs already signed in.
     */
    public class UserAdapter extends BaseAdapter {
        public String[] user;

        public UserAdapter(String[] u) {
            this.user = u;
        }

        @Override
        public int getCount() {
            return user.length;
        }

        @Override
        public Object getItem(int i) {
            return user[i];
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup paramViewGroup) {
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.users_row_view, null);

            TextView userText = (TextView) v.findViewById(R.id.user_id);
            userText.setText(user[i]);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCallback.onUserAction(DialogMode.SIGN_IN,
                            user[i]);
                    UserDialog.this.dismiss();
                }
            });
            return v;
        }
    }

    private static boolean isValidEmail(String v) {
        return validate(v);
    }

    /**
     * find() has to cover the whole string because the pattern is anchored with ^ and $. Callers
     * trim the input and reject an empty string before calling this.
     */
    private static boolean validate(String e) {
        Matcher matcher = VALID_EMAIL_ADDRESS_REGEX.matcher(e);
        return matcher.find();
    }

    /**
     * Holds the fragment, the input field and its layout so that the submit handler can show
     * errors and dismiss.
     */
    private class EmailDialogShowListener implements DialogInterface.OnShowListener {
        private final UserDialog dialog;
        private final EditText emailField;
        private final TextInputLayout inputLayout;

        public EmailDialogShowListener(UserDialog dialog, EditText emailField, TextInputLayout inputLayout) {
            this.dialog = dialog;
            this.emailField = emailField;
            this.inputLayout = inputLayout;
        }

        @Override
        public void onShow(DialogInterface dialogInterface) {
            AlertDialog d = (AlertDialog) dialogInterface;
            // AlertDialog returns its buttons only once the dialog has been created, which is why
            // this runs on show. Replacing the click listener removes the default auto-dismiss.
            Button submit = d.getButton(AlertDialog.BUTTON_POSITIVE);
            submit.setOnClickListener(new SubmitClickListener(this));
        }

        private class SubmitClickListener implements View.OnClickListener {
            private final EmailDialogShowListener listener;

            public SubmitClickListener(EmailDialogShowListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View view) {
                String email = listener.emailField.getText().toString().trim();
                // Both the empty case and the invalid case set an error on the layout and leave
                // the dialog open.
                if(email.isEmpty()) {
                    listener.inputLayout.setError(listener.dialog.getString(R.string.empty_field));
                } else if (isValidEmail(email)) {
                    // Only an address that matches the pattern reaches the host, and only then
                    // does the dialog close.
                    mCallback.onUserAction(DialogMode.SIGN_IN, email);
                    listener.dialog.dismiss();
                } else {
                    listener.inputLayout.setError(listener.dialog.getString(R.string.invalid_email));
                }
            }
        }
    }
}
