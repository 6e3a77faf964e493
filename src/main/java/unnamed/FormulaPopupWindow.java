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

/**
 * The sheet's formula shown whole under the function edit while it is edited there
 * (FormulaBarController); the function hint follows it when it moves (the update callback).
 */
public class FormulaPopupWindow extends PopupWindow {
    private final SheetEditorFragment fragment;
    private final TextView formulaView;
    private FormulaBarController.UpdateCallback updateCallback;

    public FormulaPopupWindow(SheetEditorFragment fragment) {
        super(fragment.requireContext());
        this.fragment = fragment;
        formulaView = (TextView) LayoutInflater.from(fragment.requireContext()).inflate(R.layout.sheet_function_hint, null);
        formulaView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (updateCallback != null) {
                updateCallback.onUpdate();
            }
        });
        setContentView(formulaView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
    }

    public void setUpdateCallback(FormulaBarController.UpdateCallback updateCallback) {
        this.updateCallback = updateCallback;
    }

    public void showPopup(String formula, Rect control) {
        formulaView.setText(formula);
        View parent = fragment.getView();
        if (isShowing()) {
            update(control.left, control.bottom, -1, -1);
        } else if (parent != null) {
            showAtLocation(parent, Gravity.NO_GRAVITY, control.left, control.bottom);
        }
    }

    public boolean isPopupShowing() {
        return isShowing();
    }

    /** The view the formula is shown in, which the function hint is placed by. */
    public View getAnchorView() {
        return formulaView;
    }

    public void dismissPopup() {
        dismiss();
    }
}
