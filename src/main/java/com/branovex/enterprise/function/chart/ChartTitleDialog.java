/*
 * Lets the user turn a chart title on or off and edit its text, then writes the result to the
 * shared ChartManager singleton when OK is pressed. onCreateDialog inflates the layout and calls
 * onViewCreated itself, which looks up the views, caps input at 31 characters with emoji filtered
 * out, and runs initView. initView loads the current title into the switch and field before
 * attaching listeners. From then on, the switch and text edits keep the confirm button's enabled
 * state in step. Locale and UI-mode callbacks reapply strings and colors to the same views.
 */
package com.branovex.enterprise.function.chart;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.privenex.branovex.R;
import com.privenex.branovex.common.ClearEditText;
import com.privenex.util.Utils;
import com.branovex.enterprise.dialog.CustomAlertDialog;
import com.branovex.enterprise.function.base.dialog.BaseDialog;

import unnamed.ChartManager;
import unnamed.ToastHelper;
import kotlin.text.StringsKt;

/**
 * <br> Class Name		: ChartTitleDialog
 * <br> Description		: 차트 타이틀 설정 다이얼로그
 */
public final class ChartTitleDialog extends BaseDialog {

    /**
     * These view references are filled in by onViewCreated and stay null until it runs, which is
     * why each use below checks them first.
     */
    private SwitchCompat mSwitch;
    private ClearEditText mEditText;
    private AppCompatTextView mShowHideTextView;
    /**
     * Set in initView from the document type and passed, negated, to ChartManager.getTitleInfo.
     */
    private boolean mIsSheet;

    public ChartTitleDialog() {

    }

    @Override
    public void initView() {
        // document type 2 is a spreadsheet
        if (2 == getMDocType())
            mIsSheet = true;

        cmdUIForTitle();
        setListener();
    }

    private void cmdUIForTitle() {
        ChartManager.TitleInfo headers = ChartManager.getInstance().getTitleInfo(!mIsSheet);

        // A non-empty stored title means a title is present: the switch is turned on, the field is
        // enabled and the title is shown.
        if (!TextUtils.isEmpty(headers.title)) {
            if (mSwitch != null)
                mSwitch.setChecked(true);

            if (mEditText != null)
                mEditText.setEnabled(true);

            String text = headers.title;
            if (text != null) {
                if (text.compareTo("") != 0) {
                    if (mEditText != null)
                        mEditText.setText(headers.title);
                } else {
                    if (mEditText != null)
                        mEditText.setText(R.string.cm_chart_title);
                }
            } else {
                if (mEditText != null)
                    mEditText.setText(R.string.cm_chart_title);
            }
        } else {
            // A null or empty stored title means no title: the switch is off and the field is
            // disabled and cleared. The hint color is set so the empty field shows its hint.
            if (mSwitch != null)
                mSwitch.setChecked(false);

            if (mEditText != null)
                mEditText.setEnabled(false);

            String text = headers.title;
            if (text != null) {
                if (text.compareTo("") != 0) {
                    if (mEditText != null)
                        mEditText.setText(headers.title);
                } else {
                    if (mEditText != null)
                        mEditText.setText("");

                }
            } else {
                if (mEditText != null)
                    mEditText.setText("");
            }

            if (mEditText != null)
                mEditText.setHintTextColor(requireActivity().getResources().getColor(R.color.cm_edit_text_hint, null));
        }
    }

    private void setListener() {
        TextWatcher textEditWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Confirm stays enabled only while the text has at least one non-whitespace
                // character, so "  " disables it.
                enableConfirmButton(!StringsKt.isBlank(String.valueOf(mEditText != null ? mEditText.getText() : null)));
                // The 31-character LengthFilter stops input at 31, so this toast fires whenever a
                // change leaves the field at that cap, such as typing the 31st character.
                if (String.valueOf(mEditText != null ? mEditText.getText() : null).length() >= 31)
                    ToastHelper.showToast(getActivity() != null ? getActivity().getApplicationContext() : null, R.string.dialog_toast_chart_name_limit);
            }
        };

        // Turning the switch off always enables confirm, since OK then stores an empty title.
        // Turning it on enables confirm only if the current text is not blank.
        CompoundButton.OnCheckedChangeListener onCheckedListener = (buttonView, isChecked) -> {
            android.widget.EditText editText = mEditText;
            if (editText != null)
                editText.setEnabled(isChecked);

            boolean isValid = true;

            if (isChecked)
                isValid = !StringsKt.isBlank(String.valueOf(mEditText != null ? mEditText.getText() : null));

            enableConfirmButton(isValid);
        };

        TextView editView = mEditText;
        if (editView != null) editView.addTextChangedListener(textEditWatcher);

        SwitchCompat switchCompat = mSwitch;
        if (switchCompat != null)
            switchCompat.setOnCheckedChangeListener(onCheckedListener);
    }

    @Override
    public int getTitle() {
        // Also used as the dialog's title in onCreateDialog.
        return R.string.cm_chart_title;
    }

    private void setChartTitle() {
        // A checked switch saves the field text as entered. An unchecked one saves an empty
        // string, which cmdUIForTitle later reads as no title, whatever the field still holds.
        if (mSwitch != null && mSwitch.isChecked()) {
            ChartManager.getInstance().setTitle(String.valueOf(mEditText != null ?
                    mEditText.getText() : null));
        } else {
            ChartManager.getInstance().setTitle("");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new CustomAlertDialog.CustomAlertBuilder(
                getActivity(),
                Utils.getAlertDialogTheme(getMStyleType()));
        builder.setTitle(getTitle());
        // Cancel only dismisses, leaving ChartManager untouched.
        builder.setNegativeButton(R.string.cm_btn_cancel, (dialog, which) -> {
            dialog.dismiss();
        });

        // OK commits the current switch and field state through setChartTitle.
        builder.setPositiveButton(R.string.cm_btn_ok, (dialog, which) -> {
            setChartTitle();
        });

        // onViewCreated is called directly so the views are bound and initView has run before the
        // inflated view is handed to the builder.
        setMView(requireActivity().getLayoutInflater().inflate(R.layout.chart_title_dialog, null, false));
        View view = getMView();
        if (view != null) onViewCreated(view, null);

        builder.setView(getMView());
        AlertDialog dialog = builder.create();
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mShowHideTextView = view.findViewById(R.id.chart_title_text_view);
        mSwitch = view.findViewById(R.id.chart_title_switch);
        mEditText = view.findViewById(R.id.chart_title_edit_text);
        // TextView filters apply to setText as well as typing, so a stored title longer than 31
        // characters is also cut to 31 when loaded into the field.
        if (mEditText != null) mEditText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(31),
                Utils.getEmojiFilter()
        });

        initView();
    }

    @Override
    public void onLocaleChanged(int prevLocale, Integer newLocale, Integer newTheme) {
        super.onLocaleChanged(prevLocale, newLocale, newTheme);

        // ShowHide
        TextView textView = mShowHideTextView;
        // Label and hint are re-read from resources so they follow the new locale.
        if (textView != null) textView.setText(R.string.string_chart_title);

        // Edit
        TextView editText = mEditText;
        if (editText != null) editText.setHint(R.string.ribbon_empty);
    }

    @Override
    public void onUiModeChanged() {
        super.onUiModeChanged();

        Context context = getContext();
        if (context != null) {
            // Each color is re-read from resources so it follows the current UI mode, and each
            // view is null-checked because this can run before the views are bound.
            int color1 = context.getColor(R.color.fm_dialog_subtitle_text);
            TextView textView = mShowHideTextView;
            if (textView != null) textView.setTextColor(color1);
        }

        // Uses BaseDialog's helper to recolor the switch.
        setSwitchColor(mSwitch);

        Context context1 = getContext();
        if (context1 != null) {
            ColorStateList color = context1.getColorStateList(R.color.common_text_field_text);
            if (color != null) {
                TextView editText = mEditText;
                if (editText != null) editText.setTextColor(color);
            }
        }

        Context context2 = getContext();
        if (context2 != null) {
            int color2 = context2.getColor(R.color.fm_dialog_edit_hint_text);
            TextView editText = mEditText;
            if (editText != null) editText.setHintTextColor(color2);
        }

        ClearEditText editText = mEditText;
        // Lets the custom field restyle its own parts for the new mode.
        if (editText != null) editText.applyUiMode();
    }
}
