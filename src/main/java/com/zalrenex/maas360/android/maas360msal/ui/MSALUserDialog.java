/*
 * A DialogFragment that builds one of two AlertDialogs, chosen by its MODE argument: a list of
 * signed-in accounts, or an email entry form. Every user choice goes to the UserCallback, which is
 * the host context captured in onAttach. Tapping a row reports SIGN_IN with that username;
 * "another account" reports ADD_USER; Back reports SHOW_USERS; cancelling reports CANCEL. On the
 * form, submit is wired through AddUserShowListener and EmailSubmitListener, which check the
 * address with isValidEmail.
 */
package com.zalrenex.maas360.android.maas360msal.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.zalrenex.maas360.android.secureeditor.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AccountUser;
import unnamed.DialogMode;
import unnamed.Logger;

/**
 * Class to display prompt for selecting a user account or signing in with a
 * different user account.
 */
public class MSALUserDialog extends DialogFragment {
    private static final String TAG = MSALUserDialog.class.getSimpleName();
    /**
     * These are the argument keys: MODE holds a DialogMode name, and USERS a serializable
     * ArrayList of AccountUser for the list mode.
     */
    public static final String MODE = "mode";
    public static final String USERS = "signed_in_users";
    private static final Pattern VALID_EMAIL_ADDRESS_REGEX =
            Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);
    /**
     * Set by casting the host in onAttach; a host that doesn't implement UserCallback throws
     * ClassCastException there.
     */
    private UserCallback mCallback;
    private Activity mActivity;

    public interface UserCallback {
        void onAction(DialogMode mode, String accountName);
    }

    /**
     * This static accessor is how EmailSubmitListener reaches the private callback.
     */
    public static UserCallback callbackOf(MSALUserDialog dialog) {
        return dialog.mCallback;
    }

    /**
     * This runs when the dialog is cancelled rather than closed by a button, and reports CANCEL
     * with a null account name.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        mCallback.onAction(DialogMode.CANCEL, null);
        super.onCancel(dialog);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCallback = (UserCallback) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // mActivity is kept for both builders and for the adapter's inflater service.
        mActivity = getActivity();

        String uiState = null;
        if (getArguments() != null) {
            uiState = getArguments().getString(MODE);
        }

        // Enum.valueOf needs a valid MODE argument: with no arguments, uiState stays null and
        // valueOf throws NullPointerException, and an unknown name throws
        // IllegalArgumentException.
        DialogMode mode = DialogMode.valueOf(uiState);
        switch (mode) {
            case SHOW_USERS:
                return showUsers();
            case ADD_USER:
                return addUser();
        }
        // Reached for modes such as SIGN_IN or CANCEL, and gives DialogFragment's default dialog.
        return super.onCreateDialog(savedInstanceState);
    }

    private Dialog showUsers() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        Logger.debug(TAG, "show users dialog");

        LayoutInflater inflater = mActivity.getLayoutInflater();
        View usersLayout = inflater.inflate(R.layout.user_prompt_dialog, null);
        builder.setView(usersLayout);
        ListView userListView = usersLayout.findViewById(R.id.user_list);
        if (getArguments() != null) {
            ArrayList<AccountUser> users = (ArrayList<AccountUser>) getArguments().getSerializable(USERS);
            userListView.setAdapter(new UserListAdapter(users));
        }
        // This does not sign in; it asks the host to reopen the dialog in ADD_USER mode, then
        // closes this one.
        builder.setPositiveButton(R.string.another_account, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCallback.onAction(DialogMode.ADD_USER, null);
                dismiss();
            }
        });
        builder.setTitle(R.string.select_account);
        return builder.create();
    }

    private Dialog addUser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        Logger.debug(TAG, "add user dialog");
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View addUsersLayout = inflater.inflate(R.layout.add_users, null);
        EditText emailField = addUsersLayout.findViewById(R.id.email);
        TextInputLayout textInputLayout = addUsersLayout.findViewById(R.id.textInputLayout_email);
        builder.setView(addUsersLayout);
        // The null listener is replaced after show by AddUserShowListener, so invalid input no
        // longer closes the dialog automatically.
        builder.setPositiveButton(R.string.submit, null);
        builder.setNegativeButton(R.string.back, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Back asks the host for SHOW_USERS, which brings up a new account list.
                mCallback.onAction(DialogMode.SHOW_USERS, null);
                dismiss();
            }
        });
        builder.setTitle(R.string.add_new_account);
        AlertDialog emailDialog = builder.create();
        emailDialog.setOnShowListener(new AddUserShowListener(this, emailField, textInputLayout));
        // Outside taps are blocked so they can't cancel the form, which would report CANCEL
        // through onCancel.
        emailDialog.setCanceledOnTouchOutside(false);
        return emailDialog;
    }

    private static boolean validate(String emailStr) {
        Matcher matcher = VALID_EMAIL_ADDRESS_REGEX.matcher(emailStr);
        // With the ^ and $ anchors, find() succeeds only when the whole string matches;
        // EmailSubmitListener passes the text already trimmed.
        return matcher.find();
    }

    public static boolean isValidEmail(String emailId) {
        return validate(emailId);
    }

    /**
     * Backs the account list; each item id is simply its position in users.
     */
    public class UserListAdapter extends BaseAdapter {
        public final ArrayList<AccountUser> users;

        public UserListAdapter(ArrayList<AccountUser> users) {
            super();
            this.users = users;
        }

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int i) {
            return users.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.users_row_view, null);
            TextView userId = rowView.findViewById(R.id.user_id);
            userId.setText(users.get(position).getUsername());
            // Tapping a row signs in with that row's username and closes the dialog; position is
            // final, so each listener reads its own row.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCallback.onAction(DialogMode.SIGN_IN, users.get(position).getUsername());
                    dismiss();
                }
            });
            return rowView;
        }
    }
}
