package com.branovex.enterprise.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branovex.enterprise.function.autofilter.SheetAutoFilterDialogFragment;
import com.branovex.enterprise.function.calculator.CalculatorDialogFragment;
import com.branovex.enterprise.function.cellevent.CellEventDialog;
import com.branovex.enterprise.function.cellformat.SheetCellFormatDialog;
import com.branovex.enterprise.function.cf.SheetCFDialog;
import com.branovex.enterprise.function.cf.SheetCFRuleManagerDialogFragment;
import com.branovex.enterprise.function.hyperlink.HyperlinkUrlDialogFragment;
import com.branovex.enterprise.function.hyperlink.SheetHyperlinkBookmarkDialogFragment;
import com.branovex.enterprise.function.memo.SheetThreadCommentDialogFragment;
import com.branovex.enterprise.function.move.MoveDialog;
import com.branovex.enterprise.function.sheetfunction.SheetFunctionMainActivity;
import com.branovex.enterprise.function.sheetfunction.SheetFunctionSubActivity;
import com.privenex.branovex.R;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.sheet.SheetActivity;
import com.privenex.document.sheet.SheetEditorFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.baseframe.Screens;
import com.privenex.office.evengine.EngineBase;
import com.privenex.office.evengine.EvNative;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.InterfaceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The sheet dialogs over the sheet screen of a workbook, each opened by the control the screen shows (its
 * ribbon, its action bar) and used as the user would; their results reach the engine or come back to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SheetDialogsTest {
    private ActivityController<SheetActivity> controller;
    private SheetActivity activity;
    private DocumentFragment screen;

    /**
     * The sheet screen as OfficeLauncher.openDocument starts it, on a workbook made here: its first sheet a block of
     * shops (A) and fruit (B, one blank) under a header row, a sum beside.
     */
    @Before
    public void openWorkbook() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Screens.startEngine();
        File book = new File(context.getFilesDir(), "book.xlsx");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(book))) {
            zip.putNextEntry(new ZipEntry("xl/workbook.xml"));
            zip.write(("<workbook><sheets><sheet name=\"Sales\" sheetId=\"1\"/><sheet name=\"Q3 Plan\" sheetId=\"2\"/>"
                    + "</sheets></workbook>").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("xl/sharedStrings.xml"));
            zip.write("<sst><si><t>Shop</t></si><si><t>Fruit</t></si><si><t>apple</t></si><si><t>pear</t></si></sst>"
                    .getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("xl/worksheets/sheet1.xml"));
            StringBuilder rows = new StringBuilder("<c r=\"A1\" t=\"s\"><v>0</v></c><c r=\"B1\" t=\"s\"><v>1</v></c>"
                    + "<c r=\"C2\"><f>SUM(A2:B2)</f><v>0</v></c>");
            String[] fruit = { "2", "3", "2", null, "2" };
            for (int row = 2; row <= 6; row++)
                rows.append("<c r=\"A").append(row).append("\" t=\"inlineStr\"><is><t>Shop ").append(row).append("</t></is></c>")
                        .append(fruit[row - 2] == null ? "" : "<c r=\"B" + row + "\" t=\"s\"><v>" + fruit[row - 2] + "</v></c>");
            zip.write(("<worksheet><sheetData>" + rows + "</sheetData></worksheet>").getBytes(StandardCharsets.UTF_8));
        }
        Intent intent = Screens.intent(SheetActivity.class, book.getPath()).putExtra("INTCMD", 0);
        controller = Robolectric.buildActivity(SheetActivity.class, intent).setup();
        idle();
        activity = controller.get();
        screen = activity.getDocumentFragment();
    }

    @After
    public void closeWorkbook() {
        controller.pause().stop().destroy();
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strMemoAuthor = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap: it reaches only a shown, enabled control. */
    private static void tap(View control) {
        assertTrue(control + " shows, enabled", control.isShown() && control.isEnabled());
        control.performClick();
        idle();
    }

    /** Taps the toolbar's item (a tap reaches it only while it shows, enabled). */
    private static void pick(Toolbar toolbar, int id) {
        MenuItem item = toolbar.getMenu().findItem(id);
        assertTrue(id + " shows, enabled", item.isVisible() && item.isEnabled());
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
        idle();
    }

    /** Taps the action bar's item. */
    private void pick(int id) {
        pick((Toolbar) activity.findViewById(R.id.main_toolbar), id);
    }

    /** Taps a full-screen dialog's Done (its toolbar's button). */
    private static void done(View dialog) {
        pick((Toolbar) dialog.findViewById(R.id.dialog_fragment_toolbar), R.id.menu_done);
    }

    /** Closes a full-screen dialog with its toolbar's Up button. */
    private static void close(View dialog) {
        Toolbar toolbar = dialog.findViewById(R.id.dialog_fragment_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                tap(toolbar.getChildAt(i));
    }

    /** The engine calls made since mark, one a line. */
    private static String callsSince(int mark) {
        List<String> log = EvNative.getCallLog();
        return String.join("\n", log.subList(mark, log.size()));
    }

    private static View button(DialogFragment dialog, int which) {
        return ((AlertDialog) dialog.getDialog()).getButton(which);
    }

    private static void click(DialogFragment dialog, int which) {
        tap(button(dialog, which));
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
    }

    private static TextView row(RecyclerView list, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.autofilter_item);
            if (row.getText().toString().equals(text))
                return row;
        }
        throw new AssertionError("no row " + text);
    }

    /** A finger's tap on the window at (x, y) of the sheet's view (cells of 64 x 20 dots from its corner). */
    private void tapSheet(int x, int y) {
        int[] at = new int[2];
        ((EvBaseViewerFragment) screen).getScreenView().getLocationInWindow(at);
        View window = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        idle();
    }

    /** The filter menu of the fruit column: its header cell (B1) tapped. */
    private SheetAutoFilterDialogFragment filterMenu() {
        tapSheet(96, 10);
        return shown(SheetAutoFilterDialogFragment.class);
    }

    /** The dialog of this class the screen shows now (the last opened). */
    private <T extends Fragment> T shown(Class<T> type) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--)
            if (type.isInstance(fragments.get(i)))
                return type.cast(fragments.get(i));
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    @Test
    public void filterAColumnByValuesThenSortAndClearIt() {
        // the ribbon's filter on the selected cell (A1) sets it on the block, its header row A1:B1
        tap(activity.getString(R.string.dm_filter));
        SheetAutoFilterDialogFragment dialog = filterMenu();
        RecyclerView list = dialog.getMView().findViewById(R.id.sheet_auto_filter_list_view);
        Toolbar toolbar = dialog.getMView().findViewById(R.id.dialog_fragment_toolbar);
        // the blank value is listed last under its label; a value met more than once shows its count
        assertEquals(4, list.getAdapter().getItemCount());
        row(list, "apple (" + activity.getString(R.string.sheet_table_totals_row_count) + " : 3)");
        tap(row(list, activity.getString(R.string.cm_all)));
        assertFalse(toolbar.getMenu().findItem(R.id.menu_done).isEnabled());
        tap(row(list, "pear"));
        tap(row(list, activity.getString(R.string.ribbon_empty)));
        tap(dialog.getMView().findViewById(R.id.button_auto_filter_sort_descending));

        int mark = EvNative.getCallLog().size();
        done(dialog.getMView());
        assertEquals("ISheetFilterCommand(1, 1, false, [pear, ], 2)\nISheetFilterCommand(1, 1, true, [Descending], 1)",
                callsSince(mark));

        dialog = filterMenu();
        mark = EvNative.getCallLog().size();
        tap(dialog.getMView().findViewById(R.id.button_auto_filter_clear));
        assertEquals("ISheetFilterCommand(1, 1, true, [All], 1)", callsSince(mark));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));

        // with no filter set on the column (FilterCancel not checked) there is nothing to clear
        assertFalse(filterMenu().getMView().findViewById(R.id.button_auto_filter_clear).isEnabled());
    }

    @Test
    public void theFormulaBarShowsTheSelectedCell() {
        EditText bar = activity.findViewById(R.id.sheet_function_edit_def);
        // gone to: the cell's formula as the file holds it; the arrow left: the cell beside; a tap: the cell there
        goToCell("C2");
        assertEquals("=SUM(A2:B2)", bar.getText().toString());
        ((EvBaseViewerFragment) screen).getScreenView().requestFocus();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals("apple", bar.getText().toString());
        tapSheet(10, 10);
        assertEquals("Shop", bar.getText().toString());
        tapSheet(300, 50);
        assertEquals("", bar.getText().toString());
    }

    @Test
    public void deleteTheSelectedCellsRowAndColumn() {
        int mark = EvNative.getCallLog().size();
        tap(activity.getString(R.string.ribbon_cmd_delete_row));
        tap(activity.getString(R.string.ribbon_cmd_delete_column));
        String calls = callsSince(mark);
        assertTrue(calls, calls.contains("ISheetInsertRows(0, 1, 0)") && calls.contains("ISheetInsertColumns(0, 1, 0)"));
    }

    /** The ribbon's Hyperlink on the selected cell: its dialog's title and whether it offers to remove a link. */
    private String linkDialog(boolean removable) {
        tap(activity.getString(R.string.ribbon_cmd_hyperlink));
        View root = shown(HyperlinkUrlDialogFragment.class).getMView();
        assertEquals(removable, root.findViewById(R.id.hyperlink_delete_button).isShown());
        return ((Toolbar) root.findViewById(R.id.dialog_fragment_toolbar)).getTitle().toString();
    }

    @Test
    public void linkACellThatHasNone() {
        // the cell has no link: the dialog inserts one; linked, it opens to edit or remove it
        assertEquals(activity.getString(R.string.cm_url), linkDialog(false));
        View root = shown(HyperlinkUrlDialogFragment.class).getMView();
        ((EditText) root.findViewById(R.id.hyperlink_url_text_input_edit_text)).setText("example.com");
        idle();
        done(root);
        assertEquals(activity.getString(R.string.cm_edit_hyperlink), linkDialog(true));
    }

    /** The action bar's go to page, which on a sheet goes to a cell: the reference typed, OK. */
    private void goToCell(String reference) {
        pick(150);
        MoveDialog dialog = shown(MoveDialog.class);
        ((EditText) dialog.getDialog().findViewById(R.id.move_edit_text)).setText(reference);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void moveToATypedCell() {
        int mark = EvNative.getCallLog().size();
        goToCell("D12");
        assertEquals("ISheetGoToCell(D12, false)", callsSince(mark));

        // an empty reference cannot be sent; the keyboard's Go key confirms as OK does
        pick(150);
        MoveDialog dialog = shown(MoveDialog.class);
        EditText field = dialog.getDialog().findViewById(R.id.move_edit_text);
        assertFalse(button(dialog, DialogInterface.BUTTON_POSITIVE).isEnabled());
        field.setText("A1");
        field.setText("");
        assertFalse(button(dialog, DialogInterface.BUTTON_POSITIVE).isEnabled());
        field.setText("Total");
        mark = EvNative.getCallLog().size();
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        assertEquals("ISheetGoToCell(Total, false)", callsSince(mark));
    }

    @Test
    public void linkACellToAPlaceOnAnotherSheet() {
        tap("Link to Place in Book");
        View root = shown(SheetHyperlinkBookmarkDialogFragment.class).requireView();
        Toolbar toolbar = root.findViewById(R.id.dialog_fragment_toolbar);
        EditText text = root.findViewById(R.id.hyperlink_text_input_edit_text);
        EditText cell = root.findViewById(R.id.sheet_cell_address_edittext);
        RecyclerView sheets = root.findViewById(R.id.hyperlink_recycler_view);
        layOut(sheets);
        assertEquals(2, sheets.getAdapter().getItemCount());
        assertFalse(toolbar.getMenu().findItem(R.id.menu_done).isEnabled());
        tap(sheets.getChildAt(1));
        cell.setText("B4");
        text.setText("Plan");
        int mark = EvNative.getCallLog().size();
        done(root);
        String calls = callsSince(mark);
        assertTrue(calls, calls.contains("ISetSheetHyperLinkInfo(") && calls.contains("szHyperLink=#'Q3 Plan'!B4 ")
                && calls.contains("szHyperText=Plan "));
    }

    /** Taps the ribbon's control labelled text; the title's button shows the ribbon first where a screen command closed it. */
    private void tap(String text) {
        if (activity.findViewById(R.id.ribbonPanel).getVisibility() != View.VISIBLE)
            tap(activity.findViewById(R.id.main_title_Icon));
        DialogTestBase.tap(activity.getWindow().getDecorView(), text);
    }

    /** The ribbon's row height dialog, its field. */
    private EditText rowHeight() {
        tap("Row Height");
        return shown(SheetCellFormatDialog.class).getDialog().findViewById(R.id.cell_size_dialog_edit_text);
    }

    @Test
    public void setARowHeight() {
        // it opens at the selected row's height: a new sheet's
        EditText field = rowHeight();
        assertEquals(String.format("%.2f", 15f), field.getText().toString());
        field.setText("");
        field.append("20.5");
        int mark = EvNative.getCallLog().size();
        click(shown(SheetCellFormatDialog.class), DialogInterface.BUTTON_POSITIVE);
        assertEquals("ISheetSetRowColSize(0, 2050, 0)", callsSince(mark));
        assertEquals(String.format("%.2f", 20.5f), rowHeight().getText().toString());
    }

    @Test
    public void aRowHeightIsSetAsTyped() {
        EditText field = rowHeight();
        field.setText("");
        field.append("16.8");
        int mark = EvNative.getCallLog().size();
        click(shown(SheetCellFormatDialog.class), DialogInterface.BUTTON_POSITIVE);
        assertEquals("ISheetSetRowColSize(0, 1680, 0)", callsSince(mark));
    }

    @Test
    public void confirmAFormulaTypedInTheFormulaBar() {
        EditText bar = activity.findViewById(R.id.sheet_function_edit_def);
        assertTrue(bar.isShown() && bar.isEnabled());
        bar.requestFocus();
        bar.setText("=SUM(A1:A3)");
        // Enter on a keyboard puts it into the selected cell: the engine reads the field
        int mark = EvNative.getCallLog().size();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("ISheetInputField(0, 0)\ncellContent(A1, =SUM(A1:A3))", callsSince(mark));
        assertTrue("a change to save", EngineBase.getInstance().isDocumentModified());
        // Done on the screen's keyboard does the same
        bar.setText("=A1*2");
        mark = EvNative.getCallLog().size();
        bar.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("ISheetInputField(0, 0)\ncellContent(A1, =A1*2)", callsSince(mark));
    }

    @Test
    public void insertCellsShiftingThemDown() {
        tap("Insert Cells");
        CellEventDialog dialog = shown(CellEventDialog.class);
        ListView list = dialog.getDialog().findViewById(R.id.cell_event_list_view);
        layOut(list);
        assertEquals(activity.getResources().getStringArray(R.array.insert_cell)[1],
                ((TextView) list.getChildAt(1).findViewById(R.id.insert_cell_text_view)).getText().toString());
        int mark = EvNative.getCallLog().size();
        assertTrue(list.getChildAt(1).isShown() && list.getChildAt(1).isEnabled());
        list.performItemClick(list.getChildAt(1), 1, 1);
        idle();
        assertEquals("ICellInsertDelete(0, 1)", callsSince(mark));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    /** Adds a rule through the ribbon's greater-than highlight: its dialog, the value typed, OK. */
    private void addRule(String value) {
        tap("Highlight Cells Greater Than");
        SheetCFDialog dialog = shown(SheetCFDialog.class);
        ((EditText) dialog.getDialog().findViewById(R.id.cell_conditional_formatting_fragment_first_value)).append(value);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    private RecyclerView ruleList() {
        tap("Manage Rules");
        RecyclerView list = shown(SheetCFRuleManagerDialogFragment.class).getMView().findViewById(R.id.sheet_cf_rule_list_recycler_view);
        layOut(list);
        return list;
    }

    /** A finger's long press on the list's first row, then its drag down past the second, then lifted. */
    private static void dragFirstRowDown(RecyclerView list) {
        View row = list.getChildAt(0);
        long down = SystemClock.uptimeMillis();
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int step = 1; step <= 3; step++)
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x,
                    y + step * row.getHeight() * 0.6f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + row.getHeight() * 1.8f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String ruleName(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.rule_name)).getText().toString();
    }

    @Test
    public void addReorderEditAndDeleteConditionalFormattingRules() {
        int mark = EvNative.getCallLog().size();
        addRule("42");
        String calls = callsSince(mark);
        assertTrue(calls, calls.contains("nOperatorType=262 ") && calls.contains("szCFRuleFormula1=42 "));
        addRule("7");

        // the rule list shows both, each its own, on the cell selected (A1); in the change of order (its toolbar's
        // button) the first dragged under the second puts the second first, kept when the list closes
        RecyclerView list = ruleList();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("A1", ((TextView) list.getChildAt(0).findViewById(R.id.range)).getText().toString());
        assertEquals("Cell value > 42", ruleName(list, 0));
        assertEquals("Cell value > 7", ruleName(list, 1));
        View rules = shown(SheetCFRuleManagerDialogFragment.class).getMView();
        done(rules);
        dragFirstRowDown(list);
        close(rules);
        list = ruleList();
        assertEquals("Cell value > 7", ruleName(list, 0));
        assertEquals("Cell value > 42", ruleName(list, 1));

        // delete the first (its button under the row); the one left is kept; tapping it chooses it to edit: the sheet selects it
        tap(list.getChildAt(0).findViewById(R.id.right_button));
        close(shown(SheetCFRuleManagerDialogFragment.class).getMView());
        list = ruleList();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Cell value > 42", ruleName(list, 0));
        mark = EvNative.getCallLog().size();
        tap(list.getChildAt(0).findViewById(R.id.sheet_cf_rule_main));
        assertTrue(callsSince(mark).startsWith("ISelectCFRule(false, A1)"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        // the action bar shows the tool that changes the chosen rule's range (its mode 8)
        assertEquals(8, ((EvBaseViewerFragment) screen).getMainActionBar().menuController().getViewMode());
    }

    @Test
    public void computeInTheCalculator() {
        // the action bar's calculator
        pick(263);
        View root = shown(CalculatorDialogFragment.class).requireView();
        for (int id : new int[] { R.id.calOneButton, R.id.calTwoButton, R.id.calAdditionButton, R.id.calThreeButton,
                R.id.calMultiplicationButton, R.id.calFourButton, R.id.calPointButton, R.id.calFiveButton, R.id.calResultButton })
            tap(root.findViewById(id));
        // chained operators evaluate as they come: (12 + 3) x 4.5
        TextView display = root.findViewById(R.id.calTextView);
        assertEquals("67.5", display.getText().toString());
        // the result is copied from the display to go into a cell
        assertTrue(display.isTextSelectable());
        tap(root.findViewById(R.id.calDismissButton));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void calculateAgainAfterAnErasureAndAResult() {
        pick(263);
        View root = shown(CalculatorDialogFragment.class).requireView();
        // 5, its sign changed, erased: the entry is 0 again, then 2 + 3 = and 4 x 5 = each on its own
        for (int id : new int[] { R.id.calFiveButton, R.id.calPlusMinusButton, R.id.calBackButton, R.id.calPlusMinusButton,
                R.id.calTwoButton, R.id.calAdditionButton, R.id.calThreeButton, R.id.calResultButton,
                R.id.calFourButton, R.id.calMultiplicationButton, R.id.calFiveButton, R.id.calResultButton })
            tap(root.findViewById(id));
        assertEquals("20", ((TextView) root.findViewById(R.id.calTextView)).getText().toString());
    }

    @Test
    public void insertAFunctionPickedInThePicker() {
        // the picker the ribbon's button starts; its sum button answers at once
        tap("Insert Function");
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SheetFunctionMainActivity.class.getName(), picker.intent.getComponent().getClassName());
        SheetFunctionMainActivity main = Robolectric.buildActivity(SheetFunctionMainActivity.class, picker.intent).setup().get();
        tap(main.findViewById(R.id.sheet_function_button_sum));
        assertFalse(shadowOf(main).getResultIntent().getBooleanExtra("is_list_item", true)); // a quick button, not a list pick
        int mark = EvNative.getCallLog().size();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(main).getResultIntent());
        idle();
        assertTrue(callsSince(mark).contains("ISheetSetAutoFormula(0)"));

        // a function of a category's list (the category's screen the picker starts) goes into the cell as the start of its formula
        tap("Insert Function");
        picker = shadowOf(activity).getNextStartedActivityForResult();
        main = Robolectric.buildActivity(SheetFunctionMainActivity.class, picker.intent).setup().get();
        String math = activity.getResources().getStringArray(R.array.sheet_function_list)[3];
        tap(rowWith(main.findViewById(R.id.sheet_function_recycler_view), R.id.sheet_function_main_item, math));
        ShadowActivity.IntentForResult category = shadowOf(main).getNextStartedActivityForResult();
        SheetFunctionSubActivity sub = Robolectric.buildActivity(SheetFunctionSubActivity.class, category.intent).setup().get();
        tap(rowWith(sub.findViewById(R.id.sheet_function_sub_recycler_view), R.id.sheet_function_sub_title_text_view, "ROUND"));
        shadowOf(main).receiveResult(category.intent, Activity.RESULT_OK, shadowOf(sub).getResultIntent());
        idle();
        mark = EvNative.getCallLog().size();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(main).getResultIntent());
        idle();
        assertTrue(callsSince(mark).contains("ISheetInputFuncStr(=ROUND()"));
    }

    /** The sheet's footer dialog as the ribbon's Footer opens it, its left section. */
    private EditText footerLeft() {
        tap("Footer");
        return shown(SheetHeaderFooterDialogFragment.class).requireView().findViewById(R.id.left_section);
    }

    /** The row of a list showing this text in its view of this id. */
    private static View rowWith(RecyclerView list, int textId, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i).findViewById(textId)).getText().toString().equals(text))
                return list.getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    @Test
    @Config(qualifiers = "sw600dp-w800dp-h1280dp")
    public void insertAFunctionPickedInThePickerPopupsOnATablet() {
        tap("Insert Function");
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String math = activity.getResources().getStringArray(R.array.sheet_function_list)[3];
        tap(rowWith(menu.getContentView().findViewById(R.id.sheet_function_recycler_view), R.id.sheet_function_main_item, math));
        PopupWindow functions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertFalse(menu.isShowing());
        int mark = EvNative.getCallLog().size();
        tap(rowWith(functions.getContentView().findViewById(R.id.sheet_function_sub_recycler_view),
                R.id.sheet_function_sub_title_text_view, "ROUND"));
        idle();
        assertTrue(callsSince(mark).contains("ISheetInputFuncStr(=ROUND()"));
        assertFalse(functions.isShowing());
    }

    @Test
    public void setASheetFooter() {
        EditText left = footerLeft();
        left.setText("Q");
        // with no field taking input, the field code goes into the left one at its cursor
        left.setSelection(0);
        View root = shown(SheetHeaderFooterDialogFragment.class).requireView();
        tap(root.findViewById(R.id.icon_sheet_tab));
        left.setSelection(left.length());
        tap(root.findViewById(R.id.icon_page));
        int mark = EvNative.getCallLog().size();
        done(root);
        String calls = callsSince(mark);
        assertTrue(calls, calls.contains("ISetSheetHeaderFooter(") && calls.contains("szOddFooter=[&[Tab]Q&[Page], , ] "));
        // the sheet keeps it: the footer shows it again
        assertEquals("&[Tab]Q&[Page]", footerLeft().getText().toString());
    }

    @Test
    public void inputChecks() {
        // column width: opened at the selected column's width; an empty field cannot be sent; past 255 the field takes the bound
        tap("Column Width");
        SheetCellFormatDialog cell = shown(SheetCellFormatDialog.class);
        EditText width = cell.getDialog().findViewById(R.id.cell_size_dialog_edit_text);
        assertEquals(String.format("%.2f", 8.43f), width.getText().toString());
        width.setText("");
        idle();
        assertFalse(button(cell, DialogInterface.BUTTON_POSITIVE).isEnabled());
        width.append("300");
        assertEquals(String.format("%.2f", 255f), width.getText().toString());
        click(cell, DialogInterface.BUTTON_NEGATIVE);

        // conditional formatting: a top-ten percent stays within 0..100; a text rule needs its text
        tap("Top 10 Percent");
        SheetCFDialog percent = shown(SheetCFDialog.class);
        EditText value = percent.getDialog().findViewById(R.id.cell_conditional_formatting_fragment_first_value);
        value.setText("");
        value.append("150");
        assertEquals("100", value.getText().toString());
        click(percent, DialogInterface.BUTTON_NEGATIVE);
        tap("Text that Contains");
        SheetCFDialog text = shown(SheetCFDialog.class);
        value = text.getDialog().findViewById(R.id.cell_conditional_formatting_fragment_first_value);
        value.setText("x");
        value.setText("");
        assertFalse(button(text, DialogInterface.BUTTON_POSITIVE).isEnabled());
        click(text, DialogInterface.BUTTON_NEGATIVE);

        // header/footer: a field code that would pass 253 characters is refused whole
        tap("Header & Footer");
        View header = shown(SheetHeaderFooterDialogFragment.class).requireView();
        EditText left = header.findViewById(R.id.left_section);
        left.setText(new String(new char[250]).replace('\0', 'x'));
        left.setSelection(250);
        tap(header.findViewById(R.id.icon_pages));
        assertEquals(250, left.length());
        assertEquals(activity.getString(R.string.ribbon_sheet_header_footer_input_limit), ShadowToast.getTextOfLatestToast());
    }

    /** The selected cell's comment thread, as the sheet ribbon's comment button opens it. */
    private SheetThreadCommentDialogFragment comments() {
        tap("Comment");
        return shown(SheetThreadCommentDialogFragment.class);
    }

    /** The dialog's reply cards. */
    private static LinearLayout replies(SheetThreadCommentDialogFragment dialog) {
        return dialog.getMView().findViewById(R.id.memo_layout);
    }

    private static EditText comment(View card) {
        return card.findViewById(R.id.memo_content_text);
    }

    @Test
    public void addAndReplyToAComment() {
        SheetThreadCommentDialogFragment dialog = comments();
        assertEquals("A1", ((TextView) dialog.getMView().findViewById(R.id.memo_cell_position)).getText().toString());
        comment(dialog.getMView()).setText("Check the total");
        tap(dialog.getMView().findViewById(R.id.memo_btn));
        comment(replies(dialog).getChildAt(0)).setText("Done");
        close(dialog.getMView());

        // opened again: the comment and its reply, by the sheet's author
        dialog = comments();
        assertEquals("Check the total", comment(dialog.getMView()).getText().toString());
        assertEquals(1, replies(dialog).getChildCount());
        assertEquals("Done", comment(replies(dialog).getChildAt(0)).getText().toString());
        assertEquals(FeatureConfig.getMemoAuthor(activity),
                ((TextView) replies(dialog).getChildAt(0).findViewById(R.id.memo_author)).getText().toString());
    }

    @Test
    public void editAReplyAfterDeletingOneBeforeIt() {
        SheetThreadCommentDialogFragment dialog = comments();
        comment(dialog.getMView()).setText("Plan");
        for (String text : new String[] { "one", "two", "three" }) {
            tap(dialog.getMView().findViewById(R.id.memo_btn));
            comment(replies(dialog).getChildAt(replies(dialog).getChildCount() - 1)).setText(text);
        }
        tap(replies(dialog).getChildAt(1).findViewById(R.id.memo_delete_button));
        tap(dialog.getMDeleteDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        comment(replies(dialog).getChildAt(1)).setText("three!");
        close(dialog.getMView());
        assertEquals("three!", comment(replies(comments()).getChildAt(1)).getText().toString());
    }

    @Test
    public void commentRules() {
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strMemoAuthor = "Ana";
        SheetThreadCommentDialogFragment dialog = comments();
        comment(dialog.getMView()).setText("Ana's note");
        close(dialog.getMView());

        // another author's comment cannot be edited; a reply of one's own can, and a deleted one (after
        // the question) is gone
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strMemoAuthor = "Ben";
        dialog = comments();
        assertFalse(comment(dialog.getMView()).isEnabled());
        tap(dialog.getMView().findViewById(R.id.memo_btn));
        assertTrue(comment(replies(dialog).getChildAt(0)).isEnabled());
        tap(replies(dialog).getChildAt(0).findViewById(R.id.memo_delete_button));
        tap(dialog.getMDeleteDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, replies(dialog).getChildCount());
        close(dialog.getMView());
        dialog = comments();
        assertEquals(0, replies(dialog).getChildCount());
        close(dialog.getMView());

        // find next goes to the sheet's next commented cell (round the sheet) and shows its thread
        goToCell("C3");
        dialog = comments();
        assertEquals("C3", ((TextView) dialog.getMView().findViewById(R.id.memo_cell_position)).getText().toString());
        tap(dialog.getMView().findViewById(R.id.memo_next_btn));
        assertEquals("A1", ((TextView) dialog.getMView().findViewById(R.id.memo_cell_position)).getText().toString());
        assertEquals("Ana's note", comment(dialog.getMView()).getText().toString());

        // deleting the whole thread (after the question) closes the dialog; the cell has none left
        tap(dialog.getMView().findViewById(R.id.memo_delete_button));
        int mark = EvNative.getCallLog().size();
        tap(dialog.getMDeleteDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("ISheetDeleteCommentText()", callsSince(mark));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertFalse(EngineBase.getInstance().getThreadedCommentCellInfoByRC(0, 0, 0));
    }
}
