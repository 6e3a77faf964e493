/*
 * Drives the Word screen's Insert Table, Split Cells and Size and Rotate dialogs as a user would,
 * then checks the engine calls they cause and what the dialogs show when reopened. Each test opens
 * a document through the DialogTestBase helpers. It reaches a dialog from the ribbon with tap and
 * shown, confirms it with ok or done, and reads the engine calls with calls(). The inch setting
 * lives on the InterfaceManager singleton, so a test that switches it on relies on the @After
 * method to switch it back.
 */
package com.branovex.enterprise.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.branovex.enterprise.function.size.SizeRotateObjectDialog;
import com.branovex.enterprise.function.table.InsertTableDialogFragment;
import com.branovex.enterprise.function.table.TableCellSplitDialog;
import com.privenex.branovex.R;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EngineBase;
import com.privenex.sdk.InterfaceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Tables and an object's size and rotation, from the Word screen's controls. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS", shadows = DialogTestBase.FocusedInput.class)
public class ObjectDialogsTest extends DialogTestBase {
    /**
     * Runs after every test so the inch units set by setSizeInInches do not carry into the next
     * test through the shared SDK configuration.
     */
    @After
    public void centimetres() {
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseInchUnit = false;
    }

    /**
     * A one-finger drag that presses at (1, 1) inside the grid's first cell, then moves to (x, y)
     * and lifts there, with all three events stamped with the same time.
     */
    private static void drag(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Insert Table tapped: its dialog with the grid to draw the table's size on. */
    private InsertTableDialogFragment insertTable() {
        tap("Insert Table");
        return shown(InsertTableDialogFragment.class);
    }

    @Test
    public void insertATableOfTheSizeDrawn() throws Exception {
        open("report.docx", new byte[] { 'P', 'K' });
        InsertTableDialogFragment dialog = insertTable();
        View grid = dialog.getMView().findViewById(R.id.insert_table_draw_view);
        // The grid is given a fixed 800 x 800 box so the drag coordinates below map to cells of
        // known size.
        grid.layout(0, 0, 800, 800);
        // 8 x 8 cells of 100: the fourth column, the third row
        drag(grid, 350, 250);
        idle();
        done(dialog.getMView());
        assertTrue(calls().contains("ICreateTable(3, 4, 0, 0, false, false)"));
        assertTrue("a change to save", EngineBase.getInstance().isDocumentModified());
    }

    /** A table inserted (the caret goes in it), then Split Cells on the ribbon shown again. */
    private TableCellSplitDialog openSplit() {
        // Confirms Insert Table without drawing on its grid, so a table is in the document before
        // Split Cells is looked for.
        done(insertTable().getMView());
        ribbon();
        tap("Split Cells");
        return shown(TableCellSplitDialog.class);
    }

    @Test
    public void splitACell() throws Exception {
        open("report.docx", new byte[] { 'P', 'K' });
        TableCellSplitDialog dialog = openSplit();
        ((EditText) dialog.getMView().findViewById(R.id.table_cell_split_columns_edit_text)).setText("3");
        ((EditText) dialog.getMView().findViewById(R.id.table_cell_split_rows_edit_text)).setText("4");
        ok(dialog);
        // The rows (4) and columns (3) typed above both appear in the expected call.
        assertTrue(calls().contains("ICellMergeSeparate(1, 4, 3)"));
    }

    @Test
    public void splitACellFromTheTableMenu() throws Exception {
        open("report.docx", new byte[] { 'P', 'K' });
        done(insertTable().getMView());
        // a long press in the table: the table's inline menu, whose Split asks the rows and columns
        View view = ((EvBaseViewerFragment) screen).getScreenView();
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 60, 40, 0));
        // Advancing the main looper a full second between press and lift is what makes this touch
        // a long press rather than a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 60, 40, 0));
        idle();
        tap(((EvBaseViewerFragment) screen).getInlineMenu().buttonLayout, "Split");
        // The calls so far are read and dropped, so the check after OK rests on what calls()
        // returns next.
        calls();
        ok(shown(TableCellSplitDialog.class));
        // The counts are left as the dialog opened them, so only the start of the call is checked.
        assertTrue(calls().contains("ICellMergeSeparate(1, "));
    }

    @Test
    public void splitCountsStayFromOneToSevenAndNeedBothFields() throws Exception {
        open("report.docx", new byte[] { 'P', 'K' });
        TableCellSplitDialog dialog = openSplit();
        EditText columns = dialog.getMView().findViewById(R.id.table_cell_split_columns_edit_text);
        columns.requestFocus();
        columns.setText("9");
        assertEquals("7", columns.getText().toString());
        columns.setText("0");
        assertEquals("1", columns.getText().toString());
        // An emptied field is not clamped to 1; it stays empty and the dialog's OK button turns
        // disabled.
        columns.setText("");
        assertFalse(((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
    }

    /** The size dialog of the selected picture, from the ribbon shown again (a screen command closed it). */
    private SizeRotateObjectDialog openSize() {
        ribbon();
        tap("Size and Rotate");
        return shown(SizeRotateObjectDialog.class);
    }

    @Test
    public void setSizeAndRotationInCentimetres() throws Exception {
        open("report.docx", new byte[] { 'P', 'K' });
        // a photo, 189 x 151 dots (5 x 4 cm at 96 dpi)
        takePhoto(189, 151);
        // the dialog opens at the picture's size
        SizeRotateObjectDialog dialog = openSize();
        EditText width = dialog.getMView().findViewById(R.id.size_width_edit_text);
        // 189 dots at 96 dpi is 189 / 96 × 2.54 ≈ 5.00 cm, shown with one decimal.
        assertEquals("5.0", width.getText().toString());
        width.setText("6.5");
        ((EditText) dialog.getMView().findViewById(R.id.size_rotate_edit_text)).setText("30");
        ok(dialog);
        String calls = calls();
        assertTrue(calls, calls.contains("ISetObjResize(65, 40, false)"));
        // The trailing space keeps the match to an angle of exactly 30, not one such as 300.
        assertTrue(calls, calls.contains("nRotation=30 "));
        // opened again, at the size and angle set
        dialog = openSize();
        assertEquals("6.5", text(dialog.getMView(), R.id.size_width_edit_text));
        assertEquals("30", text(dialog.getMView(), R.id.size_rotate_edit_text));
    }

    @Test
    public void setSizeInInches() throws Exception {
        open("report.docx", new byte[] { 'P', 'K' });
        // the agent's setting: sizes in inches
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseInchUnit = true;
        takePhoto(189, 151);
        SizeRotateObjectDialog dialog = openSize();
        EditText height = dialog.getMView().findViewById(R.id.size_height_edit_text);
        // 151 dots at 96 dpi is 151 / 96 ≈ 1.57 in, shown with two decimals and an inch mark.
        assertEquals("1.57\"", height.getText().toString());
        height.setText("2\"");
        // Reads and drops the calls made while the photo went in and the dialog opened, so the
        // checks below see only those after OK.
        calls();
        ok(dialog);
        // The untouched width gives 50 in the expected pair and the new height of 5.08 cm gives
        // 51, as 6.5 cm gave 65 in the centimetre test.
        String calls = calls();
        // 2 in is 5.08 cm; the angle was left as it was
        assertTrue(calls, calls.contains("ISetObjResize(50, 51, false)"));
        assertFalse(calls, calls.contains("nRotation="));
    }
}
