/*
 * Positions two popups for formula entry: a hint popup that follows typing and a formula bar popup
 * tied to the function edit box. A hint is anchored to the formula bar's anchor view while that
 * popup shows. Otherwise it is anchored to the function edit box, or, in showFormulaHint when that
 * box lacks focus, to the current cell's rectangle. The formula bar reports changes through
 * UpdateCallback, which re-anchors a visible hint through refreshPopupPosition. getTrailingLetters
 * cuts the typed text down before it reaches the hint popup.
 */
package unnamed;

import android.graphics.Rect;

import com.privenex.document.sheet.SheetEditorFragment;
import com.privenex.branovex.R;
import com.privenex.branovex.common.ExEditText;

/**
 * Manages function hint popups and the formula editing bar.
 */
public class FormulaBarController {

    public SheetEditorFragment fragment;
    public FunctionHintPopup popup;
    public FormulaPopupWindow formulaBar;
    public ExEditText functionEdit;

    public FormulaBarController(SheetEditorFragment fragment) {
        this.fragment = fragment;
        this.functionEdit = (ExEditText) fragment.findViewById(R.id.sheet_function_edit_def);
        this.popup = new FunctionHintPopup(this.fragment);
        this.formulaBar = new FormulaPopupWindow(this.fragment);
        
        // Connect update callback
        formulaBar.setUpdateCallback(updateCallback);
    }

    /**
     * Field initializers run before the constructor body, so this callback already exists when the
     * constructor registers it with the formula bar.
     */
    public UpdateCallback updateCallback = new UpdateCallback() {
        @Override
        public void onUpdate() {
            refreshPopupPosition();
        }
    };

    /**
     * Accepts only ASCII a-z and A-Z, so accented and other non-ASCII letters count as
     * non-letters.
     */
    public static boolean isLetter(int codePoint) {
        return ("a".codePointAt(0) <= codePoint && codePoint <= "z".codePointAt(0))
            || ("A".codePointAt(0) <= codePoint && codePoint <= "Z".codePointAt(0));
    }

    /**
     * Returns the index where the final run of letters starts, or 0 when the text ends with a
     * non-letter or consists only of letters. Example: "=SUM" has length 4, the scan stops at '='
     * with i = 1, and the result is 1. The text must be non-empty.
     */
    public static int findTrailingLetterStart(String text) {
        final int length = text.length();
        if (!isLetter(text.codePointAt(length - 1))) return 0;
        int i = length;
        while (i > 0 && isLetter(text.codePointAt(i - 1))) {
            --i;
        }
        return i != length ? i : 0;
    }

    /**
     * Null or empty text is returned unchanged. "=SUM" gives "SUM", and text that ends in a
     * non-letter comes back whole.
     */
    public static String getTrailingLetters(String text) {
        return text != null && text.length() != 0 ? text.substring(findTrailingLetterStart(text)) : text;
    }

    /**
     * Counterpart of getTrailingLetters: "=SUM" gives "=".
     */
    public static String stripTrailingLetters(String text) {
        return text != null && text.length() != 0 ? text.substring(0, findTrailingLetterStart(text)) : text;
    }

    /**
     * Shows hints while the user types into the cell editor.
     */
    public void showFormulaHint(String text) {
        if (popup == null) return;

        // The hint is hidden for text of one character or less, or when the cell has no formula.
        // text must be non-null.
        if (!fragment.hasFormula() || text.length() <= 1) {
            popup.hideHint();
            return;
        }

        final Rect rcFormualEdit = new Rect();

        if (formulaBar != null && formulaBar.isPopupShowing()) {
            formulaBar.getAnchorView().getGlobalVisibleRect(rcFormualEdit);
            // bottom becomes the anchor's height rather than a screen coordinate, the same
            // convention refreshPopupPosition uses.
            rcFormualEdit.bottom = (rcFormualEdit.bottom - rcFormualEdit.top);
        } else if (!functionEdit.isFocused()) {
            // Formula bar not shown and function edit not focused - point to current cell

            SheetViewState.CellInfo cellInfo = fragment.getCellInfo();
            // With no cell info or no cell rectangle, the anchor stays an empty Rect at 0,0.
            if (cellInfo != null) {
                CellRect rcCurrCell = cellInfo.cellRect;
                if (rcCurrCell != null) {
                    rcFormualEdit.top = rcCurrCell.top;
                    rcFormualEdit.left = rcCurrCell.left;
                    rcFormualEdit.bottom = rcCurrCell.bottom;
                    rcFormualEdit.right = rcCurrCell.right;
                }
            }
        } else { // pointing to function edit box
            functionEdit.getGlobalVisibleRect(rcFormualEdit);
            rcFormualEdit.bottom = 0;
        }

        text = getTrailingLetters(text);

        popup.showHint(text, rcFormualEdit);
    }

    /**
     * Updates the hint popup when the user selects a function.
     */
    public void updateFormulaHint(String text) {
        if (formulaBar == null) return;

        // The formula bar popup needs a formula, focus on the function edit box and at least two
        // characters of text; otherwise it is dismissed.
        if (!fragment.hasFormula() || !functionEdit.hasFocus() || text.length() <= 1) {
            formulaBar.dismissPopup();
        } else {
            final Rect rcControl = new Rect();

            functionEdit.getGlobalVisibleRect(rcControl);
            formulaBar.showPopup(text, rcControl);
        }
    }

    public final void refreshPopupPosition() {
        if (popup != null && popup.isHintShowing()) {
            final Rect rcAnchor = new Rect();

            if (formulaBar == null || !formulaBar.isPopupShowing()) { // pointing to function edit box
                functionEdit.getGlobalVisibleRect(rcAnchor);
                rcAnchor.bottom = 0;
            } else {
                formulaBar.getAnchorView().getGlobalVisibleRect(rcAnchor);
                rcAnchor.bottom = rcAnchor.bottom - rcAnchor.top;
            }

            popup.moveHint(rcAnchor);
        }
    }

    /**
     * Each popup is touched only while it is showing.
     */
    public void hideFormulaHints() {
        if (popup != null && popup.isHintShowing()) popup.hideHint();
        if (formulaBar != null && formulaBar.isPopupShowing()) formulaBar.dismissPopup();
    }

    /**
     * Callback interface for popup updates.
     */
    public interface UpdateCallback {
        void onUpdate();
    }
}
