/*
 * Dialog fragment for editing an object's width, height, aspect-ratio lock and rotation angle, in
 * centimetres or inches. onCreate reads the arguments, with sizes in tenths of a centimetre.
 * onCreateDialog inflates the layout and runs onViewCreated and initView, which fill the fields,
 * compute limits and only then attach the watchers. One watcher serves both size fields: it caps
 * decimals, checks values against limits from setObjectLimitSize and, when the ratio is locked,
 * rewrites the other field. A second watcher caps the angle at 359 and trims leading zeros. OK
 * runs onDone, which converts back to tenths of a centimetre and posts a fragment result.
 */
package com.branovex.enterprise.function.size;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.icu.text.DecimalFormatSymbols;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.office.evengine.EngineBase;
import com.privenex.branovex.R;
import com.privenex.branovex.common.ExEditText;
import com.privenex.polariswidget.utils.Utils;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;
import com.branovex.enterprise.dialog.CustomAlertDialog;
import com.branovex.enterprise.function.base.dialog.BaseDialog;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

import androidx.appcompat.content.res.AppCompatResources;
import unnamed.ToastHelper;
import kotlin.text.StringsKt;

public final class SizeRotateObjectDialog extends BaseDialog {

    /**
     * Centimetres per inch; centimetre values are divided by it for inch mode, and onDone
     * multiplies by it to convert back.
     */
    private final float mInch = 2.54f;
    /**
     * Size limits in centimetres: 55.8 for the largest side and 0.2 for the smallest, with 0.4 per
     * unit of the table counts used for object type 4 in setObjectLimitSize. Inch limits are these
     * divided by mInch and rounded to two decimals.
     */
    private final float mMaxObjectSize = 55.8f;
    private final float mMinCellSize = 0.4f;
    private final float mMinObjectSize = 0.2f;

    /**
     * Original size in the display unit, fixed after onCreate and used as the base of the locked
     * ratio in updateRatioPair and setObjectLimitSize. The constructor's -1 marks it as not yet
     * read.
     */
    private float mWidth;
    private float mHeight;

    /**
     * Stays null when the dialog has no arguments. It is compared with Objects.equals, so null
     * neither hides the rotation row nor enables the angle field, and the title shows size only.
     */
    private Boolean mCanRotate = false;
    private boolean mLockAspectRatio;
    /**
     * Angle from the arguments; with mMulti set, -1 makes initView leave the angle field empty.
     */
    private int mAngle;
    private boolean mMulti;

    private TextView mWidthTextView;
    private ExEditText mWidthEditText;
    private TextView mHeightTextView;
    private ExEditText mHeightEditText;

    private CheckedTextView mRatioTextView;
    private TextView mRotateTextView;
    private EditText mAngleEditText;

    /**
     * Set in onCreate from FeatureConfig. In inch mode the size text carries a trailing double
     * quote that the parsers and formatters here strip or add.
     */
    private boolean mUseInchUnit;
    /**
     * Cleared in initView when the locale's decimal separator is a comma; normalizeDecimal then
     * turns typed dots into commas instead of commas into dots.
     */
    private boolean mUseDecimalSeparatorDot = true;
    private final char mComma = ',';
    /**
     * Object type from the arguments: 4 adds table-based minimums and hides the ratio option, and
     * 113 leaves the size fields unfilled in initView.
     */
    private int mType;

    public SizeRotateObjectDialog() {
        this.mWidth = -1.0f;
        this.mHeight = -1.0f;
    }

    /**
     * Angle text as first shown; onDone compares the final text with it to set angle_set.
     */
    private String mPrevAngleValue;

    /**
     * Current limits in the display unit, rewritten by setObjectLimitSize on every accepted size
     * edit.
     */
    private float mMinWidth;
    private float mMaxWidth;

    private float mMinHeight;
    private float mMaxHeight;

    /**
     * Initial size values, parsed the same way as in onDone, so resize_set is true only when a
     * parsed value differs.
     */
    private float mPrevWidth;
    private float mPrevHeight;

    private final TextWatcher textWatcher = new TextWatcher() {
        private final int maxAngle = 359;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Its own setText calls run with the watcher still attached. Each nested pass sees the
        // replaced text, for example 359, and only updates the OK button.
        @Override
        public void afterTextChanged(Editable s) {
            int i = 0;
            String angleEditTextValue = String.valueOf(SizeRotateObjectDialog.this.mAngleEditText != null ? SizeRotateObjectDialog.this.mAngleEditText.getText() : null);
            try {
                if (angleEditTextValue.length() > 0) {
                    try {
                        // A parse failure leaves i at 0, which counts as in range.
                        i = Integer.parseInt(angleEditTextValue);
                    } catch (Exception e) {
                        CMLog.trace(e.getStackTrace());
                        i = 0;
                    }
                    // Values above 359 show a toast and are replaced by 359, selected so the next
                    // keystroke overwrites it; for example 400 becomes 359.
                    if (i > maxAngle) {
                        ToastHelper.showToast(SizeRotateObjectDialog.this.getActivity(), R.string.toast_degree_limit);
                        EditText editText = SizeRotateObjectDialog.this.mAngleEditText;
                        if (editText != null) {
                            editText.requestFocus();
                        }
                        EditText editText2 = SizeRotateObjectDialog.this.mAngleEditText;
                        if (editText2 != null) {
                            editText2.setText(String.valueOf(maxAngle));
                        }
                        EditText editText3 = SizeRotateObjectDialog.this.mAngleEditText;
                        if (editText3 != null) {
                            editText3.selectAll();
                        }
                    }
                }
                // When exactly the second character is selected (selection 1 to 2), that character
                // is removed from the editable.
                if (SizeRotateObjectDialog.this.mAngleEditText != null && 1 == SizeRotateObjectDialog.this.mAngleEditText.getSelectionStart() && 2 == SizeRotateObjectDialog.this.mAngleEditText.getSelectionEnd()) {
                    EditText tmpAngleEditText = SizeRotateObjectDialog.this.mAngleEditText;
                    if (tmpAngleEditText != null) {
                        Editable editableTmpAngleEditText = tmpAngleEditText.getText();
                        if (editableTmpAngleEditText != null) {
                            int startTmpAngleEditText;
                            if (SizeRotateObjectDialog.this.mAngleEditText != null) {
                                startTmpAngleEditText = SizeRotateObjectDialog.this.mAngleEditText.getSelectionStart();
                            } else {
                                startTmpAngleEditText = 0;
                            }
                            int endTmpAngleEditText;
                            if (SizeRotateObjectDialog.this.mAngleEditText != null) {
                                endTmpAngleEditText = SizeRotateObjectDialog.this.mAngleEditText.getSelectionEnd();
                            } else {
                                endTmpAngleEditText = 0;
                            }
                            editableTmpAngleEditText.replace(startTmpAngleEditText, endTmpAngleEditText, "");
                        }
                    }
                }
            } catch (NumberFormatException e) {
                CMLog.trace(e.getStackTrace());
                ToastHelper.showToast(SizeRotateObjectDialog.this.getActivity(), R.string.toast_degree_limit);
            } catch (IndexOutOfBoundsException e) {
                CMLog.trace(e.getStackTrace());
            }
            // Text shorter than two characters, or not starting with 0, needs no rewrite; OK is
            // then enabled unless the field is empty.
            if ((SizeRotateObjectDialog.this.mAngleEditText != null ? SizeRotateObjectDialog.this.mAngleEditText.length() : 0) < 2 || !StringsKt.startsWith(angleEditTextValue, "0", false)) {
                SizeRotateObjectDialog.this.enableConfirmButton(true ^ (SizeRotateObjectDialog.this.mAngleEditText != null && SizeRotateObjectDialog.this.mAngleEditText.length() == 0));
                return;
            }
            // Rewrite the angle without its leading zeros.
            TextView textView;
            if (SizeRotateObjectDialog.this.mAngleEditText != null) {
                // The value parsed before any clamp is written back, so 045 becomes 45 and 00
                // becomes 0, and the cursor moves to the end.
                String format = String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                textView = SizeRotateObjectDialog.this.mAngleEditText;
                textView.setText(format);
            }
            if (SizeRotateObjectDialog.this.mAngleEditText != null) {
                EditText editText4 = SizeRotateObjectDialog.this.mAngleEditText;
                EditText editText5 = SizeRotateObjectDialog.this.mAngleEditText;
                editText4.setSelection(String.valueOf(editText5 != null ? editText5.getText() : null).length());
            }
            SizeRotateObjectDialog.this.enableConfirmButton(true ^ (SizeRotateObjectDialog.this.mAngleEditText != null && SizeRotateObjectDialog.this.mAngleEditText.length() == 0));
        }
    };

    /**
     * Watcher shared by the width and height fields; afterTextChanged works out which one is being
     * edited from the input-method target.
     */
    private final TextWatcher textChangedListener = new TextWatcher() {
        // Text before the current edit, normalized and, in inch mode, ending in a quote; put back
        // when an edit is rejected.
        private String previousText = "";
        private final char decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        // Set before or during an edit that would exceed two decimals or add a second separator;
        // afterTextChanged then restores previousText.
        private boolean decimalLimitReached = false;

        // Maps the separator not in use to the one in use: in dot mode 1,5 becomes 1.5, and in
        // comma mode 1.5 becomes 1,5.
        private String normalizeDecimal(String s) {
            final char fromChar;
            final char toChar;
            if (SizeRotateObjectDialog.this.mUseDecimalSeparatorDot) {
                fromChar = SizeRotateObjectDialog.this.mComma;
                toChar = '.';
            } else {
                toChar = SizeRotateObjectDialog.this.mComma;
                fromChar = '.';
            }
            return StringsKt.replace(s, fromChar, toChar, false);
        }
        // The decimal check runs only for edits at the end of the number, or just before the quote
        // in inch mode; edits at earlier positions return early.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            decimalLimitReached = false;
            previousText = normalizeDecimal(s.toString());

            // The snapshot always gets its quote in inch mode, so the length checks and any
            // restore include it.
            if (SizeRotateObjectDialog.this.mUseInchUnit) {
                if (!StringsKt.endsWith(previousText, "\"", false)) {
                    previousText = previousText + '\"';
                }
                if (previousText.length() - 1 > start) {
                    return;
                }
            } else {
                if (previousText.length() > start) {
                    return;
                }
            }

            // Counting the quote, three characters after the separator in inch mode and two in
            // centimetre mode both mean two decimals. For 1.25 plus a quote, the tail is 25 plus
            // the quote, three characters, so an insertion (after greater than count) is flagged
            // and a deletion is not.
            final int maxLength = (SizeRotateObjectDialog.this.mUseInchUnit && StringsKt.endsWith(previousText, "\"", false)) ? 3 : 2;

            if (StringsKt.contains(previousText, String.valueOf(decimalSeparator), false)) {
                String substring = previousText.substring(StringsKt.indexOf(previousText, decimalSeparator, 0, false) + 1);
                if (substring.length() >= maxLength) {
                    decimalLimitReached = count < after;
                }
            }
        }

        // Acts only with the ratio locked: the other side becomes value * from1 / from2, clamped
        // to its limits and written without re-triggering. With an original of 10 x 5 cm and a
        // width typed as 8, 8 * 5 / 10 = 4, shown as 4.0 in the height field.
        private void updateRatioPair(EditText editText, float value, float min, float max, float from1, float from2) {
            String str;
            CheckedTextView checkedTextView = SizeRotateObjectDialog.this.mRatioTextView;
            if (checkedTextView != null && checkedTextView.isChecked()) {
                float ratioValue = (value * from1) / from2;
                if (ratioValue < min) {
                    ratioValue = min;
                } else if (ratioValue > max) {
                    ratioValue = max;
                }
                if (SizeRotateObjectDialog.this.mUseInchUnit) {
                    str = String.format(Locale.getDefault(), "%.2f%s", Arrays.copyOf(new Object[]{Float.valueOf(ratioValue), "\""}, 2));
                } else {
                    str = String.format(Locale.getDefault(), "%.1f", Arrays.copyOf(new Object[]{Float.valueOf(ratioValue)}, 1));
                }
                setTextWithoutTrigger(editText, str, false);
            }
        }

        // True tells afterTextChanged to stop. That happens when the field's text differs from the
        // text of this event, or when the edit broke the decimal rule, in which case previousText
        // is put back with the cursor reset.
        private boolean isStaleInput(EditText editText, String currentText, String fallbackText) {
            String currentEditableText = String.valueOf(editText != null ? editText.getEditableText() : null);
            if (!Objects.equals(currentEditableText, currentText)) {
                return true;
            }
            if (decimalLimitReached) {
                setTextWithoutTrigger(editText, fallbackText, true);
                return true;
            }

            return  false;
        }

        // Detaches this watcher while writing so the new text does not re-enter afterTextChanged,
        // then reattaches it. With isPositionReset the cursor goes to the end, or before the
        // trailing quote in inch mode.
        private void setTextWithoutTrigger(EditText editText, String text, boolean isPositionReset) {
            if (editText != null) {
                editText.removeTextChangedListener(this);
            }
            if (editText != null) {
                editText.setText(text);
            }
            if (isPositionReset) {
                if (SizeRotateObjectDialog.this.mUseInchUnit && StringsKt.endsWith(text, "\"", false)) {
                    if (editText != null) {
                        editText.setSelection(text.length() - 1);
                    }
                } else if (editText != null) {
                    editText.setSelection(text.length());
                }
            }
            if (editText != null) {
                editText.addTextChangedListener(this);
            }
        }

        // Zero and in-range values pass untouched, so a field may hold 0 while the user types.
        // Otherwise a toast shows the limits, OK is disabled, and values above max are replaced by
        // max.
        private void checkRange(EditText editText, boolean isWidth, float newValue, float min, float max) {

            String tmpNewValue;
            if ((min > newValue || newValue > max) && newValue != 0.0f) {
                SizeRotateObjectDialog.this.warning(isWidth);
                SizeRotateObjectDialog.this.enableConfirmButton(false);
                if (newValue > max) {
                    if (SizeRotateObjectDialog.this.mUseInchUnit) {
                        tmpNewValue = String.format(Locale.getDefault(), "%.2f%s", Arrays.copyOf(new Object[]{Float.valueOf(max), "\""}, 2));
                    } else {
                        tmpNewValue = String.format(Locale.getDefault(), "%.1f", Arrays.copyOf(new Object[]{Float.valueOf(max)}, 1));
                    }
                    setTextWithoutTrigger(editText, tmpNewValue, true);
                    newValue = max;
                }

                // Below the minimum, the text becomes min only when min is over 10 cm (about 3.94
                // in), or in centimetre mode when the text starts with 0. So 0.1 with min 0.2
                // becomes 0.2, while 3 with min 5 is written back unchanged so typing can go on.
                // Type 4 skips this step.
                if (newValue < min && SizeRotateObjectDialog.this.mType != 4) {
                    String tmpEditText = String.valueOf(editText != null ? editText.getText() : null);
                    if (SizeRotateObjectDialog.this.mUseInchUnit) {
                        if (min > 10 / SizeRotateObjectDialog.this.mInch) {
                            tmpNewValue = String.format(Locale.getDefault(), "%.2f%s", Arrays.copyOf(new Object[]{Float.valueOf(min), "\""}, 2));
                            tmpEditText = tmpNewValue;
                        }
                    } else if (min > 10 || StringsKt.startsWith(tmpEditText, "0", false)) {
                        tmpNewValue = String.format(Locale.getDefault(), "%.1f", Arrays.copyOf(new Object[]{Float.valueOf(min)}, 1));
                        tmpEditText = tmpNewValue;
                    }
                    setTextWithoutTrigger(editText, tmpEditText, true);
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            final String text = normalizeDecimal(s.toString());

            // Flags a second separator when the first and last indexes differ, as for 1.2. with
            // separators at 1 and 3; with none or one, both indexes match.
            if (StringsKt.indexOf(text, decimalSeparator, 0, false) != StringsKt.lastIndexOf(text, decimalSeparator, StringsKt.getLastIndex(text), false)) {
                decimalLimitReached = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Picks the edited field by input-method target; any other case is treated as the
            // height field.
            boolean isWidthInput = SizeRotateObjectDialog.this.mWidthEditText != null && SizeRotateObjectDialog.this.mWidthEditText.isInputMethodTarget();
            if (isWidthInput) {
                if (isStaleInput(SizeRotateObjectDialog.this.mWidthEditText, s.toString(), previousText)) {
                    return;
                }
            } else if (isStaleInput(SizeRotateObjectDialog.this.mHeightEditText, s.toString(), previousText)) {
                return;
            }

            // Both fields are read again, because the -1 that empty or quote-only text yields in
            // either field blocks OK.
            float currentWidth = getNumberWithoutFormat(String.valueOf(SizeRotateObjectDialog.this.mWidthEditText != null ? SizeRotateObjectDialog.this.mWidthEditText.getText() : null));
            float currentHeight = getNumberWithoutFormat(String.valueOf(SizeRotateObjectDialog.this.mHeightEditText != null ? SizeRotateObjectDialog.this.mHeightEditText.getText() : null));

            if (currentWidth < 0.0f || currentHeight < 0.0f) {
                SizeRotateObjectDialog.this.warning(isWidthInput);
                SizeRotateObjectDialog.this.enableConfirmButton(false);
                // An emptied field is refilled with 0, plus a quote in inch mode, so the field
                // never stays blank.
                if (s.length() == 0) {
                    EditText focusedEditText = isWidthInput ? SizeRotateObjectDialog.this.mWidthEditText : SizeRotateObjectDialog.this.mHeightEditText;
                    StringBuilder sb = new StringBuilder();
                    sb.append('0');
                    sb.append(SizeRotateObjectDialog.this.mUseInchUnit ? "\"" : "");
                    setTextWithoutTrigger(focusedEditText, sb.toString(), true);
                    return;
                }
                return;
            }

            // Limits are recomputed on each edit because they depend on the ratio checkbox, which
            // can change between edits.
            SizeRotateObjectDialog.this.setObjectLimitSize();

            // The edited field is range-checked first; then the other field follows the locked
            // ratio.
            if (isWidthInput) {
                checkRange(SizeRotateObjectDialog.this.mWidthEditText, true, currentWidth, SizeRotateObjectDialog.this.mMinWidth, SizeRotateObjectDialog.this.mMaxWidth);
                updateRatioPair(SizeRotateObjectDialog.this.mHeightEditText, currentWidth, SizeRotateObjectDialog.this.mMinHeight, SizeRotateObjectDialog.this.mMaxHeight, SizeRotateObjectDialog.this.mHeight, SizeRotateObjectDialog.this.mWidth);
            } else {
                checkRange(SizeRotateObjectDialog.this.mHeightEditText, false, currentHeight,SizeRotateObjectDialog. this.mMinHeight, SizeRotateObjectDialog.this.mMaxHeight);
                updateRatioPair(SizeRotateObjectDialog.this.mWidthEditText, currentHeight, SizeRotateObjectDialog.this.mMinWidth, SizeRotateObjectDialog.this.mMaxWidth, SizeRotateObjectDialog.this.mWidth, SizeRotateObjectDialog.this.mHeight);
            }

            String formattedValue = normalizeDecimal(s.toString());

            // Strip leading zeros from whole-number input.
            if (StringsKt.startsWith(formattedValue, "0", false) && !StringsKt.contains(formattedValue, String.valueOf(decimalSeparator), false)) {
                // Whole numbers lose leading zeros but keep one digit, plus the quote in inch
                // mode: 007 becomes 7 and 05 with a quote becomes 5 with a quote, while 0 stays.
                while (StringsKt.startsWith(formattedValue, "0", false)) {
                    int minLength = SizeRotateObjectDialog.this.mUseInchUnit ? 2 : 1;
                    if (formattedValue.length() <= minLength) {
                        break;
                    }
                    formattedValue = formattedValue.substring(1);
                }
            }

            // Inch text gets its quote back if the edit removed it.
            if (SizeRotateObjectDialog.this.mUseInchUnit && !StringsKt.endsWith(formattedValue, "\"", false)) {
                formattedValue = formattedValue + '\"';
            }

            // Writes back only when the formatting changed something.
            if (!Objects.equals(formattedValue, s.toString())) {
                EditText focusedEditText = isWidthInput ? SizeRotateObjectDialog.this.mWidthEditText : SizeRotateObjectDialog.this.mHeightEditText;
                setTextWithoutTrigger(focusedEditText, formattedValue, true);
            }

            // The final OK state comes from both values checked against the fresh limits.
            SizeRotateObjectDialog.this.updateActionBarEnable();
        }
    };

    /**
     * Called when the ratio lock is switched on. Setting the text, even unchanged, fires
     * textChangedListener, whose afterTextChanged now sees the lock and recomputes the other
     * field. Empty text or a lone quote becomes 0 first. In inch mode the cursor ends before the
     * quote, for example at 4 in 4.92 plus a quote.
     */
    private final void adjustRatio(EditText focusedEditText) {
        int i;
        String focusedEditTextValue = String.valueOf(focusedEditText != null ? focusedEditText.getText() : null);

        if (TextUtils.isEmpty(focusedEditTextValue) || (mUseInchUnit && TextUtils.equals(focusedEditTextValue, "\""))) {
            focusedEditTextValue = "0";
        }

        if (mUseInchUnit && !StringsKt.endsWith(focusedEditTextValue, "\"", false)) {
            focusedEditTextValue = focusedEditTextValue + '\"';
        }

        if (focusedEditText != null) {
            focusedEditText.setText(focusedEditTextValue);
        }

        if ((focusedEditText != null ? focusedEditText.getText() : null) == null) {
            i = 0;
        } else {
            i = focusedEditText.getText().length();
        }

        int indexFocusedEditText;
        if (mUseInchUnit) {
            indexFocusedEditText = 1;
        } else {
            indexFocusedEditText = 0;
        }

        int focusedEditTextSelection = i - indexFocusedEditText;

        if (focusedEditTextSelection < 0) {
            focusedEditTextSelection = 0;
        }

        if (focusedEditText != null) {
            focusedEditText.setSelection(focusedEditTextSelection);
        }
    }

    /**
     * Limits each size field to the length of its maximum with two decimals, plus one for the
     * quote in inch mode. For example 55.8 cm formats as 55.80, five characters, and 21.97 inches
     * gives 5 + 1 = 6. Only initView calls this, so the lengths follow the limits at that moment.
     */
    private final void setMaxLengthFilter() {
        int maxLengthWidth;
        int maxLengthHeight;

        String str2 = String.format(Locale.getDefault(), "%.2f", Arrays.copyOf(new Object[]{Float.valueOf(mMaxWidth)}, 1));
        maxLengthWidth = str2.length();

        String str3 = String.format(Locale.getDefault(), "%.2f", Arrays.copyOf(new Object[]{Float.valueOf(mMaxHeight)}, 1));
        maxLengthHeight = str3.length();

        if (mUseInchUnit) {
            maxLengthWidth = maxLengthWidth + 1;
            maxLengthHeight = maxLengthHeight + 1;
        }

        InputFilter[] maxLengthFilter = {new InputFilter.LengthFilter(maxLengthWidth)};
        TextView removeTextChangedListener = mWidthEditText;
        if (removeTextChangedListener != null) {
            removeTextChangedListener.setFilters(maxLengthFilter);
        }

        maxLengthFilter = new InputFilter[]{new InputFilter.LengthFilter(maxLengthHeight)};
        removeTextChangedListener = mHeightEditText;
        if (removeTextChangedListener != null) {
            removeTextChangedListener.setFilters(maxLengthFilter);
        }
    }

    /**
     * Without the ratio lock, each side ranges from 0.2 to 55.8 cm. With it, the longer side keeps
     * the 55.8 maximum and the shorter side the 0.2 minimum, and the other two bounds scale by the
     * original proportion. So 10 x 5 cm gives a width of 0.4 to 55.8 and a height of 0.2 to 27.9.
     * Equal sides take the second branch.
     */
    private final void setObjectLimitSize() {
        if (mRatioTextView != null && mRatioTextView.isChecked()) {
            if (mWidth < mHeight) {
                // mWidth and mHeight are already in inches here, so their ratio has no unit and
                // only the centimetre constants are divided by mInch.
                if (mUseInchUnit) {
                    mMinWidth = mMinObjectSize / mInch;
                    mMaxHeight = mMaxObjectSize / mInch;
                    mMaxWidth = ((mMaxObjectSize * mWidth) / mHeight) / mInch;
                    mMinHeight = ((mMinObjectSize * mHeight) / mWidth) / mInch;
                } else {
                    mMinWidth = mMinObjectSize;
                    mMaxHeight = mMaxObjectSize;
                    mMaxWidth = (mMaxObjectSize * mWidth) / mHeight;
                    mMinHeight = (mMinObjectSize * mHeight) / mWidth;
                }
            } else {
                if (mUseInchUnit) {
                    mMinHeight = mMinObjectSize / mInch;
                    mMaxWidth = mMaxObjectSize / mInch;
                    mMaxHeight = ((mMaxObjectSize * mHeight) / mWidth) / mInch;
                    mMinWidth = ((mMinObjectSize * mWidth) / mHeight) / mInch;
                } else {
                    mMinHeight = mMinObjectSize;
                    mMaxWidth = mMaxObjectSize;
                    mMaxHeight = (mMaxObjectSize * mHeight) / mWidth;
                    mMinWidth = (mMinObjectSize * mWidth) / mHeight;
                }
            }
        } else {
            if (mUseInchUnit) {
                mMinWidth = mMinObjectSize / mInch;
                mMinHeight = mMinObjectSize / mInch;
                mMaxWidth = mMaxObjectSize / mInch;
                mMaxHeight = mMaxObjectSize / mInch;
            } else {
                mMinWidth = mMinObjectSize;
                mMinHeight = mMinObjectSize;
                mMaxWidth = mMaxObjectSize;
                mMaxHeight = mMaxObjectSize;
            }
        }
        // Type 4 replaces both minimums with 0.4 cm per count from the engine's table info,
        // array[1] for width and array[0] for height; {3, 4} gives 1.6 cm wide and 1.2 cm high.
        if (mType == 4) {
            int[] array = new int[2];
            EngineBase.getInstance().getCurrentTableMaxRowColInfo(array);

            if (this.mUseInchUnit) {
                this.mMinWidth = this.mMinCellSize * array[1] / this.mInch;
                this.mMinHeight = this.mMinCellSize * array[0] / this.mInch;
            } else {
                this.mMinWidth = this.mMinCellSize * array[1];
                this.mMinHeight = this.mMinCellSize * array[0];
            }
        }

        // Inch limits are rounded half-up (rounding mode 4) to the two decimals shown. For example
        // 0.2 / 2.54 = 0.0787 becomes 0.08, and 55.8 / 2.54 = 21.968 becomes 21.97.
        if (mUseInchUnit) {
            BigDecimal bd = new BigDecimal((double) mMinWidth);
            bd = bd.setScale(2, 4);
            mMinWidth = (float) bd.floatValue();
            mMinHeight = new BigDecimal((double) mMinHeight).setScale(2, 4).floatValue();

            bd = new BigDecimal((double) mMaxWidth);
            bd = bd.setScale(2, 4);
            mMaxWidth = (float) bd.floatValue();
            mMaxHeight = new BigDecimal((double) mMaxHeight).setScale(2, 4).floatValue();
        }
    }

    /**
     * Returns -1 for empty text or text made only of blanks and quotes. Otherwise it strips the
     * quotes and parses with Utils.getFloatValue, so 4.92 plus a quote gives 4.92. Callers treat
     * any negative result as invalid.
     */
    private final float getNumberWithoutFormat(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1.0f;
        }
        // Trim characters up to and including the space from both ends.
        int i = 0;
        int length = value.length() - 1;
        boolean trimString = false;
        while (i <= length) {
            char charAt = value.charAt(!trimString ? i : length);
            boolean isBlank = charAt <= ' ';
            if (!trimString) {
                if (!isBlank) {
                    trimString = true;
                } else {
                    i++;
                }
            } else if (!isBlank) {
                break;
            } else {
                length--;
            }
        }

        value = StringsKt.replace(value.subSequence(i, length + 1).toString(), "\"", "", false);
        if (TextUtils.isEmpty(value)) {
            return -1.0f;
        } else {
            return Utils.Companion.getFloatValue(value);
        }
    }

    /**
     * OK is enabled only when both fields parse and each value lies within its inclusive limits;
     * with cm limits of 0.2 to 55.8, a width of 60 disables it.
     */
    private final void updateActionBarEnable() {
        float wValue = getNumberWithoutFormat(String.valueOf(this.mWidthEditText != null ? this.mWidthEditText.getText() : null));
        float hValue = getNumberWithoutFormat(String.valueOf(this.mHeightEditText != null ? this.mHeightEditText.getText() : null));

        if ((wValue < 0.0f) || (hValue < 0.0f)) {
            enableConfirmButton(false);
        } else {
            enableConfirmButton(this.mMinWidth <= wValue && wValue <= this.mMaxWidth && this.mMinHeight <= hValue && hValue <= this.mMaxHeight);
        }
    }

    /**
     * Labels the size fields with the unit name, lowercased in the default locale and put into
     * each label's format string.
     */
    private final void updateSubTitle() {
        String unit = getResources().getString(this.mUseInchUnit ? R.string.str_unit_inch : R.string.str_unit_cm_ab);
        Locale locale = Locale.getDefault();
        String lowerCase = unit.toLowerCase(locale);
        if (this.mWidthTextView != null) {
            String string = getResources().getString(R.string.dm_width_unit);
            String format = String.format(string, Arrays.copyOf(new Object[]{lowerCase}, 1));
            this.mWidthTextView.setText(format);
        }
        if (this.mHeightTextView != null) {
            String string = getResources().getString(R.string.dm_height_unit);
            String format = String.format(string, Arrays.copyOf(new Object[]{lowerCase}, 1));
            this.mHeightTextView.setText(format);
        }
    }

    /**
     * The flag picks the width limits when true and the height limits when false. Both are cut
     * down, not rounded, to two decimals for the toast, so 0.4567 shows as 0.45. It ends by
     * refreshing the OK button from the current values.
     */
    private final void warning(boolean isNewObjectValueExceedLimit) {
        float min = (float) (Math.floor(((double) (isNewObjectValueExceedLimit ? this.mMinWidth : this.mMinHeight)) * 100.0d) / 100.0d);
        float max = (float) (Math.floor(((double) (isNewObjectValueExceedLimit ? this.mMaxWidth : this.mMaxHeight)) * 100.0d) / 100.0d);

        ToastHelper.INSTANCE.showToast(getActivity(), String.format(getResources().getString(R.string.dm_value_field_err_float2), Arrays.copyOf(new Object[]{min, max}, 2)));
        updateActionBarEnable();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        float widthConversionFactor;
        float heightConversionFactor;
        super.onCreate(savedInstanceState);
        this.mUseInchUnit = FeatureConfig.isInchUnit(getActivity());

        // Sizes are read only while both still hold the constructor's -1. The arguments give
        // tenths of a centimetre: 125 becomes 12.5 cm, or 12.5 / 2.54 ≈ 4.92 in inch mode.
        if (this.mWidth == -1.0f && this.mHeight == -1.0f) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                widthConversionFactor = ((float) arguments.getInt("width", 0)) / 10;
            } else {
                widthConversionFactor = 0.0f;
            }

            this.mWidth = widthConversionFactor;
            Bundle arguments2 = getArguments();
            if (arguments2 != null) {
                heightConversionFactor = ((float) arguments2.getInt("height", 0)) / 10;
            } else {
                heightConversionFactor = 0.0f;
            }

            this.mHeight = heightConversionFactor;
            if (this.mUseInchUnit) {
                this.mWidth = this.mWidth / this.mInch;
                this.mHeight = this.mHeight / this.mInch;
            }
        }
        Bundle arguments3 = getArguments();
        this.mType = arguments3 != null ? arguments3.getInt("object-type", 0) : 0;
        Bundle arguments4 = getArguments();
        // can_rotate stays null without arguments, while the other values fall back to 0 or false.
        this.mCanRotate = arguments4 != null ? Boolean.valueOf(arguments4.getBoolean("can_rotate")) : null;
        Bundle arguments5 = getArguments();
        this.mLockAspectRatio = arguments5 != null ? arguments5.getBoolean("lock-aspect-ratio", false) : false;
        Bundle arguments6 = getArguments();
        int ii;
        if (arguments6 != null) {
            ii = arguments6.getInt("angle", 0);
        } else {
            ii = 0;
        }

        this.mAngle = ii;
        Bundle arguments7 = getArguments();
        boolean anotherBoolean;
        if (arguments7 != null) {
            anotherBoolean = arguments7.getBoolean("multi-objects", false);
        } else {
           anotherBoolean = false;
        }

        this.mMulti = anotherBoolean;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new CustomAlertDialog.CustomAlertBuilder(getActivity(), com.privenex.util.Utils.getAlertDialogTheme(getMStyleType()));
        dialogBuilder.setTitle(getTitle());
        dialogBuilder.setNegativeButton(R.string.cm_btn_cancel, (DialogInterface dialog, int which) ->  {
            dialog.dismiss();
        });

        // OK runs onDone, and the alert dialog then dismisses itself as standard.
        dialogBuilder.setPositiveButton(R.string.cm_btn_ok, (DialogInterface dialog, int which) ->  {
            onDone();
        });

        // onViewCreated is called directly on the inflated view, so the widgets are bound and
        // initView has run before the view goes into the builder.
        setMView(requireActivity().getLayoutInflater().inflate(R.layout.size_rotate_object_dialog, null, false));
        View mView = getMView();
        if (mView != null) {
            onViewCreated(mView, null);
        }
        dialogBuilder.setView(getMView());
        AlertDialog dialog = dialogBuilder.create();
        return dialog;
    }

    /**
     * Width and height go back in tenths of a centimetre, the same unit as the arguments. In inch
     * mode 4.92 becomes 4.92 * 2.54 * 10 ≈ 124.97 before Math.rint and the int cast.
     * Any unparsable field stops here with a warning and no result.
     */
    private final void onDone() {
        float mWidth = getNumberWithoutFormat(String.valueOf(this.mWidthEditText != null ? this.mWidthEditText.getText() : null));
        float mHeight = getNumberWithoutFormat(String.valueOf(this.mHeightEditText != null ? this.mHeightEditText.getText() : null));

        if ((mWidth < 0.0f) || (mHeight < 0.0f)) {
            warning(true);
            return;
        }
        // Compared in the display unit with the initial parsed values, so editing a field and then
        // restoring the same number gives resize_set false.
        boolean isResizeSet = (this.mPrevWidth == mWidth && this.mPrevHeight == mHeight) ? false : true;
        if (this.mUseInchUnit) {
            mWidth = (float) Math.rint(10 * (mWidth * this.mInch));
            mHeight = (float) Math.rint(10 * (mHeight * this.mInch));
        } else {
            mWidth = (float) Math.rint(10 * mWidth);
            mHeight =  (float) Math.rint(10 * mHeight);
        }
        // The lock is returned as the checkbox shows it, or false when the view is missing.
        boolean isLockAspectRatio = this.mRatioTextView != null ? this.mRatioTextView.isChecked() : false;
        Bundle bundle = new Bundle();
        bundle.putBoolean("resize_set", isResizeSet);
        bundle.putInt("width", (int) mWidth);
        bundle.putInt("height", (int) mHeight);
        bundle.putBoolean("lock-aspect-ratio", isLockAspectRatio);
        bundle.putInt("type", mType);
        int angle = 0;
        // An empty or unparsable angle, such as a mixed multi-selection left blank, is sent as 0.
        // angle_set compares the text with mPrevAngleValue, so a blank field left untouched
        // reports no angle change.
        try {
            angle = Integer.parseInt(String.valueOf(mAngleEditText != null ? mAngleEditText.getText() : null));
        } catch (NumberFormatException e) {
            CMLog.trace(e.getStackTrace());
        }
        bundle.putBoolean("angle_set", !Objects.equals(mPrevAngleValue, String.valueOf(mAngleEditText != null ? mAngleEditText.getText() : null)));
        bundle.putInt("angle", angle);
        // Posted to the parent fragment manager under the size_rotate key.
        getParentFragmentManager().setFragmentResult("size_rotate", bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mWidthTextView = (TextView) view.findViewById(R.id.size_width_text_view);
        mWidthEditText = (ExEditText) view.findViewById(R.id.size_width_edit_text);
        mHeightTextView = (TextView) view.findViewById(R.id.size_height_text_view);
        mHeightEditText = (ExEditText) view.findViewById(R.id.size_height_edit_text);
        mRatioTextView = (CheckedTextView) view.findViewById(R.id.size_retain_ratio_text_view);
        mRotateTextView = (TextView) view.findViewById(R.id.size_rotate_text_view);
        mAngleEditText = (EditText) view.findViewById(R.id.size_rotate_edit_text);
        // Hides the rotation label and field only when can_rotate is explicitly false (8 is
        // View.GONE); a null value keeps them visible, and initView disables the field.
        if (Objects.equals(mCanRotate, Boolean.FALSE)) {
            if (mRotateTextView != null) {
                mRotateTextView.setVisibility( 8);
            }
            if (mAngleEditText != null) {
                mAngleEditText.setVisibility(View.GONE);
            }
        }
        initView();
    }

    @Override
    public int getTitle() {
        // The rotate title needs mCanRotate to be exactly TRUE; null or false give the size-only
        // title.
        return Objects.equals(this.mCanRotate, Boolean.TRUE) ?  R.string.ribbon_object_size_rotate : R.string.ribbon_size;
    }

    /**
     * Order matters here. The separator mode is set before any watcher can run, and the size and
     * angle fields are filled before their watchers are attached, so the initial text triggers no
     * checks. The previous values are then captured from the filled text.
     */
    @Override
    public void initView() {
        String str;

        char decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        if (this.mComma == decimalSeparator) {
            this.mUseDecimalSeparatorDot = false;
        }
        updateSubTitle();
        if (this.mType != 113) {
            int lengthWidthEditText;
            String str2;
            // Inch text gets two decimals and a quote, with the cursor just before the quote;
            // centimetre text gets one decimal, with the cursor at the end.
            if (this.mUseInchUnit) {
                TextView mWidthEditText = this.mWidthEditText;
                if (mWidthEditText != null) {
                    str2 = java.lang.String.format(Locale.getDefault(), "%.2f%s", Arrays.copyOf(new Object[]{Float.valueOf(this.mWidth), "\""}, 2));
                    mWidthEditText.setText(str2);
                }
                TextView mWidthEditText1 = this.mWidthEditText;
                if (mWidthEditText1 != null) {
                    lengthWidthEditText = mWidthEditText1.length() - 1;
                    EditText mWidthEditText2 = this.mWidthEditText;
                    if (mWidthEditText2 != null) {
                        mWidthEditText2.setSelection(lengthWidthEditText);
                    }
                }
                TextView mHeightEditText1 = this.mHeightEditText;
                if (mHeightEditText1 != null) {
                    str2 = java.lang.String.format(Locale.getDefault(), "%.2f%s", Arrays.copyOf(new Object[]{Float.valueOf(this.mHeight), "\""}, 2));
                    mHeightEditText1.setText(str2);
                }
                TextView mHeightEditText2 = this.mHeightEditText;
                if (mHeightEditText2 != null) {
                    lengthWidthEditText  = mHeightEditText2.length() - 1;
                    EditText mHeightEditText3 = this.mHeightEditText;
                    if (mHeightEditText3 != null) {
                        mHeightEditText3.setSelection(lengthWidthEditText);
					}
				}

			} else {
				TextView mWidthEditText = this.mWidthEditText;
				if (mWidthEditText != null) {
					str2 = String.format(Locale.getDefault(), "%.1f", new Object[]{Float.valueOf(this.mWidth)});
					mWidthEditText.setText(str2);
				}

				TextView mWidthEditText1 = this.mWidthEditText;
				if (mWidthEditText1 != null) {
					lengthWidthEditText = mWidthEditText1.length();
					EditText mWidthEditText2 = this.mWidthEditText;
					if (mWidthEditText2 != null) {
						mWidthEditText2.setSelection(lengthWidthEditText);
					}
				}

				TextView mHeightEditText = this.mHeightEditText;
				if (mHeightEditText != null) {
					str2 = String.format(Locale.getDefault(), "%.1f", new Object[] { Float.valueOf(this.mHeight) });
					mHeightEditText.setText(str2);
				}

				TextView mHeightEditText1 = this.mHeightEditText;
				if (mHeightEditText1 != null) {
					int lengthHeightEditText = mHeightEditText1.length();
					EditText mHeightEditText2 = this.mHeightEditText;
					if (mHeightEditText2 != null) {
						mHeightEditText2.setSelection(lengthHeightEditText);
					}
				}
			}
		}
		// Deferred with post until the current UI-thread work is done; it disables OK while either
		// size field is empty.
		TextView m = this.mWidthEditText;
		if (m != null) {
			m.post((Runnable) (new Runnable() {
				public final void run() {
					boolean isEnableConfirmButton;
					if (SizeRotateObjectDialog.this.mWidthEditText != null && SizeRotateObjectDialog.this.mWidthEditText.length() == 0) {
					    isEnableConfirmButton = true;
					} else if (SizeRotateObjectDialog.this.mHeightEditText != null && SizeRotateObjectDialog.this.mHeightEditText.length() == 0) {
					    isEnableConfirmButton = true;
					}else {
                        isEnableConfirmButton = false;
					}
					SizeRotateObjectDialog.this.enableConfirmButton(!isEnableConfirmButton);
				}
			}));

		}
		// Type 4 hides the ratio option.
		if (this.mType == 4) {
			if (this.mRatioTextView != null) {
				this.mRatioTextView.setVisibility(View.GONE);
			}

			if (this.mRatioTextView != null) {
			  this.mRatioTextView.setVisibility(View.GONE);
			}
		} else if (this.mType == 5 || this.mType == 0) {
					if (this.mRatioTextView != null) {
                        this.mRatioTextView.setChecked(true);
                    }
		}

		// The final check state comes from the lock-aspect-ratio argument.
		if (this.mRatioTextView != null) {
            this.mRatioTextView.setChecked(this.mLockAspectRatio);
		}

		// Each tap toggles the lock. Switching it on runs the focused field through adjustRatio so
		// the other side is recalculated; switching it off leaves both fields as they are.
		if (this.mRatioTextView != null) {
            this.mRatioTextView.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
				public final void onClick(View it) {
					CheckedTextView mRatioTextView = SizeRotateObjectDialog.this.mRatioTextView;
					if (mRatioTextView != null) {
                        mRatioTextView.toggle();
                    }

					mRatioTextView = SizeRotateObjectDialog.this.mRatioTextView;
					if (mRatioTextView != null && mRatioTextView.isChecked()) {
						if (SizeRotateObjectDialog.this.mWidthEditText != null && SizeRotateObjectDialog.this.mWidthEditText.isInputMethodTarget()) {
							SizeRotateObjectDialog.this.adjustRatio(SizeRotateObjectDialog.this.mWidthEditText);
						} else if (SizeRotateObjectDialog.this.mHeightEditText != null && SizeRotateObjectDialog.this.mHeightEditText.isInputMethodTarget()) {
							SizeRotateObjectDialog.this.adjustRatio(SizeRotateObjectDialog.this.mHeightEditText);
                        }
					}
				}
			}));
		}

		if (this.mWidthEditText != null) {
            this.mWidthEditText.addTextChangedListener(this.textChangedListener);
		}

		if (this.mHeightEditText != null) {
            this.mHeightEditText.addTextChangedListener(this.textChangedListener);
		}

		// Limits are set before the length filters, which are sized from the maximums.
		this.setObjectLimitSize();
		this.setMaxLengthFilter();
		EditText mWidthEditText = this.mWidthEditText;
		this.mPrevWidth = this.getNumberWithoutFormat(String.valueOf(mWidthEditText != null ? mWidthEditText.getText() : null));
		EditText mHeightEditText = this.mHeightEditText;
		this.mPrevHeight = this.getNumberWithoutFormat(String.valueOf(mHeightEditText != null ? mHeightEditText.getText() : null));
		View tmpAngleEditText = this.mAngleEditText;
		// The angle field can be edited only when can_rotate is TRUE.
		if (tmpAngleEditText != null) {
		    tmpAngleEditText.setEnabled(Objects.equals(this.mCanRotate, Boolean.TRUE));
		}

		// A multi-selection with angle -1 starts with an empty angle field; otherwise the angle is
		// shown and fully selected, so typing overwrites it.
		if (this.mMulti && this.mAngle == -1) {
			if (this.mAngleEditText != null) {
                this.mAngleEditText.setText(new String());
			}
		} else {
			if (this.mAngleEditText != null) {
				str = String.format(Locale.getDefault(), "%d", new Object[] { Integer.valueOf(this.mAngle) });
				this.mAngleEditText.setText(str);
			}

			if (this.mAngleEditText != null) {
                this.mAngleEditText.selectAll();
            }
		}

		EditText mAngleEditText = this.mAngleEditText;
		this.mPrevAngleValue = String.valueOf(mAngleEditText != null ? mAngleEditText.getText() : null);
		if (this.mAngleEditText != null) {
            this.mAngleEditText.addTextChangedListener(this.textWatcher);
		}
		// Also deferred: it disables OK while the angle field is empty.
		View mAngleEditText3 = this.mAngleEditText;
		if (mAngleEditText3 != null) {
		    mAngleEditText3.post((Runnable) (new Runnable() {
				public final void run() {
					boolean isEnableConfirmButton;
					if (SizeRotateObjectDialog.this.mAngleEditText != null && SizeRotateObjectDialog.this.mAngleEditText.length() == 0) {
                        isEnableConfirmButton = true;
                    } else{
						isEnableConfirmButton = false;
                    }
                    SizeRotateObjectDialog.this.enableConfirmButton(!isEnableConfirmButton);
                }
            }));
        }
    }

    /**
     * Reloads the unit labels and the ratio and rotate texts in the new language.
     */
    @Override
    public void onLocaleChanged(int reason, Integer oldCode, Integer currentCode) {
        super.onLocaleChanged(reason, oldCode, currentCode);
        updateSubTitle();
        if (this.mRatioTextView != null) {
            CheckedTextView removeTextChangedListener = this.mRatioTextView;
            removeTextChangedListener.setText(R.string.dm_keep_ratio);
        }

        if (this.mRotateTextView != null) {
            TextView textView3 = this.mRotateTextView;
            textView3.setText(R.string.dm_rotate);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            Window getDialog = dialog3.getWindow();
            if (getDialog != null) {
                // 16 is SOFT_INPUT_ADJUST_RESIZE, so the window resizes for the on-screen
                // keyboard.
                getDialog.setSoftInputMode(16);
            }
        }
    }

    /**
     * Reapplies the text colours, the multiplication icon, the edit-text backgrounds and the
     * checkbox drawable from the current context so they follow the new UI mode. Each step is
     * skipped while there is no context or the matching view is missing.
     */
    @Override
    public void onUiModeChanged() {
        super.onUiModeChanged();
        Context context = getContext();
        if (context != null) {
            int n = context.getColor(R.color.fm_dialog_subtitle_text);
            TextView mWidthTextView = this.mWidthTextView;
            if (mWidthTextView != null) {
                mWidthTextView.setTextColor(n);
            }
        }
        Context context2 = getContext();
        if (context2 != null) {
            int n2 = context2.getColor(R.color.fm_dialog_subtitle_text);
            TextView mHeightTextView = this.mHeightTextView;
            if (mHeightTextView != null) {
                mHeightTextView.setTextColor(n2);
            }
        }
        Context context3 = getContext();
        if (context3 != null) {
            int n3 = context3.getColor(R.color.fm_dialog_path_text);
            CheckedTextView mRatioTextView = this.mRatioTextView;
            if (mRatioTextView != null) {
                mRatioTextView.setTextColor(n3);
            }
        }
        Context context4 = getContext();
        if (context4 != null) {
            int n4 = context4.getColor(R.color.fm_dialog_subtitle_text);
            TextView mRotateTextView = this.mRotateTextView;
            if (mRotateTextView != null) {
                mRotateTextView.setTextColor(n4);
            }
        }
        View mView = getMView();
        if (mView != null) {
            ImageView sizeMultipleImageView = (ImageView) mView.findViewById(R.id.size_multiple_image_view);
            if (sizeMultipleImageView != null) {
                sizeMultipleImageView.setImageResource(R.drawable.p7_pop_ico_multiplication);
            }
        }
        Context context5 = getContext();
        if (context5 != null) {
            int n5 = context5.getColor(R.color.fm_dialog_edit_text);
            TextView mWidthEditText = this.mWidthEditText;
            if (mWidthEditText != null) {
                mWidthEditText.setTextColor(n5);
            }
        }
        Context context6 = getContext();
        if (context6 != null) {
            int n6 = context6.getColor(R.color.fm_dialog_edit_text);
            TextView mHeightEditText = this.mHeightEditText;
            if (mHeightEditText != null) {
                mHeightEditText.setTextColor(n6);
            }
        }
        Context context7 = getContext();
        if (context7 != null) {
            int n7 = context7.getColor(R.color.fm_dialog_edit_text);
            TextView mAngleEditText = this.mAngleEditText;
            if (mAngleEditText != null) {
                mAngleEditText.setTextColor(n7);
            }
        }
        View tmpWidthEditText = this.mWidthEditText;
        if (tmpWidthEditText != null) {
            Context context8 = getContext();
            tmpWidthEditText.setBackground(context8 != null ? AppCompatResources.getDrawable(context8, R.drawable.abc_edit_text_material) : null);
        }
        View tmpHeightEditText = this.mHeightEditText;
        if (tmpHeightEditText != null) {
            Context context9 = getContext();
            tmpHeightEditText.setBackground(context9 != null ? AppCompatResources.getDrawable(context9, R.drawable.abc_edit_text_material) : null);
        }
        View tmpAngleEditText = this.mAngleEditText;
        if (tmpAngleEditText != null) {
            Context context10 = getContext();
            tmpAngleEditText.setBackground(context10 != null ? AppCompatResources.getDrawable(context10, R.drawable.abc_edit_text_material) : null);
        }
        CheckedTextView tmpRatioTextView = this.mRatioTextView;
        if (tmpRatioTextView != null) {
            Context context11 = getContext();
            tmpRatioTextView.setCheckMarkDrawable(context11 != null ? getDrawableFromAttr(context11, android.R.attr.listChoiceIndicatorMultiple) : null);
        }
    }
}
