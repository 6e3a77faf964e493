/*
 * Shows a dialog where the user turns the chart's X and Y axis titles on or off and edits their
 * text, then writes the result to the shared ChartManager. onCreateDialog inflates the layout and
 * calls onViewCreated itself, which binds the six views and runs initView. initView fills the
 * controls from ChartManager's axis flags and titles and only then attaches listeners, so the
 * initial setText calls do not trigger the watchers. While the dialog is open, the switch listener
 * and two text watchers decide whether the confirm button is enabled. Tapping OK runs
 * setChartAxisTitle, which pushes visibility and any non-empty titles back to ChartManager.
 */
package com.branovex.enterprise.function.chart;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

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
 * Every view field is nullable and is checked before each use, so any method that runs before
 * onViewCreated has bound the views does nothing to them.
 */
public final class ChartAxisTitleDialog extends BaseDialog {
    
    
    /**
     * Set only in initView when getMDocType() returns 2. Its negation is the argument that selects
     * which axis titles ChartManager returns.
     */
    private boolean mIsSheet;
    
    private ClearEditText mXAxisEditText;
    
    private ClearEditText mYAxisEditText;
    
    private SwitchCompat mXAxisSwitch;
    
    private SwitchCompat mYAxisSwitch;
    
    /**
     * Label views beside each switch. They are touched only for locale text and theme colour,
     * never for state.
     */
    private TextView mXAxisShowHideTextView;
    
    private TextView mYAxisShowHideTextView;
    
    
    
    /**
     * Copies the stored state into the controls, X axis first, then Y. A shown title gets a
     * checked switch and an enabled field. A stored title that is null or empty falls back to the
     * cm_chart_axis_title string, so a shown axis never opens blank. A hidden title leaves the
     * field disabled and empty when nothing is stored, so the hint shows.
     */
    private final void cmdUIForXYAxis() {
        ChartManager.AxisFlags axisFlags = ChartManager.getInstance().getAxisFlags();
        // Index 0 of flags is the X axis and index 1 is the Y axis; setChartAxisTitle uses the
        // same indices when it writes visibility back.
        ChartManager.AxisTitles axisTitles = ChartManager.getInstance().getAxisTitles(!this.mIsSheet);
        // Bit 0x4 of an axis flag marks its title as shown
        if ((axisFlags.flags[0] & 4) != 0) {
            SwitchCompat xAxisSwitch = this.mXAxisSwitch;
            if(xAxisSwitch != null) {
                xAxisSwitch.setChecked(true);
            }
            View xAxisView = this.mXAxisEditText;
            if(xAxisView != null) {
                xAxisView.setEnabled(true);
            }
            TextView xAxisEditText;
            // compareTo("") != 0 is true only for a non-empty string, so null and "" take the same
            // default-text path.
            if(axisTitles.xTitle != null) {
                if(axisTitles.xTitle.compareTo("") != 0) {
                    xAxisEditText = this.mXAxisEditText;
                    if(xAxisEditText != null) {
                        xAxisEditText.setText(axisTitles.xTitle);
                    }
                } else {
                    xAxisEditText = this.mXAxisEditText;
                    if(xAxisEditText != null)  {
                        xAxisEditText.setText(R.string.cm_chart_axis_title);
                    }
                }
            } else {
                xAxisEditText = this.mXAxisEditText;
                if(xAxisEditText != null) {
                    xAxisEditText.setText(R.string.cm_chart_axis_title);
                }
            }
        } else {
            SwitchCompat xAxisSwitch = this.mXAxisSwitch;
            if(xAxisSwitch != null) {
                xAxisSwitch.setChecked(false);
            }
            View xAxisView = this.mXAxisEditText;
            if(xAxisView != null) {
                xAxisView.setEnabled(false);
            }
            TextView xAxisEditText;
            if(axisTitles.xTitle != null) {
                if(axisTitles.xTitle.compareTo("") != 0) {
                    xAxisEditText = this.mXAxisEditText;
                    if(xAxisEditText != null) {
                        xAxisEditText.setText(axisTitles.xTitle);
                    }
                } else {
                    xAxisEditText = this.mXAxisEditText;
                    if(xAxisEditText != null) {
                        xAxisEditText.setText("");
                    }
                }
            } else {
                xAxisEditText = this.mXAxisEditText;
                if(xAxisEditText != null) {
                    xAxisEditText.setText("");
                }
            }
            // Hint colour is reset only in the hidden branch, where the field may be empty and
            // show its hint.
            xAxisEditText = this.mXAxisEditText;
            if(xAxisEditText != null) {
                int hintColor = this.getResources().getColor(R.color.cm_edit_text_hint, null);
                xAxisEditText.setHintTextColor(hintColor);
            }
        }

        // The Y block is the last step, so its early returns below end the method without skipping
        // anything else.
        if ((axisFlags.flags[1] & 4) != 0) {
            SwitchCompat yAxisSwitch = this.mYAxisSwitch;
            if(yAxisSwitch != null) {
                yAxisSwitch.setChecked(true);
            }
            View yAxisView = this.mYAxisEditText;
            if(yAxisView != null) {
                yAxisView.setEnabled(true);
            }
            TextView yAxisEditText;
            if(axisTitles.yTitle != null) {
                if(axisTitles.yTitle.compareTo("") != 0) {
                    yAxisEditText = this.mYAxisEditText;
                    if(yAxisEditText != null) {
                        yAxisEditText.setText(axisTitles.yTitle);
                    }
                    // Stored Y title was written, so the shared default-text line at the end of
                    // this branch must not run.
                    return;
                }
                yAxisEditText = this.mYAxisEditText;
                if(yAxisEditText == null) {
                    return;
                }
            } else {
                yAxisEditText = this.mYAxisEditText;
                if(yAxisEditText == null) {
                    return;
                }
            }
            // Reached when the Y title is shown but the stored title is null or empty, e.g. yTitle
            // == "" puts the default title text in the field.
            yAxisEditText.setText(R.string.cm_chart_axis_title);
        } else {
            SwitchCompat yAxisSwitch = this.mYAxisSwitch;
            if(yAxisSwitch != null) {
                yAxisSwitch.setChecked(false);
            }
            View yAxisView = this.mYAxisEditText;
            if(yAxisView != null) {
                yAxisView.setEnabled(false);
            }
            TextView yAxisEditText;
            if(axisTitles.yTitle != null) {
                if(axisTitles.yTitle.compareTo("") != 0) {
                    yAxisEditText = this.mYAxisEditText;
                    if(yAxisEditText != null) {
                        yAxisEditText.setText(axisTitles.yTitle);
                    }
                } else {
                    yAxisEditText = this.mYAxisEditText;
                    if(yAxisEditText != null) {
                        yAxisEditText.setText("");
                    }
                }
            } else {
                yAxisEditText = this.mYAxisEditText;
                if(yAxisEditText != null) {
                    yAxisEditText.setText("");
                }
            }
            yAxisEditText = this.mYAxisEditText;
            if(yAxisEditText != null) {
                int hintColor = this.getResources().getColor(R.color.cm_edit_text_hint, null);
                yAxisEditText.setHintTextColor(hintColor);
            }
        }
        
    }
    
    /**
     * Puts one checked-change listener on both switches and one text watcher on each field, plus a
     * 31-character and emoji input filter on each field. Each callback recomputes the confirm
     * button state from all four controls, not just the one that changed.
     */
    private final void setListener() {
        CompoundButton.OnCheckedChangeListener checkedChangeListener = (CompoundButton.OnCheckedChangeListener)(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton it, boolean result) {
                // Both switches share this listener, so the view id picks which field to enable or
                // disable to match the switch.
                int id = it.getId();
                EditText editText;
                if(id == R.id.switch_layout_x_axis_title) {
                    editText = mXAxisEditText;
                    if(editText != null) {
                        editText.setEnabled(result);
                    }
                } else if(id == R.id.switch_layout_y_axis_title) {
                    editText = mYAxisEditText;
                    if(editText != null) {
                        editText.setEnabled(result);
                    }
                }

                // OK stays enabled unless a switched-on axis has a blank title. Example: X on with
                // "  ", Y off gives false; X off, Y on with "Sales" gives true.
                boolean enable = true;
                CompoundButton xAxisSwitch = mXAxisSwitch;
                if(xAxisSwitch != null && xAxisSwitch.isChecked() && StringsKt.isBlank(String.valueOf(mXAxisEditText != null ? mXAxisEditText.getText() : null))) {
                    enable = false;
                } else {
                    CompoundButton yAxisSwitch = mYAxisSwitch;
                    if(yAxisSwitch != null && yAxisSwitch.isChecked() && StringsKt.isBlank(String.valueOf(mYAxisEditText != null ? mYAxisEditText.getText() : null))) {
                        enable = false;
                    }
                }

                enableConfirmButton(enable);
            }
        });
        // Only onTextChanged does work; the before and after hooks are empty overrides required by
        // TextWatcher.
        final TextWatcher xAxisTextWatcher = (TextWatcher)(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Logic for an X edit: blank X text always disables. Non-blank X enables when the
                // Y switch is off, or when it is on with non-blank Y text. A missing Y switch
                // disables.
                boolean enable = false;
                if(!StringsKt.isBlank(String.valueOf(mXAxisEditText != null ? mXAxisEditText.getText() : null))) {
                    CompoundButton yAxisSwitch = mYAxisSwitch;
                    enable = true;
                    // Reached when Y is off, missing, or on but blank. The inner test re-enables
                    // only the "Y switch present and off" case.
                    if(yAxisSwitch == null || !yAxisSwitch.isChecked()
                            || StringsKt.isBlank(String.valueOf(mYAxisEditText != null ? mYAxisEditText.getText() : null))) {
                        yAxisSwitch = mYAxisSwitch;
                        if(yAxisSwitch != null && !yAxisSwitch.isChecked()) {
                            enable = true;
                        } else {
                            enable = false;
                        }
                    }
                }

                enableConfirmButton(enable);
                // The length filter caps input at 31 characters, so this fires when the text
                // reaches the cap and warns that no more characters fit.
                if(String.valueOf(mXAxisEditText != null ? mXAxisEditText.getText() : null).length() >= 31) {
                    ToastHelper.showToast((Context)getActivity(), R.string.dialog_toast_chart_name_limit);
                }
            }
        });
        final TextWatcher yAxisTextWatcher = (TextWatcher)(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Logic for a Y edit: it disables when the X switch is missing, when X is on with
                // blank text, or when Y text is blank. Unlike the switch listener, it does not
                // check whether the Y switch is on.
                boolean enable = true;

                CompoundButton xAxisSwitch = mXAxisSwitch;
                // Example: X on with "Time" and Y text "Units" leaves enable true; clearing Y text
                // makes it false.
                if(xAxisSwitch == null || (xAxisSwitch.isChecked() && StringsKt.isBlank(String.valueOf(mXAxisEditText != null ? mXAxisEditText.getText() : null)))) {
                    enable = false;
                } else if(StringsKt.isBlank(String.valueOf(mYAxisEditText != null ? mYAxisEditText.getText() : null))) {
                    enable = false;
                }

                enableConfirmButton(enable);
                if(String.valueOf(mYAxisEditText != null ? mYAxisEditText.getText() : null).length() >= 31) {
                    ToastHelper.showToast((Context)getActivity(), R.string.dialog_toast_chart_name_limit);
                }
            }
        });
        // Listeners are attached after cmdUIForXYAxis has set the initial checked states and text,
        // so that setup does not run these callbacks.
        SwitchCompat axisSwitch = mXAxisSwitch;
        if(axisSwitch != null) {
            axisSwitch.setOnCheckedChangeListener(checkedChangeListener);
        }

        axisSwitch = mYAxisSwitch;
        if(axisSwitch != null) {
            axisSwitch.setOnCheckedChangeListener(checkedChangeListener);
        }

        TextView axisEditText = mXAxisEditText;
        if(axisEditText != null) {
            // A fresh filter array is built for each field, so each field's filters are set
            // separately.
            InputFilter[] xFilters = new InputFilter[]{(InputFilter)(new InputFilter.LengthFilter(31)), Utils.getEmojiFilter()};
            axisEditText.setFilters(xFilters);
        }

        axisEditText = mXAxisEditText;
        if(axisEditText != null) {
            axisEditText.addTextChangedListener(xAxisTextWatcher);
        }

        axisEditText = mYAxisEditText;
        if(axisEditText != null) {
            InputFilter[] yFilters = new InputFilter[]{(InputFilter)(new InputFilter.LengthFilter(31)), Utils.getEmojiFilter()};
            axisEditText.setFilters(yFilters);
        }

        axisEditText = mYAxisEditText;
        if(axisEditText != null) {
            axisEditText.addTextChangedListener(yAxisTextWatcher);
        }
        
    }
    
    /**
     * The same string is used as the dialog title and as the default axis title text in
     * cmdUIForXYAxis.
     */
    @Override
    public int getTitle() {
        return R.string.cm_chart_axis_title;
    }
    
    @Override
    public void initView() {
        // Must run before cmdUIForXYAxis, which reads mIsSheet to choose which titles to load.
        if(2 == getMDocType()) {
            mIsSheet = true;
        }

        // Order matters: fill the controls first, then attach listeners.
        cmdUIForXYAxis();
        setListener();
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the dialog with the theme for the current style type. The negative button only
        // dismisses.
        AlertDialog.Builder dialogBuilder = (AlertDialog.Builder) (new CustomAlertDialog.CustomAlertBuilder((Context) this.getActivity(), Utils.getAlertDialogTheme(this.getMStyleType())));
        dialogBuilder.setTitle(this.getTitle());
        dialogBuilder.setNegativeButton(R.string.cm_btn_cancel, (DialogInterface.OnClickListener) (new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int n) {
                dialogInterface.dismiss();
            }
        }));
        // The positive button applies the changes through setChartAxisTitle. The AlertDialog
        // closes on its own afterwards.
        dialogBuilder.setPositiveButton(R.string.cm_btn_ok, (DialogInterface.OnClickListener) (new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int n) {
                setChartAxisTitle();
            }
        }));
        // The content view is inflated here and passed to onViewCreated directly, so the fields
        // are bound and filled before setView attaches the view to the dialog.
        this.setMView(this.requireActivity().getLayoutInflater().inflate(R.layout.chart_axis_title_dialog, null, false));
        View view = getMView();
        if (view != null) {
            this.onViewCreated(view, null);
        }

        dialogBuilder.setView(this.getMView());
        AlertDialog dialog = dialogBuilder.create();
        return (Dialog)dialog;
    }
    
    /**
     * Reapplies the localized switch labels and the shared hint on both fields after the parent
     * handles the locale change. The checked state and typed text are not changed.
     */
    @Override
    public void onLocaleChanged(int language, Integer prevDPIMode, Integer currDPIMode) {
        super.onLocaleChanged(language, prevDPIMode, currDPIMode);
        TextView textView = mXAxisShowHideTextView;
        if(textView != null) {
            textView.setText(R.string.string_chart_axis_title_xaxis);
        }

        textView = mXAxisEditText;
        if(textView != null) {
            textView.setHint(R.string.ribbon_empty);
        }

        textView = mYAxisShowHideTextView;
        if(textView != null) {
            textView.setText(R.string.string_chart_axis_title_yaxis);
        }

        textView = mYAxisEditText;
        if(textView != null) {
            textView.setHint(R.string.ribbon_empty);
        }
        
    }
    
    /**
     * Recolours the labels, switches, field text and hints for the new UI mode. Each block fetches
     * the context again and skips the step if it is null, so a detached fragment changes nothing.
     */
    @Override
    public void onUiModeChanged() {
        super.onUiModeChanged();
        Context context = this.getContext();
        if(context != null) {
            int subtitleColor = context.getColor(R.color.fm_dialog_subtitle_text);
            TextView xAxisShowHideTextView = mXAxisShowHideTextView;
            if(xAxisShowHideTextView != null) {
                xAxisShowHideTextView.setTextColor(subtitleColor);
            }
        }

        context = this.getContext();
        if(context != null) {
            int subtitleColor = context.getColor(R.color.fm_dialog_subtitle_text);
            TextView yAxisShowHideTextView = mYAxisShowHideTextView;
            if(yAxisShowHideTextView != null) {
                yAxisShowHideTextView.setTextColor(subtitleColor);
            }
        }

        // setSwitchColor comes from the parent class and is called once per switch.
        setSwitchColor(mXAxisSwitch);
        setSwitchColor(mYAxisSwitch);
        context = this.getContext();
        if(context != null) {
            ColorStateList textColors = context.getColorStateList(R.color.fm_dialog_edit_text);
            if(textColors != null) {
                TextView xAxisEditText = mXAxisEditText;
                if(xAxisEditText != null) {
                    xAxisEditText.setTextColor(textColors);
                }
            }
        }

        context = this.getContext();
        if(context != null) {
            int hintColor = context.getColor(R.color.fm_dialog_edit_hint_text);
            TextView xAxisEditText = mXAxisEditText;
            if(xAxisEditText != null) {
                xAxisEditText.setHintTextColor(hintColor);
            }
        }

        // After the text and hint colours are set, applyUiMode lets the custom field update its
        // own parts for the mode.
        ClearEditText xAxisClearEditText = mXAxisEditText;
        if(xAxisClearEditText != null) {
            xAxisClearEditText.applyUiMode();
        }

        context = this.getContext();
        if(context != null) {
            ColorStateList textColors = context.getColorStateList(R.color.fm_dialog_edit_text);
            if(textColors != null) {
                TextView yAxisEditText = mYAxisEditText;
                if(yAxisEditText != null) {
                    yAxisEditText.setTextColor(textColors);
                }
            }
        }

        context = this.getContext();
        if(context != null) {
            int hintColor = context.getColor(R.color.fm_dialog_edit_hint_text);
            TextView yAxisEditText = mYAxisEditText;
            if(yAxisEditText != null) {
                yAxisEditText.setHintTextColor(hintColor);
            }
        }

        ClearEditText yAxisClearEditText = mYAxisEditText;
        if(yAxisClearEditText != null) {
            yAxisClearEditText.applyUiMode();
        }
    }
    
    /**
     * Binds all six views by id and then calls initView. onCreateDialog calls this directly with a
     * null bundle.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mXAxisShowHideTextView = (TextView)view.findViewById(R.id.chart_x_axis_text_view);
        mYAxisShowHideTextView = (TextView)view.findViewById(R.id.chart_y_axis_text_view);
        mXAxisSwitch = (SwitchCompat)view.findViewById(R.id.switch_layout_x_axis_title);
        mYAxisSwitch = (SwitchCompat)view.findViewById(R.id.switch_layout_y_axis_title);
        mXAxisEditText = (ClearEditText)view.findViewById(R.id.x_axis_more_edit);
        mYAxisEditText = (ClearEditText)view.findViewById(R.id.y_axis_more_edit);
        // Every field is assigned before initView, because cmdUIForXYAxis and setListener read
        // them.
        initView();
    }
    
    /**
     * Runs when OK is tapped. For each axis (0 = X, 1 = Y) it writes visibility from the switch. A
     * title is sent only if the switch is on and the field is non-empty. An empty field or a
     * switched-off axis leaves the stored title as it was.
     */
    public final void setChartAxisTitle() {
        Editable editable = null;
        SwitchCompat axisSwitch = mXAxisSwitch;
        if(axisSwitch != null && axisSwitch.isChecked()) {
            ChartManager.getInstance().setAxisTitleVisible(0, true);
            TextView xAxisEditText = mXAxisEditText;
            // length() is the raw character count, so a title of spaces still passes here and is
            // sent as is. The button checks use isBlank instead.
            if(xAxisEditText != null && xAxisEditText.length() != 0) {
                ChartManager chartManager = ChartManager.getInstance();
                ChartManager.TitleAction action = ChartManager.TitleAction.MODIFY_CHART_XTITLE;
                EditText xAxisText = mXAxisEditText;
                String title = String.valueOf(xAxisText != null ? xAxisText.getText() : null);
                chartManager.setAxisTitle(action, title);
            }
        } else {
            ChartManager.getInstance().setAxisTitleVisible(0, false);
        }

        axisSwitch = mYAxisSwitch;
        if(axisSwitch != null && axisSwitch.isChecked()) {
            ChartManager.getInstance().setAxisTitleVisible(1, true);
            TextView yAxisEditText = mYAxisEditText;
            if(yAxisEditText != null && yAxisEditText.length() != 0) {
                ChartManager chartManager = ChartManager.getInstance();
                ChartManager.TitleAction action = ChartManager.TitleAction.MODIFY_CHART_YTITLE;
                EditText yAxisText = mYAxisEditText;
                if(yAxisText != null) {
                    editable = yAxisText.getText();
                }

                // editable stays null only if the field vanished between the length check and
                // here. Otherwise it holds the field's current text.
                String title = String.valueOf(editable);
                chartManager.setAxisTitle(action, title);
            }
        } else {
            ChartManager.getInstance().setAxisTitleVisible(1, false);
        }
        
    }
    
    
}
