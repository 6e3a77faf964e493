package com.privenex.document.sheet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.privenex.branovex.R;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;

import unnamed.FormulaBarController;
import unnamed.SheetModeListener;
import unnamed.SheetTabEvent;
import unnamed.SheetViewState;

public class SheetEditorFragment extends EvBaseEditorFragment implements SheetModeListener {
    // the function edit's hints (sheet_formula_bar over the page)
    public FormulaBarController formulaBar;

    /** The function edit over the page: a formula typed there gets the function hints. */
    @Override
    public void onCreateBaseExt() {
        super.onCreateBaseExt();
        ViewGroup docView = (ViewGroup) findViewById(R.id.docViewLayout);
        docView.addView(LayoutInflater.from(requireContext()).inflate(R.layout.sheet_formula_bar, docView, false));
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
    }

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
