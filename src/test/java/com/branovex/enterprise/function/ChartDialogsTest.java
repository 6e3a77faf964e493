package com.branovex.enterprise.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.branovex.enterprise.function.chart.ChartAxisTitleDialog;
import com.branovex.enterprise.function.chart.ChartDataDialogFragment;
import com.branovex.enterprise.function.chart.ChartOtherAxisOptionDialogFragment;
import com.branovex.enterprise.function.chart.ChartTitleDialog;
import com.privenex.branovex.R;
import com.privenex.common.widget.WheelButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A chart's title, axis titles, axis options and data, from the Word screen's chart controls (its ribbon). */
@RunWith(RobolectricTestRunner.class)
public class ChartDialogsTest extends DialogTestBase {
    private static AlertDialog alert(DialogFragment dialog) {
        return (AlertDialog) dialog.getDialog();
    }

    /** Taps the switch where it is not yet as wanted. */
    private static void turn(View dialog, int id, boolean on) {
        SwitchCompat control = dialog.findViewById(id);
        if (control.isChecked() != on)
            press(control);
    }

    /** Taps the ribbon's chart control; the title's button shows the ribbon first where a screen command closed it. */
    private void tapChart(String text) {
        if (activity.findViewById(R.id.ribbonPanel).getVisibility() != View.VISIBLE)
            press(activity.findViewById(R.id.main_title_Icon));
        tap(text);
    }

    @Test
    public void setTitleAxisTitlesAndAxisOptions() throws Exception {
        open("report.docx", new byte[] { 'P', 'K' });
        tapChart("Chart Title");
        ChartTitleDialog title = shown(ChartTitleDialog.class);
        turn(title.getMView(), R.id.chart_title_switch, true);
        ((EditText) title.getMView().findViewById(R.id.chart_title_edit_text)).setText("Sales 2024");
        ok(title);
        assertTrue(calls().contains("IChartTitleModify(CHART_TITLE{nModifyMask=1 szTitle=Sales 2024 "));

        tapChart("Axis Titles");
        ChartAxisTitleDialog axes = shown(ChartAxisTitleDialog.class);
        turn(axes.getMView(), R.id.switch_layout_x_axis_title, true);
        ((EditText) axes.getMView().findViewById(R.id.x_axis_more_edit)).setText("Month");
        ok(axes);
        String calls = calls();
        assertTrue(calls.contains("szXTitle=Month"));
        // the X axis shows its title (flag 4), the Y axis none
        assertTrue(calls.contains("bAxesInfo=[4, 0]"));

        tapChart("More Axis Options");
        ChartOtherAxisOptionDialogFragment options = shown(ChartOtherAxisOptionDialogFragment.class);
        press(options.getMView().findViewById(R.id.chart_other_axis_label_switch));
        turn(options.getMView(), R.id.chart_other_axis_major_grid_switch, true);
        // the X labels turned from -90 to 45 degrees
        WheelButton slope = options.getMView().findViewById(R.id.chart_other_axis_x_label_wheel_button);
        for (int i = 0; i < 3; i++)
            press(slope.nextButton);
        assertEquals(45, slope.getIntData());
        done(options.getMView());
        calls = calls();
        // labels shown (2) with the major grid (64); the X labels at 45 degrees: slope 3 (right diagonal)
        assertTrue(calls, calls.contains("bAxesInfo=[70, 66]"));
        assertTrue(calls, calls.contains("nAlignment=[3, 0]"));

        // opened again from their controls, the dialogs show the titles set
        tapChart("Chart Title");
        assertEquals("Sales 2024", text(shown(ChartTitleDialog.class).getMView(), R.id.chart_title_edit_text));
        ok(shown(ChartTitleDialog.class));
        tapChart("Axis Titles");
        assertEquals("Month", text(shown(ChartAxisTitleDialog.class).getMView(), R.id.x_axis_more_edit));
    }

    @Test
    public void editTheChartsDataAndSeeItAgain() throws Exception {
        open("report.docx", new byte[] { 'P', 'K' });
        tapChart("Edit Data");
        View sheet = shown(ChartDataDialogFragment.class).getMView();
        // the first value cell (B2) takes 42; Done writes it into the chart
        press(sheet.findViewById(10202));
        ((EditText) sheet.findViewById(R.id.chart_data_edit_text)).setText("42");
        done(sheet);
        assertTrue(calls().contains("IChartBWPSetValueEx(CHART_BWP_SET_VALUE{nCol=1 nRow=1 szValue=42 }"));

        // opened again, the grid shows the chart's data
        tapChart("Edit Data");
        assertEquals("42", text(shown(ChartDataDialogFragment.class).getMView(), 10202));
    }

    @Test
    public void aShownTitleNeedsText() throws Exception {
        open("report.docx", new byte[] { 'P', 'K' });
        tapChart("Chart Title");
        ChartTitleDialog title = shown(ChartTitleDialog.class);
        turn(title.getMView(), R.id.chart_title_switch, true);
        ((EditText) title.getMView().findViewById(R.id.chart_title_edit_text)).setText("  ");
        assertFalse(alert(title).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        turn(title.getMView(), R.id.chart_title_switch, false);
        assertTrue(alert(title).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());

        tapChart("Axis Titles");
        ChartAxisTitleDialog axes = shown(ChartAxisTitleDialog.class);
        turn(axes.getMView(), R.id.switch_layout_y_axis_title, true);
        assertFalse(alert(axes).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        TextView y = axes.getMView().findViewById(R.id.y_axis_more_edit);
        y.setText("Units");
        assertTrue(alert(axes).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
    }
}
