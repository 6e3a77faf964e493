/*
 * Opens a Word document through DialogTestBase, taps the ribbon's Insert Table, and drives the
 * dialog that opens: the column wheel by its buttons and the row wheel by dragging its scroll.
 * Each value is checked against the grid picker's selection and against the ICreateTable call
 * logged once the dialog is confirmed. setUp builds a fresh dialog for each test, so both tests
 * start from the wheels' initial values of 2 rows and 2 columns.
 */
package com.privenex.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.branovex.enterprise.function.DialogTestBase;
import com.branovex.enterprise.function.table.InsertTableDialogFragment;
import com.privenex.branovex.R;
import com.privenex.branovex.common.InsertTableDrawView;
import com.privenex.branovex.common.WheelButtonVertical;
import com.privenex.branovex.common.WheelScrollVertical;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The wheel buttons and the grid picker inside the insert-table dialog, as the Word screen's Insert Table opens it. */
@RunWith(RobolectricTestRunner.class)
public class WheelButtonsTest extends DialogTestBase {
    InsertTableDialogFragment dialog;

    @Before
    public void setUp() throws Exception {
        // The file gets only the two bytes a zip file starts with.
        open("report.docx", new byte[] { 'P', 'K' });
        tap("Insert Table");
        dialog = shown(InsertTableDialogFragment.class);
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // idleFor runs work due within ms; idle() then runs whatever that work posted for the
        // current time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends View> T view(int id) {
        // Looks the id up inside the dialog's own view tree.
        return dialog.getMView().findViewById(id);
    }

    /** A finger drags the view's content up by dy (past the slop a drag starts after), holds, and lifts. */
    void drag(View view, int dy) {
        // A drag starts only after the slop; adding it means the content moves by the full dy
        // asked for.
        dy += ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5000, 0));
        // The moves split the distance in two steps; the last move comes a second later at the
        // same point, holding the finger still before it lifts.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 5000 - dy / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 5000 - dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 5000 - dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 5000 - dy, 0));
        // Gives the snap a second to settle before the wheel's value is read.
        idle(1000);
    }

    @Test
    public void columnWheelStepsWithinItsLimitsAndMovesTheGrid() {
        WheelButton columns = view(R.id.insert_table_cols);
        InsertTableDrawView grid = view(R.id.insert_table_draw_view);
        assertEquals(2, columns.getIntData());
        press(columns.nextButton);
        assertEquals(3, columns.getIntData());
        assertEquals(3, grid.getSelectedColumn());
        // Presses until the next button disables, bounded at 25 presses; the wheel stops at 20.
        for (int i = 0; i < 25 && columns.nextButton.isEnabled(); i++) press(columns.nextButton);
        assertEquals(20, columns.getIntData());
        assertEquals(20, grid.getSelectedColumn());
        assertFalse(columns.nextButton.isEnabled());
        // A long press on prev jumps from 20 straight to 10; idle(0) runs the work the press
        // posted.
        columns.prevButton.performLongClick();
        idle(0);
        assertEquals(10, columns.getIntData());
        // Pressing down from 10 stops at 1, where prev disables.
        for (int i = 0; i < 25 && columns.prevButton.isEnabled(); i++) press(columns.prevButton);
        assertEquals(1, columns.getIntData());
        assertFalse(columns.prevButton.isEnabled());
        done(dialog.getMView());
        // two rows (the rows' wheel at its start), one column
        assertTrue(calls().contains("ICreateTable(2, 1, "));
    }

    @Test
    public void rowWheelReportsTheRowScrolledTo() {
        WheelButtonVertical rows = view(R.id.insert_table_rows);
        WheelScrollVertical scroll = rows.findViewById(R.id.wheel_scroll_vertical);
        InsertTableDrawView grid = view(R.id.insert_table_draw_view);
        assertEquals(2, rows.getIntData());
        // The offset of the second item is taken as one item's height.
        int itemHeight = scroll.getView().scrollYOf(1);
        assertTrue(itemHeight > 0);
        // five rows on (dragged by whole items and held before the finger lifts: the snap of WheelScrollVertical
        // animates on a timer thread of its own)
        drag(scroll, itemHeight * 5);
        // From 2, five items on gives 7, and the grid follows.
        assertEquals(7, rows.getIntData());
        assertEquals(7, grid.getSelectedRow());
        // A hundred items on passes the end; the wheel stops at 30.
        drag(scroll, itemHeight * 100);
        assertEquals(30, rows.getIntData());
        done(dialog.getMView());
        // 30 rows with the columns' unchanged 2.
        assertTrue(calls().contains("ICreateTable(30, 2, "));
    }
}
