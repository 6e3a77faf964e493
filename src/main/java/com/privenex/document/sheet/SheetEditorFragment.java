package com.privenex.document.sheet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branovex.enterprise.function.SheetHeaderFooterDialogFragment;
import com.branovex.enterprise.function.autofilter.SheetAutoFilterDialogFragment;
import com.branovex.enterprise.function.cellevent.CellEventDialog;
import com.branovex.enterprise.function.cellformat.SheetCellFormatDialog;
import com.branovex.enterprise.function.cf.SheetCFRuleManagerDialogFragment;
import com.branovex.enterprise.function.memo.SheetThreadCommentDialogFragment;
import com.branovex.enterprise.function.sheetfunction.SheetFunctionMainActivity;
import com.branovex.enterprise.function.sheetfunction.SheetFunctionMenuPopup;
import com.branovex.enterprise.function.sheetfunction.SheetFunctionSubPopup;
import com.privenex.branovex.R;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.evengine.CommandDispatcher;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;
import com.privenex.office.evengine.SheetEventListener;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.Utils;

import unnamed.DocCommand;
import unnamed.FormulaBarController;
import unnamed.SheetModeListener;
import unnamed.SheetTabEvent;
import unnamed.SheetViewState;
import unnamed.ViewCommand;

public class SheetEditorFragment extends EvBaseEditorFragment implements SheetModeListener, SheetEventListener {
    /** The sheet's dialogs that no Ui command opens, by the plain ids a control sends to onCommand. */
    public static final String FUNCTION = "SHEET_FUNCTION", CF_RULES = "SHEET_CF_RULES", CELL_SIZE = "SHEET_CELL_SIZE",
            HEADER_FOOTER = "SHEET_HEADER_FOOTER", CELL_EVENT = "SHEET_CELL_EVENT", COMMENT = "SHEET_COMMENT",
            FILTER = "SHEET_FILTER";
    /** The header/footer dialog's keys of the engine's texts, as ISHEET_HEADER_FOOTER_DATA orders them. */
    private static final String[] HEADER_FOOTER_KEYS = { "odd_header", "odd_footer", "even_header", "even_footer",
            "first_header", "first_footer" }, SECTIONS = { "left", "center", "right" };
    /** Request code of the function picker; its quick buttons' tags (1..5) index QUICK_FUNCTIONS. */
    private static final int PICK_FUNCTION = 4188;
    private static final String[] QUICK_FUNCTIONS = { null, "function-sum", "function-average", "function-count",
            "function-max", "function-min" };
    // the function edit's hints (sheet_formula_bar above the page)
    public FormulaBarController formulaBar;

    /** The function edit above the page: a formula typed there gets the function hints; confirmed, it goes into the cell. */
    @Override
    public void onCreateBaseExt() {
        super.onCreateBaseExt();
        ViewGroup docView = (ViewGroup) findViewById(R.id.docViewLayout);
        View bar = LayoutInflater.from(requireContext()).inflate(R.layout.sheet_formula_bar, docView, false);
        docView.addView(bar);
        // the page lies under the bar, so its first row is tapped like any other
        bar.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        ((ViewGroup.MarginLayoutParams) mSurfaceView.getLayoutParams()).topMargin = bar.getMeasuredHeight();
        formulaBar = new FormulaBarController(this);
        formulaBar.functionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                formulaBar.showFormulaHint(s.toString());
                formulaBar.updateFormulaHint(s.toString());
            }
        });
        // Done on the keyboard or Enter: the cell takes what the field holds (the engine reads it)
        formulaBar.functionEdit.setOnEditorActionListener((view, action, key) -> {
            if (key == null || key.getAction() == KeyEvent.ACTION_DOWN)
                EngineBase.getInstance().setSheetInputField(0);
            return true;
        });
    }

    /** The engine tells this screen the sheet's events (the filter menu of a column...). */
    @Override
    public void setEngineListener() {
        EngineBase.getInstance().setSheetListener(this, this, mDocFunction);
    }

    /**
     * The sheet's own dialogs: the function picker (its choice goes into the cell), the conditional-format
     * rule list, a row's height or a column's width (args: type; the selection's one is the start value), the page header or footer
     * (args: header_footer_ui_header_footer, the page kind edited), the cells to insert or delete (args:
     * cell_event_type); the last three go to the engine. The selected cell's comment thread (a cell with
     * none gets its head comment first). The auto filter set on the selected cells, or taken away (SHEET_FILTER).
     */
    @Override
    public void onCommand(String id, Bundle args) {
        Bundle arguments = args != null ? args : new Bundle();
        if (FUNCTION.equals(id) && Utils.isTablet(requireContext())) {
            // on tablets the picker's popups over the sheet: a category opens its functions' popup
            SheetFunctionMenuPopup menu = new SheetFunctionMenuPopup(requireContext());
            menu.setListener((index, fromList) -> {
                if (!fromList) {
                    insertQuickFunction(index);
                    return;
                }
                SheetFunctionSubPopup functions = new SheetFunctionSubPopup(requireContext(), index);
                functions.setListener(this::insertFunction);
                functions.showAtLocation(requireView(), Gravity.CENTER, 0, 0);
            });
            menu.showAtLocation(requireView(), Gravity.CENTER, 0, 0);
        } else if (FUNCTION.equals(id)) {
            startActivityForResult(new Intent(requireContext(), SheetFunctionMainActivity.class), PICK_FUNCTION);
        } else if (CF_RULES.equals(id)) {
            // a rule chosen (the engine selects it): the action bar's tool to change its range
            getParentFragmentManager().setFragmentResultListener("sheet_cell_rules", this, (key, rule) ->
                    mActionBar.update(DocCommand.CHANGE_ACTIONBAR, 5));
            show(new SheetCFRuleManagerDialogFragment(), arguments);
        } else if (CELL_SIZE.equals(id)) {
            EV.SHEET_CELL_INFO cell = EngineBase.getInstance().getCellInfo();
            arguments.putInt("value", "cell-column-width".equals(arguments.getString("type")) ? cell.nColWidth : cell.nRowHeight);
            getParentFragmentManager().setFragmentResultListener("cell_format", this, (key, size) ->
                    EngineBase.getInstance().sheetSetRowColSize("cell-column-width".equals(size.getString("type")) ? 1 : 0,
                            size.getInt("value"), 0));
            show(new SheetCellFormatDialog(), arguments);
        } else if (HEADER_FOOTER.equals(id)) {
            EV.ISHEET_HEADER_FOOTER_DATA data = new EV.ISHEET_HEADER_FOOTER_DATA();
            EngineBase.getInstance().getSheetHeaderFooterInfo(data, new EV.HFFONT_ATT());
            String[][] texts = { data.szOddHeader, data.szOddFooter, data.szEvenHeader, data.szEvenFooter,
                    data.szFirstHeader, data.szFirstFooter };
            for (int i = 0; i < texts.length; i++)
                for (int j = 0; j < SECTIONS.length; j++)
                    arguments.putString(HEADER_FOOTER_KEYS[i] + "_text_" + SECTIONS[j], texts[i][j]);
            getParentFragmentManager().setFragmentResultListener("sheet_header_footer", this, (key, edited) -> {
                for (int i = 0; i < texts.length; i++)
                    for (int j = 0; j < SECTIONS.length; j++)
                        texts[i][j] = edited.getString(HEADER_FOOTER_KEYS[i] + "_text_" + SECTIONS[j]);
                EngineBase.getInstance().setSheetHeaderFooter(data);
            });
            show(new SheetHeaderFooterDialogFragment(), arguments);
        } else if (CELL_EVENT.equals(id)) {
            CellEventDialog cells = new CellEventDialog();
            cells.setHandler(new Handler(Looper.getMainLooper(), this::onCellEvent));
            show(cells, arguments);
        } else if (COMMENT.equals(id)) {
            EV.RANGE cell = EngineBase.getInstance().getCellInfo().tSelectedRange;
            if (!EngineBase.getInstance().getThreadedCommentCellInfoByRC(EngineBase.getInstance().getCurrentSheetIndex(), cell.nRow1, cell.nCol1))
                CommandDispatcher.getInstance().fire(ViewCommand.ADD_SHEET_THREADED_COMMENT_REPLY, arguments);
            show(new SheetThreadCommentDialogFragment(), arguments);
        } else if (FILTER.equals(id)) {
            EngineBase.getInstance().sheetFilter();
        } else {
            super.onCommand(id, args);
        }
    }

    /**
     * The function picker's choice goes into the cell: a function of the list as the start of its
     * formula, a quick button's function (sum, average...) over the cells beside as the auto sum does.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_FUNCTION || resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null)
            return;
        if (!data.getBooleanExtra("is_list_item", true)) {
            insertQuickFunction(data.getIntExtra("function_index", 0));
        } else if (data.getStringExtra("title") != null) {
            insertFunction(data.getStringExtra("title"));
        }
    }

    private void insertQuickFunction(int tag) {
        Bundle quick = new Bundle();
        quick.putString("type", QUICK_FUNCTIONS[tag]);
        super.onCommand(ViewCommand.SHEET_AUTO_SUM, quick);
    }

    private void insertFunction(String title) {
        EngineBase.getInstance().sheetInputFuncStr("=" + title + "(");
    }

    /**
     * The row picked in the cell event dialog (arg1) for its kind (what): cells inserted (14) or deleted
     * (19) as the row says (shift right/left, down/up, the entire row, the entire column); a table's
     * column or row inserted (50, 59) on the side the row says (left, right, above, below).
     */
    private boolean onCellEvent(Message message) {
        if (message.what == 14 || message.what == 19)
            EngineBase.getInstance().cellInsertDelete(message.what == 14 ? 0 : 1, message.arg1);
        else if (message.what == 50 || message.what == 59)
            EngineBase.getInstance().insertTableRowCol(message.arg1, 1);
        return true;
    }

    /**
     * The engine's filter menu of a column (its filter button tapped): the auto filter dialog with the
     * column's values. The arguments, as the engine names them: the filter's handle, the count of items,
     * the items (All, the sort words, FilterCancel, then the values), which are checked, which are fixed
     * rows, the column's index in the filter, how often each value occurs, the cell's position.
     */
    @Override
    public void onSheetAutoFilterMenu(int canSelect, int nItemCount, String[] item, boolean[] check, boolean[] enable,
            int nMinItemCount, int[] selected, int[] position) {
        Bundle args = new Bundle();
        args.putInt("auto_filter_handle_id", canSelect);
        args.putInt("auto_filter_count", nItemCount);
        args.putStringArray("auto_filter_object_array", item);
        args.putBooleanArray("auto_filter_checked_item_array", check);
        args.putBooleanArray("auto_filter_fixed_item_array", enable);
        args.putInt("auto_filter_focused_index", nMinItemCount);
        args.putIntArray("auto_filter_duplicate_count_array", selected);
        args.putIntArray("auto_filter_cell_pos", position);
        show(new SheetAutoFilterDialogFragment(), args);
    }

    /** The formula field is the function edit above the page. */
    @Override
    public void onSetFormulaFieldText(String strText) {
        formulaBar.functionEdit.setText(strText);
    }

    @Override
    public String onGetFormulaFieldText() {
        return formulaBar.functionEdit.getText().toString();
    }

    @Override
    public void onSetFormulaFieldSelection(int selStart, int selEnd) {
        formulaBar.functionEdit.setSelection(selStart, selEnd);
    }

    @Override
    public int[] onGetFormulaFieldSelection() {
        return new int[] { formulaBar.functionEdit.getSelectionStart(), formulaBar.functionEdit.getSelectionEnd() };
    }

    @Override
    public String OnGetAuthor() {
        return FeatureConfig.getMemoAuthor(requireContext());
    }

    @Override
    public String OnGetShortDateFormatString() {
        return ((java.text.SimpleDateFormat) android.text.format.DateFormat.getDateFormat(requireContext())).toPattern();
    }

    // the sheet's other events change nothing this screen shows
    @Override public void onSheetProtection(int protectionMode) { }
    @Override public void onSetRangeInputFieldText(String cuRangeInput) { }
    @Override public void OnSheetStatusBarFuncData(String text, int funcIndex, int cellCount, String sum, String average, String count) { }
    @Override public void onSheetEdit(int curRow, int curCol) { }
    @Override public void onSheetFocus() { }
    @Override public void onSetDataRange(String strText) { }
    @Override public void onSetNameBoxText(String strName) { }
    @Override public void onSetFormulaSelectionEnabled(int canSelect) { }
    @Override public void onSheetPivotTableInDocumentPossible() { }
    @Override public void onSheetFunction(int function, int param1, int param2) { }
    @Override public void onSheetMemoInserted() { }
    @Override public void onSheetMemoNavigate(int memocount) { }
    @Override public void onSheetSort(int orderset) { }
    @Override public void onSheetPivotTableInDocument(boolean structureId, boolean intersect) { }
    @Override public void onSheetFilterCommandResult(int data1To) { }
    @Override public void onSheetTabChanged() { }
    @Override public void OnSheetInsertDeleteCellResult(int result) { }
    @Override public void OnSheetInsertTableRowCol(int iData) { }
    @Override public void OnSheetDeleteTableRowCol(int iData) { }
    @Override public void onSheetDateRangeInputRect(int rectCount, int[] rectStart, int[] rectEnd) { }
    @Override public void onSheetAutoFilterStartStateCallBack(int what) { }
    @Override public void onSheetAutoFilterContext(int[] x, int[] y, int[] w, int[] h) { }
    @Override public void OnSheetPivotFilterMenu(int fieldId, String filterName, int nItemCount, String[] item, boolean[] check,
            boolean[] enable, int nMinItemCount, int[] position) { }
    @Override public void onSheetAutoFilterStatusChanged(int what) { }
    @Override public void onSheetGoToCell(int iData) { }
    @Override public void OnSheetDataValidationError(short nLock, String title, String strMsg) { }
    @Override public void onSheetResizeTable(int type) { }
    @Override public void OnSheetDataValidationMenu(String[] item, int[] values, int selected) { }
    @Override public void OnSheetDataValidationDropDownInput(int button) { }
    @Override public void OnSheetDataValidationAnswerError(int answer) { }
    @Override public void onSheetSetHyperLinkResult(int result) { }
    @Override public void onSheetPrevCommentSearchFinish() { }
    @Override public void onSheetNextCommentSearchFinish() { }
    @Override public void onSheetPartialLoad(int docSize) { }
    @Override public void onSheetIncludeCustomXml() { }
    @Override public void onSheetDynamicLoading(int currentPagsForPartialLoad) { }
    @Override public void onSheetInsertTable(int mType) { }
    @Override public void onSheetCircularReferenceWarning() { }
    @Override public void onSheetProtectionSheetCannotEdit(int mType) { }
    @Override public void OnSheetCellStartEdit() { }
    @Override public void OnSheetCellEndEdit() { }
    @Override public void OnSheetCellCannotEdit(int mType, boolean type1) { }
    @Override public void onSheetEditBlock() { }
    @Override public void onSheetFormulaErrorPopupMenuPositionInfo(EV.SHEET_FORMULA_ERROR_POPUP_MENU_POSITION data) { }
    @Override public void onSheetFormulaRangeRect(int rectCount, int[] rectStart, int[] rectEnd) { }
    @Override public void OnSheetTableTotalsRow(int show) { }
    @Override public void OnSheetTableTotalsRowMenu(Rect rect, int selectedId) { }
    @Override public void onSheetInputField(int x, int y) { }
    @Override public void OnInsertImageResult(int type) { }

    /** The function edit holds a formula. */
    public boolean hasFormula() {
        return formulaBar.functionEdit.getText().toString().startsWith("=");
    }

    /** The current cell as the engine has it. */
    public SheetViewState.CellInfo getCellInfo() {
        SheetViewState.CellInfo info = SheetViewState.getInstance().new CellInfo();
        EV.RANGE range = EngineBase.getInstance().getCellInfo().tSelectedRange;
        info.cellRect.startRow = range.nRow1;
        info.cellRect.startCol = range.nCol1;
        info.cellRect.endRow = range.nRow2;
        info.cellRect.endCol = range.nCol2;
        info.cellRect.left = range.nLeft;
        info.cellRect.top = range.nTop;
        info.cellRect.right = range.nRight;
        info.cellRect.bottom = range.nBottom;
        return info;
    }

    /** Another sheet is shown: the hints of the formula typed go. */
    @Override
    public void onSheetTabBarEvent(SheetTabEvent event) {
        formulaBar.hideFormulaHints();
    }

    @Override
    public boolean isFormulaSelection() {
        return hasFormula() && formulaBar.functionEdit.hasFocus();
    }

    @Override
    public boolean IsSheetFunctionMode() {
        return formulaBar.popup.isHintShowing();
    }

    @Override
    public boolean IsSheetEditFieldMode() {
        return formulaBar.functionEdit.hasFocus();
    }
}
