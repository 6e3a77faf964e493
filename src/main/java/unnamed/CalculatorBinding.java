/*
 * Inflates the calculator dialog layout and looks up each of its views by id once, so the dialog
 * code reaches them through fields instead of repeated lookups.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.privenex.branovex.R;

/**
 * The views of the calculator layout (calculator_dialog_fragment), looked up once when it is
 * inflated.
 */
public final class CalculatorBinding {
    /**
     * The view the inflater returned; with attachToParent true that is the parent rather than the
     * layout's own top view, though the lookups still search its whole tree.
     */
    public final View root;
    /**
     * The ten digit keys are plain Buttons, while the operator, sign, point, back and dismiss keys
     * are ImageButtons.
     */
    public final Button calZeroButton;
    public final Button calOneButton;
    public final Button calTwoButton;
    public final Button calThreeButton;
    public final Button calFourButton;
    public final Button calFiveButton;
    public final Button calSixButton;
    public final Button calSevenButton;
    public final Button calEightButton;
    public final Button calNineButton;
    public final ImageButton calAdditionButton;
    public final ImageButton calSubtractionButton;
    public final ImageButton calMultiplicationButton;
    public final ImageButton calDivisionButton;
    public final ImageButton calResultButton;
    public final ImageButton calPlusMinusButton;
    public final ImageButton calPointButton;
    public final ImageButton calBackButton;
    public final Button calCEButton;
    public final Button calCButton;
    public final ImageButton calDismissButton;
    public final TextView calTextView;
    public final TextView titleTextView;
    public final View divider1;
    public final View divider2;
    public final View calculatorLayout;

    /**
     * Private, so instances come only from inflate. Each field is whatever findViewById finds for
     * its id in root's tree, null when no view has that id, and a field type that differs from the
     * view's real class makes the assignment throw ClassCastException.
     */
    private CalculatorBinding(View root) {
        this.root = root;
        calZeroButton = root.findViewById(R.id.calZeroButton);
        calOneButton = root.findViewById(R.id.calOneButton);
        calTwoButton = root.findViewById(R.id.calTwoButton);
        calThreeButton = root.findViewById(R.id.calThreeButton);
        calFourButton = root.findViewById(R.id.calFourButton);
        calFiveButton = root.findViewById(R.id.calFiveButton);
        calSixButton = root.findViewById(R.id.calSixButton);
        calSevenButton = root.findViewById(R.id.calSevenButton);
        calEightButton = root.findViewById(R.id.calEightButton);
        calNineButton = root.findViewById(R.id.calNineButton);
        calAdditionButton = root.findViewById(R.id.calAdditionButton);
        calSubtractionButton = root.findViewById(R.id.calSubtractionButton);
        calMultiplicationButton = root.findViewById(R.id.calMultiplicationButton);
        calDivisionButton = root.findViewById(R.id.calDivisionButton);
        calResultButton = root.findViewById(R.id.calResultButton);
        calPlusMinusButton = root.findViewById(R.id.calPlusMinusButton);
        calPointButton = root.findViewById(R.id.calPointButton);
        calBackButton = root.findViewById(R.id.calBackButton);
        calCEButton = root.findViewById(R.id.calCEButton);
        calCButton = root.findViewById(R.id.calCButton);
        calDismissButton = root.findViewById(R.id.calDismissButton);
        calTextView = root.findViewById(R.id.calTextView);
        titleTextView = root.findViewById(R.id.titleTextView);
        divider1 = root.findViewById(R.id.divider1);
        divider2 = root.findViewById(R.id.divider2);
        calculatorLayout = root.findViewById(R.id.calculatorLayout);
    }

    /**
     * Adds the layout to parent when attachToParent is true; otherwise parent only supplies layout
     * parameters and may be null.
     */
    public static CalculatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new CalculatorBinding(inflater.inflate(R.layout.calculator_dialog_fragment, parent, attachToParent));
    }
}
