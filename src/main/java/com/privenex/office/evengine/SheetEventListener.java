/*
 * Receives sheet editor events and extends ViewListener. Most methods are notifications with no
 * result. onGetFormulaFieldText, OnGetAuthor, onGetResStringID, onGetFormulaFieldSelection and
 * OnGetShortDateFormatString return a value to the caller, so an implementation must supply one.
 * No method has a default body, so every implementing class must define all of them. Names mix
 * "on" and "On" prefixes, and implementations must match each exactly.
 */
package com.privenex.office.evengine;

import android.graphics.Rect;

import unnamed.ViewListener;

/**
 * @brief   SheetEditor에서 발생하는 Event를 수신하기 위한 Interface<br>
 */
public interface SheetEventListener  extends ViewListener {
	void onSheetProtection(int protectionMode);
	void onSetRangeInputFieldText(String cuRangeInput);
	void OnSheetStatusBarFuncData(String text, int funcIndex, int cellCount, String sum, String average, String count);
	void onSheetEdit(int curRow, int curCol);
	void onSheetFocus();
	void onSetDataRange(String strText);
	void onSetNameBoxText(String strName);
	void onSetFormulaFieldText(String strText);
    /**
     * Returns the formula field's text to the caller, unlike the setter above it.
     */
    String onGetFormulaFieldText();
	void onSetFormulaSelectionEnabled(int canSelect);
	void onSheetPivotTableInDocumentPossible();
	void onSheetFunction(int function, int param1, int param2); 	
	void onSheetMemoInserted();
	void onSheetMemoNavigate(int memocount);
	void onSheetSort(int orderset);
	void onSheetPivotTableInDocument(boolean structureId, boolean intersect);	
	void onSheetFilterCommandResult(int data1To);
	void onSheetTabChanged();
	
	void OnSheetInsertDeleteCellResult(int result);
	void OnSheetInsertTableRowCol(int iData);
	void OnSheetDeleteTableRowCol(int iData);
	void onSheetDateRangeInputRect(int rectCount, int[] rectStart, int[] rectEnd);
    void onSetFormulaFieldSelection(int selStart, int selEnd);
    
    void onSheetAutoFilterStartStateCallBack(int what);
    void onSheetAutoFilterContext(int[] x, int[] y, int[] w, int[] h);
    void onSheetAutoFilterMenu(int canSelect, int nItemCount, String[] item, boolean [] check, boolean [] enable, int nMinItemCount, int[] selected, int[] position);
    void OnSheetPivotFilterMenu(int fieldId, String filterName, int nItemCount, String[] item, boolean [] check, boolean [] enable, int nMinItemCount, int[] position);
    void onSheetAutoFilterStatusChanged(int what);
    void onSheetGoToCell(int iData);
    /**
     * Takes nLock as a short, not an int, so an implementation's signature must use short.
     */
    void OnSheetDataValidationError(short nLock, String title, String strMsg);
    void onSheetResizeTable(int type);
    void OnSheetDataValidationMenu(String[] item, int[] values, int selected);
    void OnSheetDataValidationDropDownInput(int button);
    void OnSheetDataValidationAnswerError(int answer);
    void onSheetSetHyperLinkResult(int result);
    void onSheetPrevCommentSearchFinish();
	void onSheetNextCommentSearchFinish();
    void onSheetPartialLoad(int docSize);
    void onSheetIncludeCustomXml();
    void onSheetDynamicLoading(int currentPagsForPartialLoad);
    void onSheetInsertTable(int mType);
    void onSheetCircularReferenceWarning();
    void onSheetProtectionSheetCannotEdit(int mType);
    void OnSheetCellStartEdit();
    void OnSheetCellEndEdit();
    void OnSheetCellCannotEdit(int mType, boolean type1);
    void onSheetEditBlock();
    void onSheetFormulaErrorPopupMenuPositionInfo(EV.SHEET_FORMULA_ERROR_POPUP_MENU_POSITION data);
    /**
     * Returns a string to the caller rather than only receiving one.
     */
    String OnGetAuthor();
    void onSheetFormulaRangeRect(int rectCount, int[] rectStart, int[] rectEnd);
    @Override
    String onGetResStringID(int id);
    
    void OnSheetTableTotalsRow(int show);
    /**
     * This callback is why android.graphics.Rect is imported.
     */
    void OnSheetTableTotalsRowMenu(Rect rect, int selectedId);
    
    void onSheetInputField(int x, int y);
	/**
	 * Returns an int array to the caller.
	 */
	int [] onGetFormulaFieldSelection();
	String OnGetShortDateFormatString();
	void OnInsertImageResult(int type);
}
