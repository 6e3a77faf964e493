package com.branovex.enterprise.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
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

/** A chart's title, axis titles, axis options and data, from the Word screen's chart controls. */
@RunWith(RobolectricTestRunner.class)
public class ChartDialogsTest extends DialogTestBase {
    private static AlertDialog alert(DialogFragment dialog) {
        return (AlertDialog) dialog.getDialog();
    }


    @Test
    public void setTitleAxisTitlesAndAxisOptions() throws Exception {
        open("report.docx", new byte[] { 'P', 'K' });
        fire(UI + "UiChartChartTitleCommand", args());
        ChartTitleDialog title = shown(ChartTitleDialog.class);
        ((SwitchCompat) title.getMView().findViewById(R.id.chart_title_switch)).setChecked(true);
        ((EditText) title.getMView().findViewById(R.id.chart_title_edit_text)).setText("Sales 2024");
        ok(title);
        assertTrue(calls().contains("IChartTitleModify(CHART_TITLE{nModifyMask=1 szTitle=Sales 2024 "));

        fire(UI + "UiChartAxesTitleCommand", args());
        ChartAxisTitleDialog axes = shown(ChartAxisTitleDialog.class);
        ((SwitchCompat) axes.getMView().findViewById(R.id.switch_layout_x_axis_title)).setChecked(true);
        ((EditText) axes.getMView().findViewById(R.id.x_axis_more_edit)).setText("Month");
        ok(axes);
        String calls = calls();
        assertTrue(calls.contains("szXTitle=Month"));
        // the X axis shows its title (flag 4), the Y axis none
        assertTrue(calls.contains("bAxesInfo=[4, 0]"));

        fire(UI + "UiChartAxesMoreAxesOptionsCommand", args());
        ChartOtherAxisOptionDialogFragment options = shown(ChartOtherAxisOptionDialogFragment.class);
        ((SwitchCompat) options.getMView().findViewById(R.id.chart_other_axis_label_switch)).performClick();
        ((SwitchCompat) options.getMView().findViewById(R.id.chart_other_axis_major_grid_switch)).setChecked(true);
        // the X labels turned from -90 to 45 degrees
        WheelButton slope = options.getMView().findViewById(R.id.chart_other_axis_x_label_wheel_button);
        for (int i = 0; i < 3; i++)
            slope.nextButton.performClick();
        idle();
        assertEquals(45, slope.getIntData());
        ((Toolbar) options.getMView().findViewById(R.id.dialog_fragment_toolbar)).getMenu().performIdentifierAction(R.id.menu_done, 0);
        idle();
        calls = calls();
        // labels shown (2) with the major grid (64); the X labels at 45 degrees: slope 3 (right diagonal)
        assertTrue(calls, calls.contains("bAxesInfo=[70, 66]"));
        assertTrue(calls, calls.contains("nAlignment=[3, 0]"));
    }

    @Test
    public void editTheChartsDataAndSeeItAgain() throws Exception {
        open("report.docx", new byte[] { 'P', 'K' });
        tap("Edit Data");
        View sheet = shown(ChartDataDialogFragment.class).getMView();
        // the first value cell (B2) takes 42; Done writes it into the chart
        sheet.findViewById(10202).performClick();
        ((EditText) sheet.findViewById(R.id.chart_data_edit_text)).setText("42");
        Menu menu = ((Toolbar) sheet.findViewById(R.id.dialog_fragment_toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.menu_done).isVisible() && menu.findItem(R.id.menu_done).isEnabled());
        menu.performIdentifierAction(R.id.menu_done, 0);
        idle();
        assertTrue(calls().contains("IChartBWPSetValueEx(CHART_BWP_SET_VALUE{nCol=1 nRow=1 szValue=42 }"));

        // opened again, the grid shows the chart's data (as the button sends it: the ribbon panel closes after a
        // screen command, and nothing opens it again yet)
        fire(UI + "UiChartEditDataCommand", args());
        assertEquals("42", text(shown(ChartDataDialogFragment.class).getMView(), 10202));
    }

    @Test
    public void aShownTitleNeedsText() throws Exception {
        open("report.docx", new byte[] { 'P', 'K' });
        fire(UI + "UiChartChartTitleCommand", args());
        ChartTitleDialog title = shown(ChartTitleDialog.class);
        ((SwitchCompat) title.getMView().findViewById(R.id.chart_title_switch)).setChecked(true);
        ((EditText) title.getMView().findViewById(R.id.chart_title_edit_text)).setText("  ");
        assertFalse(alert(title).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        ((SwitchCompat) title.getMView().findViewById(R.id.chart_title_switch)).setChecked(false);
        assertTrue(alert(title).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());

        fire(UI + "UiChartAxesTitleCommand", args());
        ChartAxisTitleDialog axes = shown(ChartAxisTitleDialog.class);
        ((SwitchCompat) axes.getMView().findViewById(R.id.switch_layout_y_axis_title)).setChecked(true);
        assertFalse(alert(axes).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        TextView y = axes.getMView().findViewById(R.id.y_axis_more_edit);
        y.setText("Units");
        assertTrue(alert(axes).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
    }
}
