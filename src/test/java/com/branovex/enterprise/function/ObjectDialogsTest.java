package com.branovex.enterprise.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.branovex.enterprise.function.size.SizeRotateObjectDialog;
import com.branovex.enterprise.function.table.InsertTableDialogFragment;
import com.branovex.enterprise.function.table.TableCellSplitDialog;
import com.privenex.branovex.R;
import com.privenex.sdk.InterfaceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Tables and an object's size and rotation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS", shadows = DialogTestBase.FocusedInput.class)
public class ObjectDialogsTest extends DialogTestBase {
    @After
    public void centimetres() {
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseInchUnit = false;
    }

    private Bundle[] listen(String key) {
        Bundle[] got = new Bundle[1];
        activity.getSupportFragmentManager().setFragmentResultListener(key, activity, (k, b) -> got[0] = b);
        return got;
    }


    private static boolean okEnabled(DialogFragment dialog) {
        return ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled();
    }

    private static void drag(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void insertATableOfTheSizeDrawn() throws Exception {
        open("report.docx", new byte[] { 1 });
        Bundle[] got = listen("insert_table");
        InsertTableDialogFragment dialog = show(new InsertTableDialogFragment(), args("doc-type", 1));
        View grid = dialog.getMView().findViewById(R.id.insert_table_draw_view);
        grid.layout(0, 0, 800, 800);
        // 8 x 8 cells of 100: the fourth column, the third row
        drag(grid, 350, 250);
        idle();
        Toolbar toolbar = dialog.getMView().findViewById(R.id.dialog_fragment_toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_done, 0);
        idle();
        assertEquals(4, got[0].getInt("column"));
        assertEquals(3, got[0].getInt("row"));
    }

    @Test
    public void splitACell() throws Exception {
        open("report.docx", new byte[] { 1 });
        Bundle[] got = listen("table_cell_split");
        TableCellSplitDialog dialog = show(new TableCellSplitDialog(), args("doc-type", 1));
        ((EditText) dialog.getMView().findViewById(R.id.table_cell_split_columns_edit_text)).setText("3");
        ((EditText) dialog.getMView().findViewById(R.id.table_cell_split_rows_edit_text)).setText("4");
        ok(dialog);
        assertEquals("3", got[0].getString("column"));
        assertEquals("4", got[0].getString("row"));
    }

    @Test
    public void splitCountsStayFromOneToSevenAndNeedBothFields() throws Exception {
        open("report.docx", new byte[] { 1 });
        TableCellSplitDialog dialog = show(new TableCellSplitDialog(), args("doc-type", 1));
        EditText columns = dialog.getMView().findViewById(R.id.table_cell_split_columns_edit_text);
        columns.requestFocus();
        columns.setText("9");
        assertEquals("7", columns.getText().toString());
        columns.setText("");
        assertFalse(okEnabled(dialog));
    }

    private SizeRotateObjectDialog showSize() {
        // a picture of 5 x 4 cm at 0 degrees that can turn, as its command hands it on
        return show(new SizeRotateObjectDialog(), args("doc-type", 1, "width", 50, "height", 40, "angle", 0,
                "can_rotate", true, "object-type", 5));
    }

    @Test
    public void setSizeAndRotationInCentimetres() throws Exception {
        open("report.docx", new byte[] { 1 });
        Bundle[] got = listen("size_rotate");
        SizeRotateObjectDialog dialog = showSize();
        EditText width = dialog.getMView().findViewById(R.id.size_width_edit_text);
        assertEquals("5.0", width.getText().toString());
        width.setText("6.5");
        ((EditText) dialog.getMView().findViewById(R.id.size_rotate_edit_text)).setText("30");
        ok(dialog);
        assertTrue(got[0].getBoolean("resize_set"));
        assertEquals(65, got[0].getInt("width"));
        assertEquals(40, got[0].getInt("height"));
        assertTrue(got[0].getBoolean("angle_set"));
        assertEquals(30, got[0].getInt("angle"));
        assertEquals(5, got[0].getInt("type"));
    }

    @Test
    public void setSizeInInches() throws Exception {
        open("report.docx", new byte[] { 1 });
        // the agent's setting: sizes in inches
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseInchUnit = true;
        Bundle[] got = listen("size_rotate");
        SizeRotateObjectDialog dialog = showSize();
        EditText height = dialog.getMView().findViewById(R.id.size_height_edit_text);
        assertEquals("1.57\"", height.getText().toString());
        height.setText("2\"");
        ok(dialog);
        // 2 in is 5.08 cm
        assertEquals(51, got[0].getInt("height"));
        assertFalse(got[0].getBoolean("angle_set"));
    }
}
