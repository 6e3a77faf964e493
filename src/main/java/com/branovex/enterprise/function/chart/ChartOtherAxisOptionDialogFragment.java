/*
 * Shows a dialog for a chart's other-axis options and writes the choices back to the shared
 * ChartManager singleton. Four switches (axis label, axis line, Y logarithmic scale, major tick)
 * and two wheel buttons for the X and Y label slope are read from the view. They are seeded from
 * ChartManager.getAxisOptions() when initView runs cmdUIForAxis, and wheel picks reach mXSlope and
 * mYSlope through a main-looper Handler. The menu action calls onDone, which saves every value to
 * ChartManager and dismisses the dialog. The label-switch state decides whether the wheels are
 * enabled and whether the stored slopes are reloaded.
 */
package com.branovex.enterprise.function.chart;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.privenex.common.widget.WheelButton;
import com.privenex.branovex.R;
import com.privenex.util.Utils;
import com.branovex.enterprise.function.base.dialogfragment.BaseDialogFragment;

import unnamed.ChartManager;

/**
 * Slope values move between two forms: the wheels show angles of -90, -45, 0, 45 or 90, and
 * ChartManager stores an integer slope code. The handler converts angles to codes, and
 * getAxisLabelAlignment converts codes back to angles.
 */
public final class ChartOtherAxisOptionDialogFragment extends BaseDialogFragment {
    private boolean mbSheet;
    private WheelButton mBtnChartXLabelSlope;
    private WheelButton mBtnChartYLabelSlope;
    private SwitchCompat mSwChartAxisLabel;
    private SwitchCompat mSwChartAxisLine;
    private SwitchCompat mSwChartAxisYLog;
    private SwitchCompat mSwChartMajorTick;
    /**
     * Slope codes compared against ChartManager slopes: left vertical is 0, left diagonal 1,
     * horizontal 2, right diagonal 3, right vertical 4 and auto-rotate 5.
     */
    private final int mChartAxisHorizontal;
    private final int mChartAxisLeftDiagonal;
    /**
     * This field is never assigned, so it keeps the int default of 0, which is the code that
     * getAxisLabelAlignment maps to -90.
     */
    private int mChartAxisLeftVertical;
    private final int mChartAxisRightDiagonal;
    private final int mChartAxisRightVertical;
    private final int mChartAxisAutoRotate;
    /**
     * The slope codes that onDone saves, for X (slopes[0]) and Y (slopes[1]). They start at 0 and
     * are overwritten either by stored options or by wheel messages.
     */
    private int mXSlope;
    private int mYSlope;

    public ChartOtherAxisOptionDialogFragment() {
        this.mChartAxisLeftDiagonal = 1;
        this.mChartAxisHorizontal = 2;
        this.mChartAxisRightDiagonal = 3;
        this.mChartAxisRightVertical = 4;
        this.mChartAxisAutoRotate = 5;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In sheet mode, isChartType reads the chart through getChartInfo instead of
        // getCurrentChartInfo.
        if (2 == getMDocType()) {
            this.mbSheet = true;
        }
    }

    @Override
    public int getTitle() {
        return R.string.string_chart_element_axis_other_axis_option;
    }

    @Override
    public int getDialogFragmentLayout() {
        return R.layout.chart_other_axis_option_dialog_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View mView = getMView();
        // Each switch is looked up in the view that getMView returns after the base call. If that
        // view is null, the switch stays null and every later step that touches it is skipped.
        this.mSwChartAxisLabel = mView != null ? (SwitchCompat) mView.findViewById(R.id.chart_other_axis_label_switch) : null;
        View mView2 = getMView();
        this.mSwChartAxisLine = mView2 != null ? (SwitchCompat) mView2.findViewById(R.id.chart_other_axis_line_switch) : null;
        View mView3 = getMView();
        this.mSwChartAxisYLog = mView3 != null ? (SwitchCompat) mView3.findViewById(R.id.chart_other_axis_y_log_switch) : null;
        View mView4 = getMView();
        this.mSwChartMajorTick = mView4 != null ? (SwitchCompat) mView4.findViewById(R.id.chart_other_axis_major_grid_switch) : null;
        return getMView();
    }

    @Override
    public void initView() {
        // A Handler on the main looper runs handleMessage on the UI thread, so the wheel callbacks
        // can write the slope fields without racing the other methods here.
        Looper mainLooper = Looper.getMainLooper();
        // Receives the slope picked on either wheel button (what = button id, arg1 = its angle,
        // -90..90 by 45), kept as its slope code (-90 is 0 ... 90 is 4)
        final Handler messageHandler = new Handler(mainLooper) {
            @Override
            public void handleMessage(Message msg) {
                int arg1 = msg.arg1;
                int what = msg.what;
                int chart_other_axis_x_label_wheel_button = R.id.chart_other_axis_x_label_wheel_button;
                // Both wheels share this one handler and are told apart by msg.what, which is the
                // view id each wheel was registered with. Messages with any other id are ignored.
                if (what == chart_other_axis_x_label_wheel_button || what == R.id.chart_other_axis_y_label_wheel_button) {
                    if (what == chart_other_axis_x_label_wheel_button) {
                        // Integer division gives the code. For example, 45 gives 45 / 45 + 2 = 3
                        // (right diagonal), and -90 gives -2 + 2 = 0.
                        mXSlope = arg1 / 45 + mChartAxisHorizontal;
                    } else if (what == R.id.chart_other_axis_y_label_wheel_button) {
                        mYSlope = arg1 / 45 + mChartAxisHorizontal;
                    }
                }
            }
        };
        View mView = getMView();
        WheelButton yLabelButton = null;
        // The two wheels are set up the same way. A wheel that is missing from the layout stays
        // null and is skipped everywhere else.
        mBtnChartXLabelSlope = mView != null ? (WheelButton) mView.findViewById(R.id.chart_other_axis_x_label_wheel_button) : null;
        if (mBtnChartXLabelSlope != null) {
            WheelButton xButton = mBtnChartXLabelSlope;
            xButton.initialize(getContext(), 2, 0);
            xButton.setButtonWidth(Utils.dipToPixel(this, 48.0F));
            xButton.setStyleType(getMStyleType());
            // The values -90, 90 and 45 match the angles handled by the handler and by
            // getAxisLabelAlignment. Any value that is not a multiple of 45 would not map onto one
            // of the five codes.
            xButton.setIntegerData(-90, 90, 5, 45, 0);
            // The id passed here comes back as msg.what, which is how the shared handler knows
            // which slope field to update.
            xButton.setMessageHandler(messageHandler, R.id.chart_other_axis_x_label_wheel_button);
            xButton.resetGallery();
        }
        View mView3 = getMView();
        if (mView3 != null) {
            yLabelButton = (WheelButton) mView3.findViewById(R.id.chart_other_axis_y_label_wheel_button);
        }
        this.mBtnChartYLabelSlope = yLabelButton;
        if (this.mBtnChartYLabelSlope != null) {
            WheelButton yButton = this.mBtnChartYLabelSlope;
            yButton.initialize(getContext(), 2, 0);
            yButton.setButtonWidth(Utils.dipToPixel(this, 48.0F));
            yButton.setStyleType(getMStyleType());
            yButton.setIntegerData(-90, 90, 5, 45, 0);
            yButton.setMessageHandler(messageHandler, R.id.chart_other_axis_y_label_wheel_button);
            yButton.resetGallery();
        }
        // Toggling the label switch re-runs getAxisLabelAlignment. Switching it on reloads mXSlope
        // and mYSlope from ChartManager, which replaces any angle picked on the wheels before
        // that.
        if (this.mSwChartAxisLabel != null) {
            this.mSwChartAxisLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SwitchCompat switchCompat = mSwChartAxisLabel;
                    ChartOtherAxisOptionDialogFragment.this.getAxisLabelAlignment(switchCompat != null ? switchCompat.isChecked() : false);
                }
            });
        }

        // This runs after both wheels are found, because cmdUIForAxis sets their values and
        // enabled state. If it ran earlier, those steps would be skipped on null wheels.
        cmdUIForAxis();
    }

    /**
     * Copies the stored axis options into the switches. The label and line switches are checked
     * when the bit is set for either axis, flags[0] or flags[1].
     */
    private final void cmdUIForAxis() {
        boolean axisLineChecked;
        boolean majorTickChecked = false;
        boolean checked = true;
        ChartManager instance = ChartManager.getInstance();
        ChartManager.AxisOptions axisOptions = instance.getAxisOptions();
        SwitchCompat labelSwitch = this.mSwChartAxisLabel;
        if (labelSwitch != null) {
            // The local checked starts as true and is cleared only when bit 2 is absent from both
            // flags entries.
            if ((axisOptions.flags[0] & 2) == 0 && (axisOptions.flags[1] & 2) == 0) {
                checked = false;
            }
            labelSwitch.setChecked(checked);
        }
        SwitchCompat labelSwitchAgain = this.mSwChartAxisLabel;
        // This is called even when the label switch is null, in which case it receives false and
        // disables both wheels.
        getAxisLabelAlignment(labelSwitchAgain != null ? labelSwitchAgain.isChecked() : false);
        SwitchCompat lineSwitch = this.mSwChartAxisLine;
        if (lineSwitch != null) {
            // Bit 1 of either axis flag turns the axis-line switch on.
            if ((axisOptions.flags[0] & 1) != 0 || (axisOptions.flags[1] & 1) != 0) {
                axisLineChecked = true;
            } else {
                axisLineChecked = false;
            }
            lineSwitch.setChecked(axisLineChecked);
        }
        // For chart type 1, the log switch is forced off and disabled. onDone still saves its
        // unchecked state through setAxisYLog.
        if (isChartType(1)) {
            SwitchCompat yLogSwitch = this.mSwChartAxisYLog;
            if (yLogSwitch != null) {
                yLogSwitch.setChecked(false);
            }
            SwitchCompat yLogSwitchAgain = this.mSwChartAxisYLog;
            if (yLogSwitchAgain != null) {
                yLogSwitchAgain.setEnabled(false);
            }
        } else {
            SwitchCompat yLogSwitch = this.mSwChartAxisYLog;
            if (yLogSwitch != null) {
                yLogSwitch.setEnabled(true);
            }
            SwitchCompat yLogSwitchAgain = this.mSwChartAxisYLog;
            if (yLogSwitchAgain != null) {
                // The switch is checked only when bits 1 and 2 of logFlags[1] are both set. A
                // single bit leaves it unchecked.
                if ((axisOptions.logFlags[1] & 1) != 0 && (axisOptions.logFlags[1] & 2) != 0) {
                    checked = true;
                } else {
                    checked = false;
                }
                yLogSwitchAgain.setChecked(checked);
            }
        }
        SwitchCompat majorTickSwitch = this.mSwChartMajorTick;
        if (majorTickSwitch != null) {
            // Bit 64 of either axis flag turns the major-tick switch on.
            if ((axisOptions.flags[0] & 64) != 0 || (axisOptions.flags[1] & 64) != 0) {
                majorTickChecked = true;
            } else {
                majorTickChecked = false;
            }
            majorTickSwitch.setChecked(majorTickChecked);
        }
        // For chart type 7, the X label slope wheel and its caption are hidden. mXSlope is still
        // saved by onDone.
        if (isChartType(7)) {
            View mView = getMView();
            TextView textView = mView != null ? (TextView) mView.findViewById(R.id.chart_other_axis_x_label_tilt_text) : null;
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
            WheelButton wheelButton = this.mBtnChartXLabelSlope;
            if (wheelButton != null) {
                wheelButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When enabled is true, this enables both wheels, loads both stored slope codes and moves each
     * wheel to the matching angle. When it is false, it only disables the wheels and leaves
     * mXSlope and mYSlope as they were.
     */
    private final void getAxisLabelAlignment(boolean enabled) {
        if (enabled) {
            WheelButton xButton = this.mBtnChartXLabelSlope;
            if (xButton != null) {
                xButton.setUIEnable(true);
            }
            WheelButton yButton = this.mBtnChartYLabelSlope;
            if (yButton != null) {
                yButton.setUIEnable(true);
            }
            ChartManager instance = ChartManager.getInstance();
            ChartManager.AxisOptions axisOptions = instance.getAxisOptions();
            // These fields are overwritten here, so a later onDone saves the stored codes unless a
            // wheel sends a new angle after this point.
            this.mXSlope = axisOptions.slopes[0];
            this.mYSlope = axisOptions.slopes[1];
            // The code-to-angle mapping is 0 to -90, 1 to -45, 2 or 5 to 0, 3 to 45 and 4 to 90.
            // Any other code leaves the wheel where it was.
            if (this.mXSlope == this.mChartAxisLeftVertical) {
                WheelButton button = this.mBtnChartXLabelSlope;
                if (button != null) {
                    button.setIntegerValue(-90, false);
                }
            } else if (this.mXSlope == this.mChartAxisLeftDiagonal) {
                WheelButton button = this.mBtnChartXLabelSlope;
                if (button != null) {
                    button.setIntegerValue(-45, false);
                }
            } else if (this.mXSlope == this.mChartAxisHorizontal || this.mXSlope == this.mChartAxisAutoRotate) {
                WheelButton button = this.mBtnChartXLabelSlope;
                if (button != null) {
                    button.setIntegerValue(0, false);
                }
            } else if (this.mXSlope == this.mChartAxisRightDiagonal) {
                WheelButton button = this.mBtnChartXLabelSlope;
                if (button != null) {
                    button.setIntegerValue(45, false);
                }
            } else if (this.mXSlope == this.mChartAxisRightVertical) {
                WheelButton button = this.mBtnChartXLabelSlope;
                if (button != null) {
                    button.setIntegerValue(90, false);
                }
            }
            // The Y wheel uses the same mapping, read from slopes[1]. Every branch returns, so the
            // disable steps below run only when enabled is false.
            if (axisOptions.slopes[1] == this.mChartAxisLeftVertical) {
                WheelButton button = this.mBtnChartYLabelSlope;
                if (button != null) {
                    button.setIntegerValue(-90, false);
                    return;
                }
                return;
            } else if (axisOptions.slopes[1] == this.mChartAxisLeftDiagonal) {
                WheelButton button = this.mBtnChartYLabelSlope;
                if (button != null) {
                    button.setIntegerValue(-45, false);
                    return;
                }
                return;
            } else if (axisOptions.slopes[1] == this.mChartAxisHorizontal || axisOptions.slopes[1] == this.mChartAxisAutoRotate) {
                WheelButton button = this.mBtnChartYLabelSlope;
                if (button != null) {
                    button.setIntegerValue(0, false);
                    return;
                }
                return;
            } else if (axisOptions.slopes[1] == this.mChartAxisRightDiagonal) {
                WheelButton button = this.mBtnChartYLabelSlope;
                if (button != null) {
                    button.setIntegerValue(45, false);
                    return;
                }
                return;
            } else if (axisOptions.slopes[1] == this.mChartAxisRightVertical) {
                WheelButton button = this.mBtnChartYLabelSlope;
                if (button != null) {
                    button.setIntegerValue(90, false);
                    return;
                }
                return;
            } else {
                return;
            }
        }
        // On the disabled path the slope fields are not reloaded. If label alignment was never
        // enabled, they still hold the default 0.
        WheelButton xButton = this.mBtnChartXLabelSlope;
        if (xButton != null) {
            xButton.setUIEnable(false);
        }
        WheelButton yButton = this.mBtnChartYLabelSlope;
        if (yButton != null) {
            yButton.setUIEnable(false);
        }
    }

    /**
     * Compares the current chart's type with the given value. In sheet mode, a null ChartInfo
     * counts as no match.
     */
    private final boolean isChartType(int type) {
        int chartType;
        if (this.mbSheet) {
            ChartManager instance = ChartManager.getInstance();
            // mbSheet is true on this path, so the argument passed here is always false.
            ChartManager.ChartInfo chartInfo = instance.getChartInfo(!this.mbSheet);
            if (chartInfo == null) {
                return false;
            }
            chartType = chartInfo.type;
        } else {
            ChartManager instance = ChartManager.getInstance();
            chartType = instance.getCurrentChartInfo().type;
        }
        return chartType == type;
    }


    /**
     * Reads every switch before writing anything, then pushes the values to ChartManager in a
     * fixed order: label, both slopes, line, Y log and major tick. It then closes the dialog.
     */
    private final void onDone() {
        SwitchCompat labelSwitch = this.mSwChartAxisLabel;
        Boolean axisLabelChecked = labelSwitch != null ? Boolean.valueOf(labelSwitch.isChecked()) : null;
        SwitchCompat lineSwitch = this.mSwChartAxisLine;
        Boolean axisLineChecked = lineSwitch != null ? Boolean.valueOf(lineSwitch.isChecked()) : null;
        SwitchCompat yLogSwitch = this.mSwChartAxisYLog;
        Boolean axisYLogChecked = yLogSwitch != null ? Boolean.valueOf(yLogSwitch.isChecked()) : null;
        SwitchCompat majorTickSwitch = this.mSwChartMajorTick;
        Boolean majorTickChecked = majorTickSwitch != null ? Boolean.valueOf(majorTickSwitch.isChecked()) : null;

        // A null Boolean means the switch was not found, and its setter is skipped so the stored
        // value stays unchanged.
        if (axisLabelChecked != null) {
            boolean checked = axisLabelChecked.booleanValue();
            ChartManager.getInstance().setAxisLabel(checked);
        }
        // Saves whatever the fields hold at this point: either the stored code loaded by
        // getAxisLabelAlignment, or the code of the last angle sent by a wheel.
        ChartManager.getInstance().setSlope(0, this.mXSlope);
        ChartManager.getInstance().setSlope(1, this.mYSlope);
        if (axisLineChecked != null) {
            boolean checked = axisLineChecked.booleanValue();
            ChartManager.getInstance().setAxisLine(checked);
        }
        if (axisYLogChecked != null) {
            boolean checked = axisYLogChecked.booleanValue();
            ChartManager.getInstance().setAxisYLog(checked);
        }
        if (majorTickChecked != null) {
            boolean checked = majorTickChecked.booleanValue();
            ChartManager.getInstance().setMajorTick(checked);
        }
        // dismiss is called only after every setter has run, so the dialog closes with all choices
        // already written.
        dismiss();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        onDone();
        return true;
    }

    @Override
    public void onLocaleChanged(int localeType) {
        super.onLocaleChanged(localeType);
        View mView = getMView();
        if (mView != null) {
            TextView textView = (TextView) mView.findViewById(R.id.chart_other_axis_label_text);
            if (textView != null) {
                textView.setText(R.string.string_panel_chart_axis_label);
            }
        }
        View mView2 = getMView();
        if (mView2 != null) {
            TextView textView = (TextView) mView2.findViewById(R.id.chart_other_axis_x_label_tilt_text);
            if (textView != null) {
                textView.setText(R.string.dialog_fragment_chart_axis_x_label_slope);
            }
        }
        View mView3 = getMView();
        if (mView3 != null) {
            TextView textView = (TextView) mView3.findViewById(R.id.chart_other_axis_y_label_tilt_text);
            if (textView != null) {
                textView.setText(R.string.dialog_fragment_chart_axis_y_label_slope);
            }
        }
        View mView4 = getMView();
        if (mView4 != null) {
            TextView textView = (TextView) mView4.findViewById(R.id.chart_other_axis_line_text);
            if (textView != null) {
                textView.setText(R.string.string_panel_chart_axis_line);
            }
        }
        View mView5 = getMView();
        if (mView5 != null) {
            TextView textView = (TextView) mView5.findViewById(R.id.chart_other_axis_log_text);
            if (textView != null) {
                textView.setText(R.string.dialog_fragment_chart_axis_y_log);
            }
        }
        View mView6 = getMView();
        if (mView6 != null) {
            TextView textView = (TextView) mView6.findViewById(R.id.chart_other_axis_major_grid_text);
            if (textView != null) {
                textView.setText(R.string.dialog_fragment_chart_major_grid);
            }
        }
    }

    @Override
    public void onUiModeChanged() {
        super.onUiModeChanged();
        Context context = getContext();
        if (context != null) {
            int color = context.getColor(R.color.common_popover_text);
            View mView = getMView();
            if (mView != null) {
                TextView textView = (TextView) mView.findViewById(R.id.chart_other_axis_label_text);
                if (textView != null) {
                    textView.setTextColor(color);
                }
            }
        }
        context = getContext();
        if (context != null) {
            int color = context.getColor(R.color.common_popover_text);
            View mView = getMView();
            if (mView != null) {
                TextView textView = (TextView) mView.findViewById(R.id.chart_other_axis_x_label_tilt_text);
                if (textView != null) {
                    textView.setTextColor(color);
                }
            }
        }
        context = getContext();
        if (context != null) {
            int color = context.getColor(R.color.common_popover_text);
            View mView = getMView();
            if (mView != null) {
                TextView textView = (TextView) mView.findViewById(R.id.chart_other_axis_y_label_tilt_text);
                if (textView != null) {
                    textView.setTextColor(color);
                }
            }
        }
        // The last three captions (axis line, Y log, major grid) use cm_title_sub_text, while the
        // first three use common_popover_text.
        context = getContext();
        if (context != null) {
            int color = context.getColor(R.color.cm_title_sub_text);
            View mView = getMView();
            if (mView != null) {
                TextView textView = (TextView) mView.findViewById(R.id.chart_other_axis_line_text);
                if (textView != null) {
                    textView.setTextColor(color);
                }
            }
        }
        context = getContext();
        if (context != null) {
            int color = context.getColor(R.color.cm_title_sub_text);
            View mView = getMView();
            if (mView != null) {
                TextView textView = (TextView) mView.findViewById(R.id.chart_other_axis_log_text);
                if (textView != null) {
                    textView.setTextColor(color);
                }
            }
        }
        context = getContext();
        if (context != null) {
            int color = context.getColor(R.color.cm_title_sub_text);
            View mView = getMView();
            if (mView != null) {
                TextView textView = (TextView) mView.findViewById(R.id.chart_other_axis_major_grid_text);
                if (textView != null) {
                    textView.setTextColor(color);
                }
            }
        }
        // Both wheels redraw with their style drawables, and each switch is passed to
        // setSwitchColor, including any that are null.
        WheelButton xButton = this.mBtnChartXLabelSlope;
        if (xButton != null) {
            xButton.applyStyleDrawables();
        }
        WheelButton yButton = this.mBtnChartYLabelSlope;
        if (yButton != null) {
            yButton.applyStyleDrawables();
        }
        setSwitchColor(mSwChartAxisLabel);
        setSwitchColor(mSwChartAxisLine);
        setSwitchColor(mSwChartAxisYLog);
        setSwitchColor(mSwChartMajorTick);
    }
}
