/*
 * Shows a "move to" dialog where the user types a destination and, on confirm, either navigates to
 * a page or passes the text to a filter command, depending on getMStyleType. The style type
 * selects the title, hint, subtitle, keyboard type and what onDone does. onCreateDialog inflates
 * the layout and calls onViewCreated itself, which binds the two views and runs initView; onStart
 * then sets the keyboard options and the OK-button state. For every type except sheet, each edit
 * is checked against the engine's total page count, and out-of-range input is replaced with the
 * first or last page after a toast.
 */
package com.branovex.enterprise.function.move;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.privenex.office.evengine.EngineBase;
import com.privenex.branovex.R;
import com.privenex.branovex.common.ClearEditText;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;
import com.branovex.enterprise.dialog.CustomAlertDialog;
import com.branovex.enterprise.function.base.dialog.BaseDialog;

import unnamed.AppTypeResolver;
import unnamed.FilterCommandSender;
import unnamed.PageControllerBase;
import unnamed.ToastHelper;

public final class MoveDialog extends BaseDialog {

    /**
     * Both views are bound in onViewCreated, and every later use checks them for null.
     */
    private TextView mSubTitleView;
    private ClearEditText mClearEditText;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mSubTitleView = view.findViewById(R.id.move_sub_title_text_view);
        mClearEditText = view.findViewById(R.id.move_edit_text);

        initView();
    }

    @Override
    public int getTitle() {
        int resID;
        // Slide and sheet have their own titles; any other style type falls to the page title.
        switch (getMStyleType()) {
            case eSlide: {
                resID = R.string.dm_view_slide_move;
                break;
            }
            case eSheet: {
                resID = R.string.sheet_move_to_cell;
                break;
            }
            default: {
                resID = R.string.dm_page_move;
                break;
            }
        }

        return resID;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CustomAlertDialog.CustomAlertBuilder dialogBuilder = new CustomAlertDialog.CustomAlertBuilder(getActivity(), Utils.getAlertDialogTheme(getMStyleType()));

        dialogBuilder.setTitle(getTitle());

        dialogBuilder.setNegativeButton(R.string.cm_btn_cancel, (dialog, which) -> dialog.dismiss());

        dialogBuilder.setPositiveButton(R.string.cm_btn_ok, (dialog, which) -> onDone());

        // Inflated without a parent because the view is handed to the dialog builder below rather
        // than attached here.
        setMView(requireActivity().getLayoutInflater().inflate(R.layout.move_dialog, null, false));

        View view = getMView();
        // onViewCreated is called directly so the views are bound and initView has run before the
        // builder receives the view; no saved state is passed.
        if (view != null) {
            onViewCreated(view, null);
        }

        dialogBuilder.setView(getMView());

        return dialogBuilder.create();
    }

    @Override
    public void onLocaleChanged(int prevLocale, Integer verticalDPI, Integer horizontalDPI) {
        // Subtitle and hint are rebuilt from resources so they follow the new locale, and the
        // subtitle also picks up the current total page count.
        super.onLocaleChanged(prevLocale, verticalDPI, horizontalDPI);

        if (mSubTitleView != null) {
            mSubTitleView.setText(getSubTitle());
        }
        if (mClearEditText != null) {
            mClearEditText.setHint(getHintResourceId());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EditText editText = mClearEditText;
        // The OK button is enabled only when the field holds text, and the keyboard type is
        // reapplied each time the dialog starts.
        enableConfirmButton(!TextUtils.isEmpty(String.valueOf(editText != null ? editText.getText() : null)));
        initEditTextSetting();
    }

    @Override
    public void onUiModeChanged() {
        super.onUiModeChanged();

        // Each color is re-read from the context so the subtitle and field follow the new UI mode;
        // the field then refreshes its own parts through applyUiMode.
        final Context context = getContext();
        if (context != null) {
            final int subTitleColor = context.getColor(R.color.common_popover_text);

            if (mSubTitleView != null) {
                mSubTitleView.setTextColor(subTitleColor);
            }
        }

        final Context contextForEditText = getContext();
        if (contextForEditText != null) {
            final int editColor = contextForEditText.getColor(R.color.fm_dialog_edit_text);

            if (mClearEditText != null) {
                mClearEditText.setTextColor(editColor);
            }
        }

        final Context contextForEditHint = getContext();
        if (contextForEditHint != null) {
            final int editHintColor = contextForEditHint.getColor(R.color.fm_dialog_edit_hint_text);

            if (mClearEditText != null) {
                mClearEditText.setHintTextColor(editHintColor);
            }
        }

        if (mClearEditText != null) {
            mClearEditText.applyUiMode();
        }
    }

    @Override
    public void initView() {
        if (mSubTitleView != null) {
            mSubTitleView.setText(getSubTitle());
        }
        if (mClearEditText != null) {
            mClearEditText.setFocusable(true);
        }
        if (mClearEditText != null) {
            mClearEditText.setSingleLine();
        }
        if (mClearEditText != null) {
            // The watcher keeps the OK button and the page-range check in step with every edit.
            mClearEditText.addTextChangedListener(mTextWatcher);
        }
        if (mClearEditText != null) {
            mClearEditText.setHint(getHintResourceId());
        }
        if (mClearEditText != null) {
            // Only IME_ACTION_GO confirms and closes the dialog. Other actions return false and
            // are left to the default editor handling.
            mClearEditText.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    onDone();
                    dismiss();
                    return true;
                }
                return false;
            });
        }
    }

    private void initEditTextSetting() {
        int inputType;
        int imeOption;

        switch (getMStyleType()) {
            case eSheet: {
                // Sheet input is plain text with the visible-password variation and no
                // suggestions, so the keyboard offers no word suggestions.
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
                // IME_ACTION_GO matches the editor action listener in initView, so the keyboard's
                // action key confirms; NO_EXTRACT_UI keeps the full-screen extract editor from
                // appearing.
                imeOption = EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_GO;
                break;
            }
            default: {
                // Pages and slides take digits only.
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
                imeOption = EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_GO;
                break;
            }
        }

        if (mClearEditText != null) {
            mClearEditText.setInputType(inputType);
        }

        if (mClearEditText != null) {
            mClearEditText.setImeOptions(imeOption);
        }
    }

    /**
     * The sheet branch passes the raw text on unparsed. Other types parse a page number, and any
     * text that fails to parse becomes page 1; for example, "" or "99999999999" (too large for
     * int) both throw NumberFormatException and navigate to page 1.
     */
    private void onDone() {
        switch (getMStyleType()) {
            case eSheet: {
                String text = String.valueOf(mClearEditText != null ? mClearEditText.getText() : null);
                FilterCommandSender.getInstance().send(text, false);
                break;
            }
            default: {
                int page;
                try {
                    page = Integer.parseInt(String.valueOf(mClearEditText != null ? mClearEditText.getText() : null));
                } catch (NumberFormatException e) {
                    page = 1;
                    CMLog.trace(e.getStackTrace());
                }

                PageControllerBase.getInstance().navigate(PageControllerBase.PageMove.SETPAGE, page);
                break;
            }
        }
    }

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every change, including the clamping setText in checkWrongPage.
            EditText editText = mClearEditText;
            enableConfirmButton(!TextUtils.isEmpty(String.valueOf(editText != null ? editText.getText() : null)));
            if (getMStyleType() != AppTypeResolver.AppType.eSheet) {
                checkWrongPage();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void checkWrongPage() {
        if (getMStyleType() == AppTypeResolver.AppType.eSheet) {
            return;
        }

        // The upper bound is the engine's page count, raised to 1 when the engine reports fewer
        // than one page.
        final int totalPages = EngineBase.getInstance().getConfig().nTotalPages;
        // Stays 1 when parsing fails, so an empty field counts as valid and is not clamped, which
        // lets the user clear the field.
        int pageActual = 1;
        int targetPage = totalPages < 1 ? 1 : totalPages;

        try {
            String stringPage = String.valueOf(mClearEditText != null ? mClearEditText.getText() : null);
            pageActual = Integer.parseInt(stringPage);
        } catch (NumberFormatException e) {
            CMLog.trace(e.getStackTrace());
        }

        // With 12 pages, typing "15" fails the upper bound: a toast shows the range 1 to 12 and
        // the field becomes "12"; typing "0" becomes "1".
        if (pageActual < 1 || pageActual > targetPage) {
            warning(targetPage);

            // Clamp the entered page to the first or the last page
            TextView textView = mClearEditText;
            if (textView != null) {
                // This setText fires onTextChanged again, but the new value is in range, so the
                // check passes on that second pass and stops.
                textView.setText(String.valueOf(pageActual < 1 ? 1 : targetPage));
            }

            TextView clearEditText = mClearEditText;
            // The cursor is moved to the end of the replaced text, e.g. position 2 for "12", so
            // further typing appends.
            int pageLengh = clearEditText != null ? clearEditText.length() : 1;

            EditText editText = mClearEditText;
            if (editText != null) {
                editText.setSelection(pageLengh);
            }
        }
    }

    private int getHintResourceId() {
        int resID;
        // Slide and sheet have their own hints; any other style type uses the page hint.
        switch (getMStyleType()) {
            case eSlide: {
                resID = R.string.dm_slide;
                break;
            }
            case eSheet: {
                resID = R.string.sheet_move_hint;
                break;
            }
            default: {
                resID = R.string.ribbon_page;
                break;
            }
        }

        return resID;
    }

    /**
     * Shows a toast with the valid page range.
     *
     * @param targetPage last valid page
     */
    private void warning(int targetPage) {
        Context context = getContext();
        String strTargetPage = null;
        if(context != null) {
            Resources res = context.getResources();
            if(res != null) {
                String format = res.getString(R.string.dm_value_field_err);
                if(format != null) {
                    // The format is filled with the range bounds, 1 and targetPage.
                    strTargetPage = String.format(format, 1, targetPage);
                }
            }
        }
        ToastHelper toastHelper = ToastHelper.INSTANCE;

        toastHelper.showToast(getContext(), strTargetPage);
    }

    private String getSubTitle() {
        String subTitle;

        // Sheets get a fixed subtitle. Other types insert the total page count, read fresh on each
        // call.
        if (getMStyleType() == AppTypeResolver.AppType.eSheet) {
            subTitle = getString(R.string.string_home_move_page_sheet);
        } else {
            int totalPages = EngineBase.getInstance().getConfig().nTotalPages;
            subTitle = getString(R.string.string_home_move_page, String.valueOf(totalPages));
        }

        return subTitle;
    }
}
