package unnamed;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privenex.branovex.R;
import com.privenex.document.sheet.SheetEditorFragment;

import java.util.Locale;

/**
 * The sheet's function hint (FormulaBarController): the functions whose names start with the letters
 * typed, with their arguments, under the cell, the formula bar or the function edit. An anchor whose
 * bottom is 0 is the function edit; a bottom above the top is the anchor's height.
 */
public class FunctionHintPopup extends PopupWindow {
    private final SheetEditorFragment fragment;
    private final String[] functions;
    private final TextView hintView;

    public FunctionHintPopup(SheetEditorFragment fragment) {
        super(fragment.requireContext());
        this.fragment = fragment;
        functions = fragment.getResources().getStringArray(R.array.sheet_function_all_sub);
        hintView = (TextView) LayoutInflater.from(fragment.requireContext()).inflate(R.layout.sheet_function_hint, null);
        setContentView(hintView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(true);
    }

    /** The functions starting with the letters, one a line; none: the hint hides. */
    public void showHint(String letters, Rect anchor) {
        StringBuilder hint = new StringBuilder();
        String prefix = letters.toUpperCase(Locale.ROOT);
        for (String function : functions) {
            if (!prefix.isEmpty() && function.startsWith(prefix)) {
                hint.append(hint.length() > 0 ? "\n" : "").append(function);
            }
        }
        if (hint.length() == 0) {
            hideHint();
            return;
        }
        hintView.setText(hint);
        View parent = fragment.getView();
        if (isShowing()) {
            moveHint(anchor);
        } else if (parent != null) {
            showAtLocation(parent, Gravity.NO_GRAVITY, anchor.left, below(anchor));
        }
    }

    /** The hint's text: the functions it offers now. */
    public CharSequence getHint() {
        return hintView.getText();
    }

    public void moveHint(Rect anchor) {
        update(anchor.left, below(anchor), -1, -1);
    }

    public void hideHint() {
        dismiss();
    }

    public boolean isHintShowing() {
        return isShowing();
    }

    private int below(Rect anchor) {
        if (anchor.bottom == 0) {
            View edit = fragment.findViewById(R.id.sheet_function_edit_def);
            return anchor.top + (edit != null ? edit.getHeight() : 0);
        }
        return anchor.bottom > anchor.top ? anchor.bottom : anchor.top + anchor.bottom;
    }
}
