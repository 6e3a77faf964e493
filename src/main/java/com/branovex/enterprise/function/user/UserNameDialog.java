/*
 * Lets the user edit the name stored as the document author. onCreateDialog inflates the layout
 * and calls onViewCreated, which binds the ClearEditText and has initView attach mTextWatcher and
 * a keyboard done-action listener. onStart then loads the current author, cut to 52 characters,
 * and installs the length and emoji filters. Both OK and the done action run onDone. It rejects
 * empty text with a toast, or else stores the name under "key_setting_user_name" in SettingsStore
 * and passes it to EngineBase as the document author.
 */
package com.branovex.enterprise.function.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privenex.office.evengine.EngineBase;
import com.privenex.branovex.R;
import com.privenex.branovex.common.ClearEditText;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.Utils;
import com.branovex.enterprise.dialog.CustomAlertDialog;
import com.branovex.enterprise.function.base.dialog.BaseDialog;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;

import unnamed.SettingsStore;
import unnamed.ToastHelper;

public final class UserNameDialog extends BaseDialog {
    private static final int MAX_LENGTH = 52;
    public static final Companion Companion = new Companion(null);
    private ClearEditText mClearEditText;

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Reads the field rather than s to decide whether OK is enabled, which it is only while
        // the field has text.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            UserNameDialog dialog = UserNameDialog.this;
            EditText editText = dialog.mClearEditText;
            String text = String.valueOf(editText != null ? editText.getText() : null);
            dialog.enableConfirmButton(TextUtils.isEmpty(text) ^ true);
            // The length filter stops input at 52, so this toast appears whenever a change leaves
            // the text at that cap.
            if (s.length() >= 52) {
                ToastHelper toastHelper = ToastHelper.INSTANCE;
                Context context = UserNameDialog.this.getContext();
                Context context1 = UserNameDialog.this.getContext();
                String message = null;
                if (context1 != null) {
                    Resources resources = context1.getResources();
                    if (resources != null) {
                        String limitFormat = resources.getString(R.string.fm_err_limit_filelength);
                        if (limitFormat != null) {
                            // Fills 52 into the limit message; without a context the message stays
                            // null and is still passed to showToast.
                            message = String.format(limitFormat, Arrays.copyOf(new Object[]{52}, 1));
                        }
                    }
                }
                toastHelper.showToast(context, message);
            }

        }
    };

    private final void initEditTextSetting() {
        if (this.mClearEditText != null) {
            // setFilters replaces any filters already set, leaving only the 52-character cap and
            // the emoji filter from Utils.
            this.mClearEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(52), Utils.getEmojiFilter()});
        }

    }

    private final void onDone() {
        String text = String.valueOf(this.mClearEditText != null ? this.mClearEditText.getText() : null);
        // Empty input is not saved; the toast shows an input error instead.
        if (TextUtils.isEmpty(text)) {
            ToastHelper toastHelper = ToastHelper.INSTANCE;
            Context context = this.getContext();
            Context context1 = this.getContext();
            String message = null;
            if (context1 != null) {
                Resources resources = context1.getResources();
                if (resources != null) {
                    message = resources.getString(R.string.cm_input_error);
                }
            }
            toastHelper.showToast(context, message);
        } else {
            // Saves the name in SettingsStore first, then sets the same text as the engine's
            // document author.
            SettingsStore.getInstance().putString(this.getContext(), "key_setting_user_name", text);
            EngineBase.getInstance().setDocAuthor(text);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public int getTitle() {
        return R.string.setting_title_user_name;
    }

    @Override
    public void initView() {
        if (this.mClearEditText != null) {
            this.mClearEditText.addTextChangedListener(this.mTextWatcher);
        }

        if (this.mClearEditText != null) {
            // On the done action, onDone runs and the dialog is dismissed, even when onDone
            // rejected empty text; returning false in both branches reports the action as not
            // consumed.
            this.mClearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                    // 6 is the IME "done" action
                    if (actionId != 6) {
                        return false;
                    } else {
                        UserNameDialog.this.onDone();
                        UserNameDialog.this.dismiss();
                        return false;
                    }
                }
            });
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new CustomAlertDialog.CustomAlertBuilder(this.getActivity(), Utils.getAlertDialogTheme(this.getMStyleType()));
        dialogBuilder.setTitle(this.getTitle());
        dialogBuilder.setNegativeButton(R.string.cm_btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Dismisses the dialog without saving.
                dialog.dismiss();
            }
        });
        dialogBuilder.setPositiveButton(R.string.cm_btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Saves through onDone; the AlertDialog then closes itself as its buttons do.
                UserNameDialog.this.onDone();
            }
        });
        this.setMView(this.requireActivity().getLayoutInflater().inflate(R.layout.user_name_dialog, null, false));
        if (this.getMView() != null) {
            View mView = this.getMView();
            this.onViewCreated(mView, null);
        }

        dialogBuilder.setView(this.getMView());
        AlertDialog dialog = dialogBuilder.create();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the author each time onStart runs. The filters are installed only at the end of
        // this method, so the name is cut by hand here: a 60-character name keeps its first 52.
        String userName = FeatureConfig.getDocumentAuthor(this.getContext());
        if (!TextUtils.isEmpty(userName) && userName.length() >= 52) {
            userName = userName.substring(0, 52);
        }

        if (this.mClearEditText != null) {
            // mTextWatcher is already attached by initView, so this setText also updates the
            // confirm button and shows the limit toast when the name is 52 characters long.
            this.mClearEditText.setText(userName, TextView.BufferType.EDITABLE);
        }

        EditText editText = this.mClearEditText;
        String text = String.valueOf(editText != null ? editText.getText() : null);
        // Sets the confirm button again from the field's text after loading.
        this.enableConfirmButton(TextUtils.isEmpty(text) ^ true);
        this.initEditTextSetting();
    }

    @Override
    public void onUiModeChanged() {
        super.onUiModeChanged();
        if (this.getContext() != null) {
            Context context = this.getContext();
            // Re-reads the text colour for the current UI mode, then lets the ClearEditText
            // refresh its own UI-mode styling.
            int color = context.getColor(R.color.fm_dialog_edit_text);
            if (this.mClearEditText != null) {
                this.mClearEditText.setTextColor(color);
            }
        }

        if (this.mClearEditText != null) {
            this.mClearEditText.applyUiMode();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The field must be bound before initView, which attaches the listeners to it.
        this.mClearEditText = (ClearEditText) view.findViewById(R.id.user_name_edit_text);
        this.initView();
    }
}
