package com.branovex.enterprise.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.branovex.enterprise.function.hyperlink.SheetHyperlinkBookmarkDialogFragment;
import com.branovex.enterprise.function.memo.SheetThreadCommentDialogFragment;
import com.branovex.enterprise.function.move.MoveDialog;
import com.branovex.enterprise.function.sheetfunction.SheetFunctionMainActivity;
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
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.FilterCommandSender;
import unnamed.SheetCfRuleAdapter;

/**
 * The sheet dialogs over the sheet screen of a workbook, each opened with the arguments its opener
 * gives it and used as the user would; their results reach the engine or come back to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SheetDialogsTest {
    private ActivityController<SheetActivity> controller;
    private SheetActivity activity;
    private DocumentFragment screen;

    /** The sheet screen as OfficeLauncher.openDocument starts it, on a workbook made here. */
    @Before
    public void openWorkbook() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Screens.startEngine();
        File book = new File(context.getFilesDir(), "book.xlsx");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(book))) {
            zip.putNextEntry(new ZipEntry("xl/workbook.xml"));
            zip.write(("<workbook><sheets><sheet name=\"Sales\" sheetId=\"1\"/><sheet name=\"Q3 Plan\" sheetId=\"2\"/>"
                    + "</sheets></workbook>").getBytes(StandardCharsets.UTF_8));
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

    /** Shows the dialog over the screen with these arguments (for the input checks of a dialog). */
    private <T extends DialogFragment> T show(T dialog, Bundle args) {
        dialog.setArguments(args);
        dialog.show(screen.getParentFragmentManager(), "dialog");
        idle();
        return dialog;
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
        button(dialog, which).performClick();
        idle();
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

    /** The engine's filter menu of a column, as it tells the sheet screen (its registered sheet listener). */
    private SheetAutoFilterDialogFragment filterMenu() {
        assertTrue(EvNative.getCallLog().stream().anyMatch(call -> call.startsWith("setSheetListener(")));
        // handle 7, the column's index 2; All, the two sort words, FilterCancel, then the values, the blank first
        ((SheetEditorFragment) screen).onSheetAutoFilterMenu(7, 7,
                new String[] { "All", "Ascending", "Descending", "FilterCancel", "", "apple", "pear" },
                new boolean[] { true, false, false, true, true, true, true },
                new boolean[] { true, true, true, true, false, false, false }, 2, new int[] { 0, 0, 0, 0, 1, 3, 1 }, new int[] { 2, 0 });
        idle();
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
        SheetAutoFilterDialogFragment dialog = filterMenu();
        RecyclerView list = dialog.getMView().findViewById(R.id.sheet_auto_filter_list_view);
        Toolbar toolbar = dialog.getMView().findViewById(R.id.dialog_fragment_toolbar);
        // the blank value is listed last under its label; a value met more than once shows its count
        assertEquals(4, list.getAdapter().getItemCount());
        row(list, "apple (" + activity.getString(R.string.sheet_table_totals_row_count) + " : 3)");
        row(list, activity.getString(R.string.cm_all)).performClick();
        assertFalse(toolbar.getMenu().findItem(R.id.menu_done).isEnabled());
        row(list, "pear").performClick();
        row(list, activity.getString(R.string.ribbon_empty)).performClick();
        dialog.getMView().findViewById(R.id.button_auto_filter_sort_descending).performClick();

        int mark = EvNative.getCallLog().size();
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_done, 0));
        idle();
        assertEquals("ISheetFilterCommand(7, 2, false, [pear, ], 2)\nISheetFilterCommand(7, 2, true, [Descending], 1)",
                callsSince(mark));

        dialog = filterMenu();
        mark = EvNative.getCallLog().size();
        dialog.getMView().findViewById(R.id.button_auto_filter_clear).performClick();
        idle();
        assertEquals("ISheetFilterCommand(7, 2, true, [All], 1)", callsSince(mark));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void moveToATypedCell() {
        // the action bar's go to cell
        shadowOf(activity).clickMenuItem(152);
        idle();
        MoveDialog dialog = shown(MoveDialog.class);
        EditText field = dialog.getDialog().findViewById(R.id.move_edit_text);
        assertFalse(button(dialog, DialogInterface.BUTTON_POSITIVE).isEnabled());
        field.setText("D12");
        int mark = EvNative.getCallLog().size();
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("ISheetGoToCell(D12, false)", callsSince(mark));

        // the keyboard's Go key confirms as OK does; go to page is go to cell on a sheet
        shadowOf(activity).clickMenuItem(150);
        idle();
        dialog = shown(MoveDialog.class);
        field = dialog.getDialog().findViewById(R.id.move_edit_text);
        field.setText("Total");
        mark = EvNative.getCallLog().size();
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        assertEquals("ISheetGoToCell(Total, false)", callsSince(mark));
    }

    @Test
    public void linkACellToAPlaceOnAnotherSheet() {
        // the hyperlink command for a link to a place in the document (a sheet's bookmark)
        Bundle args = new Bundle();
        args.putString("type", "bookmark");
        args.putInt("doc-type", 2);
        args.putInt("hyperlink-link-type", 0);
        screen.onCommand("com.privenex.office.commands.UiHyperLinkCommand", args);
        idle();
        View root = shown(SheetHyperlinkBookmarkDialogFragment.class).requireView();
        Toolbar toolbar = root.findViewById(R.id.dialog_fragment_toolbar);
        EditText text = root.findViewById(R.id.hyperlink_text_input_edit_text);
        EditText cell = root.findViewById(R.id.sheet_cell_address_edittext);
        RecyclerView sheets = root.findViewById(R.id.hyperlink_recycler_view);
        layOut(sheets);
        assertEquals(2, sheets.getAdapter().getItemCount());
        assertFalse(toolbar.getMenu().findItem(R.id.menu_done).isEnabled());
        sheets.getChildAt(1).performClick();
        cell.setText("B4");
        text.setText("Plan");
        assertTrue(toolbar.getMenu().findItem(R.id.menu_done).isEnabled());
        int mark = EvNative.getCallLog().size();
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_done, 0));
        idle();
        String calls = callsSince(mark);
        assertTrue(calls, calls.contains("ISetSheetHyperLinkInfo(") && calls.contains("szHyperLink=#'Q3 Plan'!B4 ")
                && calls.contains("szHyperText=Plan "));
    }

    private void tap(String text) {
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
        // Done on the screen's keyboard does the same
        bar.setText("=A1*2");
        mark = EvNative.getCallLog().size();
        bar.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("ISheetInputField(0, 0)\ncellContent(A1, =A1*2)", callsSince(mark));
    }

    @Test
    public void insertCellsShiftingThemDown() {
        Bundle args = new Bundle();
        args.putInt("cell_event_type", 14);
        screen.onCommand(SheetEditorFragment.CELL_EVENT, args);
        idle();
        CellEventDialog dialog = shown(CellEventDialog.class);
        ListView list = dialog.getDialog().findViewById(R.id.cell_event_list_view);
        layOut(list);
        assertEquals(activity.getResources().getStringArray(R.array.insert_cell)[1],
                ((TextView) list.getChildAt(1).findViewById(R.id.insert_cell_text_view)).getText().toString());
        int mark = EvNative.getCallLog().size();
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

        // the rule list shows both, each its own, on the cell selected (A1); a drag puts the second first
        RecyclerView list = ruleList();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("A1", ((TextView) list.getChildAt(0).findViewById(R.id.range)).getText().toString());
        assertEquals("Cell value > 42", ruleName(list, 0));
        assertEquals("Cell value > 7", ruleName(list, 1));
        ((SheetCfRuleAdapter) list.getAdapter()).moveItem(1, 0);
        shown(SheetCFRuleManagerDialogFragment.class).dismiss();
        idle();
        list = ruleList();
        assertEquals("Cell value > 7", ruleName(list, 0));
        assertEquals("Cell value > 42", ruleName(list, 1));

        // delete the first; the one left is kept; tapping it chooses it to edit: the sheet selects it
        list.getChildAt(0).findViewById(R.id.right_button).performClick();
        shown(SheetCFRuleManagerDialogFragment.class).dismiss();
        idle();
        list = ruleList();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Cell value > 42", ruleName(list, 0));
        mark = EvNative.getCallLog().size();
        list.getChildAt(0).findViewById(R.id.sheet_cf_rule_main).performClick();
        idle();
        assertTrue(callsSince(mark).startsWith("ISelectCFRule(false, A1)"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        // the action bar shows the tool that changes the chosen rule's range (its mode 8)
        assertEquals(8, ((EvBaseViewerFragment) screen).getMainActionBar().menuController().getViewMode());
    }

    @Test
    public void computeInTheCalculator() {
        // the action bar's calculator
        shadowOf(activity).clickMenuItem(263);
        idle();
        View root = shown(CalculatorDialogFragment.class).requireView();
        for (int id : new int[] { R.id.calOneButton, R.id.calTwoButton, R.id.calAdditionButton, R.id.calThreeButton,
                R.id.calMultiplicationButton, R.id.calFourButton, R.id.calPointButton, R.id.calFiveButton, R.id.calResultButton })
            root.findViewById(id).performClick();
        // chained operators evaluate as they come: (12 + 3) x 4.5
        TextView display = root.findViewById(R.id.calTextView);
        assertEquals("67.5", display.getText().toString());
        // the result is copied from the display to go into a cell
        assertTrue(display.isTextSelectable());
        root.findViewById(R.id.calDismissButton).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void insertAFunctionPickedInThePicker() {
        // the picker the screen starts; its sum button answers at once
        screen.onCommand(SheetEditorFragment.FUNCTION, null);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SheetFunctionMainActivity.class.getName(), picker.intent.getComponent().getClassName());
        SheetFunctionMainActivity main = Robolectric.buildActivity(SheetFunctionMainActivity.class, picker.intent).setup().get();
        main.findViewById(R.id.sheet_function_button_sum).performClick();
        int mark = EvNative.getCallLog().size();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(main).getResultIntent());
        idle();
        assertTrue(callsSince(mark).contains("ISheetSetAutoFormula(0)"));

        // a function of a category's list goes into the cell as the start of its formula
        screen.onCommand(SheetEditorFragment.FUNCTION, null);
        picker = shadowOf(activity).getNextStartedActivityForResult();
        mark = EvNative.getCallLog().size();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("title", "ROUND").putExtra("is_list_item", true));
        idle();
        assertTrue(callsSince(mark).contains("ISheetInputFuncStr(=ROUND()"));
    }

    /** The sheet's footer dialog as a header/footer control opens it, its left section. */
    private EditText footerLeft() {
        Bundle args = new Bundle();
        args.putBoolean("header_footer_ui_header_footer", false);
        screen.onCommand(SheetEditorFragment.HEADER_FOOTER, args);
        idle();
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
        screen.onCommand(SheetEditorFragment.FUNCTION, null);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String math = activity.getResources().getStringArray(R.array.sheet_function_list)[3];
        rowWith(menu.getContentView().findViewById(R.id.sheet_function_recycler_view), R.id.sheet_function_main_item, math).performClick();
        PopupWindow functions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertFalse(menu.isShowing());
        int mark = EvNative.getCallLog().size();
        rowWith(functions.getContentView().findViewById(R.id.sheet_function_sub_recycler_view),
                R.id.sheet_function_sub_title_text_view, "ROUND").performClick();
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
        root.findViewById(R.id.icon_sheet_tab).performClick();
        left.setSelection(left.length());
        root.findViewById(R.id.icon_page).performClick();
        int mark = EvNative.getCallLog().size();
        assertTrue(((Toolbar) root.findViewById(R.id.dialog_fragment_toolbar)).getMenu().performIdentifierAction(R.id.menu_done, 0));
        idle();
        String calls = callsSince(mark);
        assertTrue(calls, calls.contains("ISetSheetHeaderFooter(") && calls.contains("szOddFooter=[&[Tab]Q&[Page], , ] "));
        // the sheet keeps it: the footer shows it again
        assertEquals("&[Tab]Q&[Page]", footerLeft().getText().toString());
    }

    @Test
    public void inputChecks() {
        // auto filter: with no filter set on the column (FilterCancel not checked) there is nothing to clear
        ((SheetEditorFragment) screen).onSheetAutoFilterMenu(7, 6, new String[] { "All", "Ascending", "Descending", "FilterCancel", "a", "b" },
                new boolean[] { true, false, false, false, true, true }, new boolean[] { true, true, true, true, false, false }, 0,
                new int[] { 0, 0, 0, 0, 1, 1 }, new int[] { 0, 0 });
        idle();
        SheetAutoFilterDialogFragment filter = shown(SheetAutoFilterDialogFragment.class);
        assertFalse(filter.getMView().findViewById(R.id.button_auto_filter_clear).isEnabled());
        filter.dismiss();

        // move: an empty reference cannot be sent; a page outside the document is brought back with a warning
        Bundle args = new Bundle();
        args.putInt("doc-type", 2);
        MoveDialog move = show(new MoveDialog(), args);
        EditText field = move.getDialog().findViewById(R.id.move_edit_text);
        field.setText("A1");
        field.setText("");
        assertFalse(button(move, DialogInterface.BUTTON_POSITIVE).isEnabled());
        move.dismiss();
        args.putInt("doc-type", 1);
        move = show(new MoveDialog(), args);
        field = move.getDialog().findViewById(R.id.move_edit_text);
        field.setText("9");
        assertEquals("1", field.getText().toString());
        assertEquals(activity.getString(R.string.dm_value_field_err, 1, 1), ShadowToast.getTextOfLatestToast());
        move.dismiss();

        // row height: past 255 the field takes the bound; an empty field cannot be sent
        Bundle size = new Bundle();
        size.putString("type", "cell-column-width");
        size.putInt("value", 800);
        SheetCellFormatDialog cell = show(new SheetCellFormatDialog(), size);
        EditText width = cell.getDialog().findViewById(R.id.cell_size_dialog_edit_text);
        width.setText("");
        idle();
        assertFalse(button(cell, DialogInterface.BUTTON_POSITIVE).isEnabled());
        width.append("300");
        assertEquals(String.format("%.2f", 255f), width.getText().toString());
        cell.dismiss();

        // conditional formatting: a top-ten percent stays within 0..100; a text rule needs its text
        Bundle cf = new Bundle();
        cf.putString("type", "top-ten-percent");
        cf.putInt("title", R.string.sheet_conditional_formatting_manage_rules);
        cf.putInt("sub-title", R.string.sheet_conditional_formatting_manage_rules_top);
        SheetCFDialog percent = show(new SheetCFDialog(), cf);
        EditText value = percent.getDialog().findViewById(R.id.cell_conditional_formatting_fragment_first_value);
        value.setText("");
        value.append("150");
        assertEquals("100", value.getText().toString());
        percent.dismiss();
        cf.putString("type", "contain-text");
        SheetCFDialog text = show(new SheetCFDialog(), cf);
        value = text.getDialog().findViewById(R.id.cell_conditional_formatting_fragment_first_value);
        value.setText("x");
        value.setText("");
        assertFalse(button(text, DialogInterface.BUTTON_POSITIVE).isEnabled());
        text.dismiss();

        // header/footer: a field code that would pass 253 characters is refused whole
        Bundle hf = new Bundle();
        hf.putString("odd_header_text_left", new String(new char[250]).replace('\0', 'x'));
        SheetHeaderFooterDialogFragment header = show(new SheetHeaderFooterDialogFragment(), hf);
        EditText left = header.requireView().findViewById(R.id.left_section);
        left.setSelection(250);
        header.requireView().findViewById(R.id.icon_pages).performClick();
        assertEquals(250, left.length());
        assertEquals(activity.getString(R.string.ribbon_sheet_header_footer_input_limit), ShadowToast.getTextOfLatestToast());
        idle();
    }

    /** The selected cell's comment thread, as the sheet ribbon's comment button opens it. */
    private SheetThreadCommentDialogFragment comments() {
        screen.onCommand(SheetEditorFragment.COMMENT, null);
        idle();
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
        dialog.getMView().findViewById(R.id.memo_btn).performClick();
        idle();
        comment(replies(dialog).getChildAt(0)).setText("Done");
        dialog.dismiss();
        idle();

        // opened again: the comment and its reply, by the sheet's author
        dialog = comments();
        assertEquals("Check the total", comment(dialog.getMView()).getText().toString());
        assertEquals(1, replies(dialog).getChildCount());
        assertEquals("Done", comment(replies(dialog).getChildAt(0)).getText().toString());
        assertEquals(FeatureConfig.getMemoAuthor(activity),
                ((TextView) replies(dialog).getChildAt(0).findViewById(R.id.memo_author)).getText().toString());
    }

    @Test
    public void commentRules() {
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strMemoAuthor = "Ana";
        SheetThreadCommentDialogFragment dialog = comments();
        comment(dialog.getMView()).setText("Ana's note");
        dialog.dismiss();
        idle();

        // another author's comment cannot be edited; a reply of one's own can, and a deleted one (after
        // the question) is gone
        InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strMemoAuthor = "Ben";
        dialog = comments();
        assertFalse(comment(dialog.getMView()).isEnabled());
        dialog.getMView().findViewById(R.id.memo_btn).performClick();
        idle();
        assertTrue(comment(replies(dialog).getChildAt(0)).isEnabled());
        replies(dialog).getChildAt(0).findViewById(R.id.memo_delete_button).performClick();
        dialog.getMDeleteDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, replies(dialog).getChildCount());
        dialog.dismiss();
        idle();
        assertEquals(0, replies(comments()).getChildCount());

        // find next goes to the sheet's next commented cell (round the sheet) and shows its thread
        FilterCommandSender.getInstance().send("C3", false);
        shown(SheetThreadCommentDialogFragment.class).dismiss();
        dialog = comments();
        assertEquals("C3", ((TextView) dialog.getMView().findViewById(R.id.memo_cell_position)).getText().toString());
        dialog.getMView().findViewById(R.id.memo_next_btn).performClick();
        idle();
        assertEquals("A1", ((TextView) dialog.getMView().findViewById(R.id.memo_cell_position)).getText().toString());
        assertEquals("Ana's note", comment(dialog.getMView()).getText().toString());

        // deleting the whole thread (after the question) closes the dialog; the cell has none left
        dialog.getMView().findViewById(R.id.memo_delete_button).performClick();
        int mark = EvNative.getCallLog().size();
        dialog.getMDeleteDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("ISheetDeleteCommentText()", callsSince(mark));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertFalse(EngineBase.getInstance().getThreadedCommentCellInfoByRC(0, 0, 0));
    }
}
