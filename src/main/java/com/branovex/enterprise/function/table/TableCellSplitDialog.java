/*
 * Collects a row count and a column count for splitting a table cell, keeps each between 1 and 7,
 * and hands both to the parent fragment manager as a fragment result. onCreateDialog inflates the
 * layout and calls onViewCreated itself. That binds the two edit fields and their labels, then
 * runs initView to write the defaults (1 row, 2 columns) and attach one shared TextWatcher. The
 * watcher clamps whichever field holds the input method, warns with a toast, and enables the
 * confirm button only when both fields have text. OK runs onDone to publish the values, and the
 * locale and UI-mode callbacks refresh labels, colours and drawables.
 */
package com.branovex.enterprise.function.table;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.privenex.branovex.R;
import com.privenex.branovex.common.ExEditText;
import com.privenex.util.Utils;
import com.branovex.enterprise.dialog.CustomAlertDialog;
import com.branovex.enterprise.function.base.dialog.BaseDialog;

import java.util.Arrays;
import java.util.Locale;

import androidx.appcompat.content.res.AppCompatResources;
import unnamed.ToastHelper;
import kotlin.ranges.RangesKt;

public final class TableCellSplitDialog extends BaseDialog {
    private ExEditText mColEditText;
    private AppCompatTextView mColTextView;
    private ExEditText mRowEditText;
    private AppCompatTextView mRowTextView;

    /**
     * Lower bound used by the watcher's clamp and filled into the warning toast.
     */
    private final int mMinCellSize = 1;

    /**
     * Upper bound used by the watcher's clamp and filled into the warning toast.
     */
    private final int mMaxCellSize = 7;

    /**
     * Row count written into the row field by initView before its watcher is attached.
     */
    private final int mDefaultRow = 1;

    /**
     * Column count written into the column field by initView before its watcher is attached.
     */
    private final int mDefaultCol = 2;

    /**
     * One watcher serves both fields, so it finds which field changed by checking which one is the
     * input method target.
     */
    private TextWatcher mSplitTextWatcher;

    public TableCellSplitDialog() {
        this.mSplitTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Starts at 0, so text that Integer.parseInt rejects (for example more digits than
                // an int holds) stays 0 and falls into the clamp branch below.
                int value = 0;
                int size;
                if (s.length() > 0) {
                    // The Editable does not say which field it belongs to, so only the field that
                    // currently receives keyboard input is checked and rewritten.
                    if (TableCellSplitDialog.this.mColEditText != null && TableCellSplitDialog.this.mColEditText.isInputMethodTarget()) {
                        try {
                            value = Integer.parseInt(s.toString());
                        } catch (NumberFormatException ignored) {
                        }

                        // Out-of-range input is clamped into [mMinCellSize, mMaxCellSize]
                        if (value <= 0 || value > TableCellSplitDialog.this.mMaxCellSize) {
                            // Worked values: "9" gives coerceAtLeast(9, 1) = 9, then
                            // coerceAtMost(9, 7) = 7; "0" gives coerceAtLeast(0, 1) = 1.
                            size = RangesKt.coerceAtMost(RangesKt.coerceAtLeast(value, TableCellSplitDialog.this.mMinCellSize), TableCellSplitDialog.this.mMaxCellSize);
                            if (TableCellSplitDialog.this.mColEditText != null) {
                                TextView colView = TableCellSplitDialog.this.mColEditText;
                                String value1 = String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{size}, 1));
                                // setText runs this watcher again right away; the new text is in
                                // range, so the nested call skips clamping and only updates the
                                // confirm button.
                                colView.setText(value1);
                            }
                            if (TableCellSplitDialog.this.mColEditText != null) {
                                int length = TableCellSplitDialog.this.mColEditText.length();
                                EditText colEditText = TableCellSplitDialog.this.mColEditText;
                                if (colEditText != null) {
                                    // Puts the cursor after the last digit of the replaced text so
                                    // typing continues at the end.
                                    colEditText.setSelection(length);
                                }
                            }
                            TableCellSplitDialog.this.warning();
                        }
                    }

                    // Same clamp for the row field; value is parsed again here, so the column
                    // branch's result is never reused.
                    if (TableCellSplitDialog.this.mRowEditText != null && TableCellSplitDialog.this.mRowEditText.isInputMethodTarget()) {
                        try {
                            value = Integer.parseInt(s.toString());
                        } catch (NumberFormatException ignored) {
                        }

                        if (value <= 0 || value > TableCellSplitDialog.this.mMaxCellSize) {
                            size = RangesKt.coerceAtMost(RangesKt.coerceAtLeast(value, TableCellSplitDialog.this.mMinCellSize), TableCellSplitDialog.this.mMaxCellSize);
                            if (TableCellSplitDialog.this.mRowEditText != null) {
                                TextView rowView = TableCellSplitDialog.this.mRowEditText;
                                String rowValue = String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{size}, 1));
                                rowView.setText(rowValue);
                            }
                            if (TableCellSplitDialog.this.mRowEditText != null) {
                                int length = TableCellSplitDialog.this.mRowEditText.length();
                                EditText rowEditText = TableCellSplitDialog.this.mRowEditText;
                                if (rowEditText != null) {
                                    rowEditText.setSelection(length);
                                }
                            }
                            TableCellSplitDialog.this.warning();
                        }
                    }
                }

                EditText colText = TableCellSplitDialog.this.mColEditText;
                EditText rowText = TableCellSplitDialog.this.mRowEditText;
                // Runs even when s is empty, so clearing either field turns the confirm button off
                // until both hold text again.
                if (String.valueOf(colText != null ? colText.getText() : null).length() != 0 && String.valueOf(rowText != null ? rowText.getText() : null).length() != 0) {
                    TableCellSplitDialog.this.enableConfirmButton(true);
                } else {
                    TableCellSplitDialog.this.enableConfirmButton(false);
                }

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
     * Reads both fields as strings, turns an empty one into "0", and passes them on without
     * parsing, so the listener receives text such as "2" and "3".
     */
    private void onDone() {
        String row = String.valueOf(this.mRowEditText != null ? this.mRowEditText.getText() : null);
        String column = String.valueOf(this.mColEditText != null ? this.mColEditText.getText() : null);
        if (row.length() == 0) {
            row = "0";
        }

        if (column.length() == 0) {
            column = "0";
        }

        Bundle args = new Bundle();
        args.putString("row", row);
        args.putString("column", column);
        FragmentManager fragmentManager = this.getParentFragmentManager();
        // Whatever listener is registered on the parent fragment manager under "table_cell_split"
        // gets the bundle with the "row" and "column" keys.
        fragmentManager.setFragmentResult("table_cell_split", args);
    }

    @Override
    public void initView() {
        // Numeric input without suggestions
        if (this.mColEditText != null) {
            this.mColEditText.setInputType(524290);
        }

        // Defaults are written before addTextChangedListener, so filling them does not run the
        // clamp or show a toast.
        if (this.mColEditText != null) {
            TextView colView = this.mColEditText;
            String colValue = String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{this.mDefaultCol}, 1));
            colView.setText(colValue);
        }

        if (this.mColEditText != null) {
            this.mColEditText.addTextChangedListener(this.mSplitTextWatcher);
        }

        if (this.mRowEditText != null) {
            this.mRowEditText.setInputType(524290);
        }

        if (this.mRowEditText != null) {
            TextView rowView = this.mRowEditText;
            String rowValue = String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{this.mDefaultRow}, 1));
            rowView.setText(rowValue);
        }

        if (this.mRowEditText != null) {
            this.mRowEditText.addTextChangedListener(this.mSplitTextWatcher);
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new CustomAlertDialog.CustomAlertBuilder(this.getActivity(), Utils.getAlertDialogTheme(this.getMStyleType()));
        dialogBuilder.setTitle(this.getTitle());
        // The empty listener still closes the dialog, as AlertDialog buttons do, and no fragment
        // result is set.
        dialogBuilder.setNegativeButton(R.string.cm_btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
            }
        });
        dialogBuilder.setPositiveButton(R.string.cm_btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                TableCellSplitDialog.this.onDone();
            }
        });
        // Inflated with no parent, so the view gets its layout parameters from the dialog once
        // setView attaches it.
        this.setMView(this.requireActivity().getLayoutInflater().inflate(R.layout.table_cell_split_dialog, null, false));
        if (this.getMView() != null) {
            View mView = this.getMView();
            // Called directly so the fields are bound and initialised before the builder receives
            // the view; savedInstanceState is passed as null.
            this.onViewCreated(mView, null);
        }

        dialogBuilder.setView(this.getMView());
        AlertDialog dialog = dialogBuilder.create();
        return dialog;
    }

    @Override
    public void onLocaleChanged(int type, Integer prevLocaleId, Integer curLocaleId) {
        super.onLocaleChanged(type, prevLocaleId, curLocaleId);
        // Reloads the label strings so they follow the new locale.
        if (this.mColTextView != null) {
            this.mColTextView.setText(R.string.cm_columns);
        }

        if (this.mRowTextView != null) {
            this.mRowTextView.setText(R.string.ribbon_row);
        }

    }

    @Override
    public void onUiModeChanged() {
        super.onUiModeChanged();
        if (this.getContext() != null) {
            Context context = this.getContext();
            // Colours are looked up again from the context so they match the current UI mode.
            int color = context.getColor(R.color.fm_dialog_subtitle_text);
            if (this.mColTextView != null) {
                this.mColTextView.setTextColor(color);
            }
        }

        if (this.getContext() != null) {
            Context context = this.getContext();
            int color = context.getColor(R.color.fm_dialog_subtitle_text);
            if (this.mRowTextView != null) {
                this.mRowTextView.setTextColor(color);
            }
        }

        if (this.getContext() != null) {
            Context context = this.getContext();
            int color = context.getColor(R.color.fm_dialog_edit_text);
            if (this.mColEditText != null) {
                this.mColEditText.setTextColor(color);
            }
        }

        if (this.getContext() != null) {
            Context context = this.getContext();
            int color = context.getColor(R.color.fm_dialog_edit_text);
            if (this.mRowEditText != null) {
                this.mRowEditText.setTextColor(color);
            }
        }

        if (this.mColEditText != null) {
            Context colContext = this.getContext();
            // A fresh drawable is set so the field background follows the current UI mode; without
            // a context the background is cleared to null.
            this.mColEditText.setBackground(colContext != null ? AppCompatResources.getDrawable(colContext, R.drawable.abc_edit_text_material) : null);
        }

        if (this.mRowEditText != null) {
            Context rowContext = this.getContext();
            this.mRowEditText.setBackground(rowContext != null ? AppCompatResources.getDrawable(rowContext, R.drawable.abc_edit_text_material) : null);
        }

        if (this.getMView() != null) {
            ImageView imageView = (ImageView) this.getMView().findViewById(R.id.table_cell_multiple_image_view);
            if (imageView != null) {
                // Reloads the multiplication icon between the two fields so it matches the current
                // UI mode.
                imageView.setImageResource(R.drawable.p7_pop_ico_multiplication);
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView below uses these fields, so they must be bound first; the casts require the
        // layout to use these view types for these ids.
        this.mColEditText = (ExEditText) view.findViewById(R.id.table_cell_split_columns_edit_text);
        this.mRowEditText = (ExEditText) view.findViewById(R.id.table_cell_split_rows_edit_text);
        this.mColTextView = (AppCompatTextView) view.findViewById(R.id.table_cell_split_columns_text_view);
        this.mRowTextView = (AppCompatTextView) view.findViewById(R.id.table_cell_split_rows_text_view);
        this.initView();
    }

    @Override
    public int getTitle() {
        return R.string.dm_split;
    }

    private void warning() {
        String format = this.getResources().getString(R.string.dm_value_field_err);
        ToastHelper toastHelper = ToastHelper.INSTANCE;
        FragmentActivity activity = this.getActivity();
        // The message format is filled with the bounds 1 and 7.
        String message = String.format(format, Arrays.copyOf(new Object[]{this.mMinCellSize, this.mMaxCellSize}, 2));
        toastHelper.showToast(activity, message);
    }


}
