package com.privenex.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.branovex.enterprise.function.table.InsertTableDialogFragment;
import com.privenex.branovex.R;
import com.privenex.branovex.common.InsertTableDrawView;
import com.privenex.branovex.common.WheelButtonVertical;
import com.privenex.branovex.common.WheelScrollVertical;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The wheel buttons and the grid picker inside the insert-table dialog, as the table command opens it. */
@RunWith(RobolectricTestRunner.class)
public class WheelButtonsTest {
    AppCompatActivity activity;
    InsertTableDialogFragment dialog;
    Bundle[] result = new Bundle[1];

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().setFragmentResultListener("insert_table", activity, (k, b) -> result[0] = b);
        dialog = new InsertTableDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        idle(0);
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends View> T view(int id) {
        return dialog.getMView().findViewById(id);
    }

    Bundle done() {
        Toolbar toolbar = view(R.id.dialog_fragment_toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_done, 0));
        idle(0);
        return result[0];
    }

    @Test
    public void columnWheelStepsWithinItsLimitsAndMovesTheGrid() {
        WheelButton columns = view(R.id.insert_table_cols);
        InsertTableDrawView grid = view(R.id.insert_table_draw_view);
        assertEquals(2, columns.getIntData());
        columns.nextButton.performClick();
        idle(0);
        assertEquals(3, columns.getIntData());
        assertEquals(3, grid.getSelectedColumn());
        for (int i = 0; i < 25 && columns.nextButton.isEnabled(); i++) columns.nextButton.performClick();
        idle(0);
        assertEquals(20, columns.getIntData());
        assertEquals(20, grid.getSelectedColumn());
        assertFalse(columns.nextButton.isEnabled());
        columns.prevButton.performLongClick();
        idle(0);
        assertEquals(10, columns.getIntData());
        for (int i = 0; i < 25 && columns.prevButton.isEnabled(); i++) columns.prevButton.performClick();
        idle(0);
        assertEquals(1, columns.getIntData());
        assertFalse(columns.prevButton.isEnabled());
        assertEquals(1, done().getInt("column"));
    }

    @Test
    public void rowWheelReportsTheRowScrolledTo() {
        WheelButtonVertical rows = view(R.id.insert_table_rows);
        WheelScrollVertical scroll = rows.findViewById(R.id.wheel_scroll_vertical);
        InsertTableDrawView grid = view(R.id.insert_table_draw_view);
        assertEquals(2, rows.getIntData());
        int itemHeight = scroll.getView().scrollYOf(1);
        assertTrue(itemHeight > 0);
        // (on an item's offset: the snap of WheelScrollVertical animates on a timer thread of its own)
        scroll.scrollTo(0, itemHeight * 6);
        idle(1000);
        assertEquals(7, rows.getIntData());
        assertEquals(7, grid.getSelectedRow());
        scroll.scrollTo(0, itemHeight * 100);
        idle(1000);
        assertEquals(30, rows.getIntData());
        assertEquals(30, done().getInt("row"));
    }
}
