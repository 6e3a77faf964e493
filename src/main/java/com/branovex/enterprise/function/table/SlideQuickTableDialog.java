/*
 * Asks for a year and a month and, on OK, has the engine insert a quick table for them along with
 * a style code taken from the type argument. onCreateDialog builds the alert dialog and inflates
 * its layout, then calls onViewCreated by hand. That call binds the fields and runs initView,
 * which prefills the current year and month and attaches the shared text watcher. While typing,
 * the watcher toasts an error if the focused field leaves its range (year 1900 to 2200, month 1 to
 * 12). It enables the OK button only while both fields hold in-range numbers.
 */
package com.branovex.enterprise.function.table;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.privenex.office.evengine.EngineBase;
import com.privenex.branovex.R;
import com.privenex.branovex.common.ClearEditText;
import com.privenex.util.Utils;
import com.branovex.enterprise.dialog.CustomAlertDialog;
import com.branovex.enterprise.function.base.dialog.BaseDialog;

import java.util.Arrays;
import java.util.Calendar;

import unnamed.ToastHelper;

public final class SlideQuickTableDialog extends BaseDialog {

    private ClearEditText mYearClearEditText;

    private ClearEditText mMonthClearEditText;

    private TextView mYearTextView;

    private TextView mMonthTextView;

    private TextWatcher mTextWatcher;

    /**
     * Style code from the "type" argument; convertStyleType rewrites 5000 to 21 and 5001 to 22
     * before it reaches the engine.
     */
    private int mType;

    public SlideQuickTableDialog() {
        // Validates the focused field's range and toggles the confirm button.
        mTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only the field that is receiving keyboard input is checked here, so editing one
                // field does not toast about the other; the other is still covered by the final
                // check.
                if (mYearClearEditText != null && mYearClearEditText.isInputMethodTarget()) {
                    int yearWriteValue = 0;
                    try {
                        // Empty or non-numeric text throws, leaving 0, which fails the range test:
                        // clearing the year field, for example, shows the toast and disables OK.
                        yearWriteValue = Integer.parseInt(String.valueOf(mYearClearEditText != null ? mYearClearEditText.getText() : null));
                    } catch (NumberFormatException e) {
                    }

                    if (yearWriteValue < 1900 || yearWriteValue > 2200) {
                        Context context = getContext();
                        String errMsg = context != null
                                ? context.getString(R.string.dm_value_field_err)
                                : null;
                        // The lower and upper bounds fill the error message's two format
                        // placeholders.
                        String searchResultSlideMessage = errMsg != null
                                ? String.format(errMsg, Arrays.copyOf(new Object[]{1900, 2200}, 2))
                                : null;
                        ToastHelper.INSTANCE.showToast(getContext(), searchResultSlideMessage);

                        // Returning skips the final check, so OK stays disabled while this field
                        // is out of range.
                        enableConfirmButton(false);
                        return;
                    }
                }

                if (mMonthClearEditText != null && mMonthClearEditText.isInputMethodTarget()) {
                    int monthWriteValue = 0;
                    try {
                        monthWriteValue = Integer.parseInt(String.valueOf(mMonthClearEditText != null ? mMonthClearEditText.getText() : null));
                    } catch (NumberFormatException e) {
                    }
                    // For example "13" or "0" shows the month error and disables OK.
                    if (monthWriteValue < 1 || monthWriteValue > 12) {
                        Context context = getContext();
                        String errMsg = context != null
                                ? context.getString(R.string.dm_value_field_err)
                                : null;
                        String searchResultSlideMessage = errMsg != null
                                ? String.format(errMsg, Arrays.copyOf(new Object[]{1, 12}, 2))
                                : null;
                        ToastHelper.INSTANCE.showToast(getContext(), searchResultSlideMessage);

                        enableConfirmButton(false);
                        return;
                    }
                }

                // Confirm is enabled only when no range error was found above and both fields hold
                // values within their ranges.
                enableConfirmButton(isInRange(mYearClearEditText, 1900, 2200)
                        && isInRange(mMonthClearEditText, 1, 12));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
    }

    /**
     * False for a null field, non-numeric text or a value outside the range; both bounds are
     * inclusive, so 2200 passes and 2201 fails.
     */
    private static boolean isInRange(ClearEditText editText, int min, int max) {
        if (editText == null) {
            return false;
        }
        try {
            int value = Integer.parseInt(String.valueOf(editText.getText()));
            return value >= min && value <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Overwrites mType in place, so repeated calls keep returning 21 or 22; any other code passes
     * through unchanged.
     */
    private int convertStyleType() {
        switch (mType) {
            case 5000:
                mType = 21;
                break;
            case 5001:
                mType = 22;
                break;
        }
        return mType;
    }

    private void onDone() {
        // Reads both fields at the moment OK is pressed and sends the converted style code, the
        // year and the month to the engine.
        EngineBase.getInstance().insertSlideQuickTable(
                convertStyleType(),
                Integer.parseInt(String.valueOf(mYearClearEditText != null ? mYearClearEditText.getText() : null)),
                Integer.parseInt(String.valueOf(mMonthClearEditText != null ? mMonthClearEditText.getText() : null)));

        ToastHelper.INSTANCE.showToast(getContext(), R.string.quick_table_drag_message);
        dismiss();
    }

    @Override
    public int getTitle() {
        return R.string.ribbon_word_quick_tables;
    }

    @Override
    public void initView() {
        Calendar currentCalendar = Calendar.getInstance();
        // Calendar field 1 is YEAR and field 2 is MONTH, which counts from 0, hence the +1 below
        // (January 0 becomes 1).
        int nowYear = currentCalendar.get(1);

        if (mYearClearEditText != null) {
            // The text is set before the watcher is attached, so prefilling does not run the
            // validation.
            mYearClearEditText.setText(String.valueOf(nowYear));
        }
        if (mYearClearEditText != null) {
            mYearClearEditText.addTextChangedListener(mTextWatcher);
        }

        Calendar calendarObj = Calendar.getInstance();
        int currentMonth = calendarObj.get(2) + 1;

        if (mMonthClearEditText != null) {
            mMonthClearEditText.setText(String.valueOf(currentMonth));
        }
        if (mMonthClearEditText != null) {
            mMonthClearEditText.addTextChangedListener(mTextWatcher);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundleExtra = getArguments();
        // getInt returns 0 when the key is absent.
        mType = bundleExtra != null ? bundleExtra.getInt("type") : 0;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder customAlertBuilderObj
                = new CustomAlertDialog.CustomAlertBuilder(getActivity(), Utils.getAlertDialogTheme(getMStyleType()));
        customAlertBuilderObj.setTitle(getTitle());
        // Cancel only closes the dialog, while OK runs onDone, which inserts the table and then
        // dismisses.
        customAlertBuilderObj.setNegativeButton(R.string.cm_btn_cancel, (dialog, which) -> {
            dialog.dismiss();
        });
        customAlertBuilderObj.setPositiveButton(R.string.cm_btn_ok, (dialog, which) -> {
            this.onDone();
        });

        // The layout is inflated without a parent because setView hosts it; onViewCreated is
        // invoked here so the fields are bound and prefilled before the dialog is created.
        setMView(requireActivity().getLayoutInflater().inflate(R.layout.slide_quick_table_dialog, null, false));
        if (getMView() != null) {
            onViewCreated(getMView(), null);
        }
        customAlertBuilderObj.setView(getMView());
        AlertDialog dialog = customAlertBuilderObj.create();

        return dialog;
    }

    @Override
    public void onLocaleChanged(int pre, Integer prevLang, Integer currLang) {
        // The labels are reloaded from resources so they show the new language.
        super.onLocaleChanged(pre, prevLang, currLang);
        if (mYearTextView != null) {
            mYearTextView.setText(R.string.slide_quick_table_year);
        }
        if (mMonthTextView != null) {
            mMonthTextView.setText(R.string.slide_quick_table_month);
        }
    }

    @Override
    public void onUiModeChanged() {
        // Label, text and hint colors are fetched again for the new mode, and each edit field then
        // applies its own mode styling.
        super.onUiModeChanged();
        Context context = getContext();
        if (context != null) {
            int subtitleTextColor = context.getColor(R.color.fm_dialog_subtitle_text);
            if (mYearTextView != null) {
                mYearTextView.setTextColor(subtitleTextColor);
            }
        }
        Context context2 = getContext();
        if (context2 != null) {
            int subtitleTextColor2 = context2.getColor(R.color.fm_dialog_subtitle_text);
            if (mMonthTextView != null) {
                mMonthTextView.setTextColor(subtitleTextColor2);
            }
        }
        Context context3 = getContext();
        if (context3 != null) {
            int commonTxtFieldTextColor = context3.getColor(R.color.common_text_field_text);
            if (mYearClearEditText != null) {
                mYearClearEditText.setTextColor(commonTxtFieldTextColor);
            }
        }
        Context context4 = getContext();
        if (context4 != null) {
            int hintTextColor = context4.getColor(R.color.fm_dialog_edit_hint_text);
            if (mYearClearEditText != null) {
                mYearClearEditText.setHintTextColor(hintTextColor);
            }
        }
        if (mYearClearEditText != null) {
            mYearClearEditText.applyUiMode();
        }
        Context context5 = getContext();
        if (context5 != null) {
            int commonTxtFieldTextColor2 = context5.getColor(R.color.common_text_field_text);
            if (mMonthClearEditText != null) {
                mMonthClearEditText.setTextColor(commonTxtFieldTextColor2);
            }
        }
        Context context6 = getContext();
        if (context6 != null) {
            int hintTextColor2 = context6.getColor(R.color.fm_dialog_edit_hint_text);
            if (mMonthClearEditText != null) {
                mMonthClearEditText.setHintTextColor(hintTextColor2);
            }
        }
        if (mMonthClearEditText != null) {
            mMonthClearEditText.applyUiMode();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mYearTextView = (TextView) view.findViewById(R.id.slide_quick_table_year);
        mYearClearEditText = (ClearEditText) view.findViewById(R.id.slide_quick_table_year_edit_text);
        mMonthTextView = (TextView) view.findViewById(R.id.slide_quick_table_month);
        mMonthClearEditText = (ClearEditText) view.findViewById(R.id.slide_quick_table_month_edit_text);
        // Runs only after all four views are bound, since initView writes into the edit fields.
        initView();
    }
}
