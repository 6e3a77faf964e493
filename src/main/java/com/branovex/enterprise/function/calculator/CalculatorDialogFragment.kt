/*
 * Implements a four-function calculator shown in a dialog, working on a raw entry string and a
 * running double value. Taps arrive in onClick, which hands each key to its own handler. Digit,
 * point, sign and backspace keys edit mTextViewNumber and redraw the display through one of the
 * DecimalFormat builders. Operator and result keys fold the entry into mLastInputNumber through
 * resultClick. The flags mLastNumeric, mLastOperator and mIsResult record what the last key was
 * and decide whether the next key appends, replaces or is ignored; the binding is inflated in
 * onCreateView before onViewCreated attaches the listeners.
 */
package com.branovex.enterprise.function.calculator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.content.res.AppCompatResources

import com.privenex.branovex.R
import com.privenex.util.Utils
import com.branovex.enterprise.function.base.dialogfragment.BaseDialogFragment

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

import unnamed.CalculatorBinding

class CalculatorDialogFragment : BaseDialogFragment(), View.OnClickListener {

    // Logic fields
    private var mLastInputNumber = 0.0
    /**
     * Pending operator, one of the companion constants, or "" when none is pending; resultClick
     * changes nothing while it is "".
     */
    private var mLastInputOperator = ""
    /**
     * When false, pointClick returns at once; it is false right after an operator or after a point
     * has been added, and a digit or a reset sets it back to true.
     */
    private var mLastNumeric: Boolean = false
    /**
     * Entry as typed, without grouping separators, e.g. "1234.5" while the display shows it
     * grouped; it is "" right after an operator and holds Double.toString of the result after an
     * evaluation, e.g. "5.0".
     */
    private var mTextViewNumber = ""
    /**
     * True right after an operator or a shown result: the next digit replaces the entry instead of
     * appending, and resultClick does not evaluate.
     */
    private var mLastOperator: Boolean = false
    /**
     * True after a shown result; backspace is then ignored and a point starts a fresh "0." entry.
     */
    private var mIsResult: Boolean = false

    /**
     * Set through setDismissListener; tapping dismiss before that throws because the property is
     * lateinit.
     */
    private lateinit var mDismissListener: CalculatorDismissListener

    // Override method

    override fun getDialogFragmentLayout(): Int = R.layout.calculator_dialog_fragment

    override fun getTitle(): Int = R.string.string_over_calculator

    /**
     * Routes every key to onClick and then resets the entry and display to "0"; the pending
     * operator and running value are left as they are.
     */
    override fun initView() {
        calculatorBinding.calZeroButton.setOnClickListener(this)
        calculatorBinding.calOneButton.setOnClickListener(this)
        calculatorBinding.calTwoButton.setOnClickListener(this)
        calculatorBinding.calThreeButton.setOnClickListener(this)
        calculatorBinding.calFourButton.setOnClickListener(this)
        calculatorBinding.calFiveButton.setOnClickListener(this)
        calculatorBinding.calSixButton.setOnClickListener(this)
        calculatorBinding.calSevenButton.setOnClickListener(this)
        calculatorBinding.calEightButton.setOnClickListener(this)
        calculatorBinding.calNineButton.setOnClickListener(this)
        calculatorBinding.calAdditionButton.setOnClickListener(this)
        calculatorBinding.calSubtractionButton.setOnClickListener(this)
        calculatorBinding.calMultiplicationButton.setOnClickListener(this)
        calculatorBinding.calDivisionButton.setOnClickListener(this)
        calculatorBinding.calPlusMinusButton.setOnClickListener(this)
        calculatorBinding.calPointButton.setOnClickListener(this)
        calculatorBinding.calBackButton.setOnClickListener(this)
        calculatorBinding.calCEButton.setOnClickListener(this)
        calculatorBinding.calCButton.setOnClickListener(this)
        calculatorBinding.calResultButton.setOnClickListener(this)
        calculatorBinding.calDismissButton.setOnClickListener(this)
        initializeValue()
    }

    /**
     * Digit and operator keys share handlers that read the pressed view itself: digits use the
     * button text as the digit, and operators map their id to an operator string.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.calZeroButton, R.id.calOneButton, R.id.calTwoButton, R.id.calThreeButton, R.id.calFourButton,
            R.id.calFiveButton, R.id.calSixButton, R.id.calSevenButton, R.id.calEightButton, R.id.calNineButton
            -> numberClick(v)
            R.id.calAdditionButton, R.id.calSubtractionButton, R.id.calMultiplicationButton, R.id.calDivisionButton
            -> operationClick(v)
            R.id.calCEButton -> clearEntryClick()
            R.id.calCButton -> clearClick()
            R.id.calPlusMinusButton -> plusMinusButton()
            R.id.calPointButton -> pointClick()
            R.id.calBackButton -> backClick()
            R.id.calResultButton -> resultClick(bShowResultText = true)
            R.id.calDismissButton -> {
                // Dims the dismiss key before the fragment is removed.
                v?.alpha = 0.5f
                dismissButton()
            }
        }
    }

    /**
     * Inflates the binding that calculatorBinding reads; on tablets the dismiss key shows a close
     * icon.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {

        _calculatorBinding = CalculatorBinding.inflate(inflater, group, false)
        if (Utils.isTablet(context)) {
            calculatorBinding.calDismissButton.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.p7_ico_close_gray))
        }
        return calculatorBinding.root
    }

    /**
     * Re-reads every colour and drawable from resources so the keys, display, dividers and title
     * follow the current UI mode; the colour steps run only while a context is attached.
     */
    override fun onUiModeChanged() {
        context?.getColor(R.color.calculator_btn_text)?.let { calculatorBinding.calZeroButton.setTextColor(it) }
        context?.getColor(R.color.calculator_btn_text)?.let { calculatorBinding.calOneButton.setTextColor(it) }
        context?.getColor(R.color.calculator_btn_text)?.let { calculatorBinding.calTwoButton.setTextColor(it) }
        context?.getColor(R.color.calculator_btn_text)?.let { calculatorBinding.calThreeButton.setTextColor(it) }
        context?.getColor(R.color.calculator_btn_text)?.let { calculatorBinding.calFourButton.setTextColor(it) }
        context?.getColor(R.color.calculator_btn_text)?.let { calculatorBinding.calFiveButton.setTextColor(it) }
        context?.getColor(R.color.calculator_btn_text)?.let { calculatorBinding.calSixButton.setTextColor(it) }
        context?.getColor(R.color.calculator_btn_text)?.let { calculatorBinding.calSevenButton.setTextColor(it) }
        context?.getColor(R.color.calculator_btn_text)?.let { calculatorBinding.calEightButton.setTextColor(it) }
        context?.getColor(R.color.calculator_btn_text)?.let { calculatorBinding.calNineButton.setTextColor(it) }

        calculatorBinding.calZeroButton.background = AppCompatResources.getDrawable(requireContext(), R.drawable.calculator_number_selector)
        calculatorBinding.calOneButton.background = AppCompatResources.getDrawable(requireContext(), R.drawable.calculator_number_selector)
        calculatorBinding.calTwoButton.background = AppCompatResources.getDrawable(requireContext(), R.drawable.calculator_number_selector)
        calculatorBinding.calThreeButton.background = AppCompatResources.getDrawable(requireContext(), R.drawable.calculator_number_selector)
        calculatorBinding.calFourButton.background = AppCompatResources.getDrawable(requireContext(), R.drawable.calculator_number_selector)
        calculatorBinding.calFiveButton.background = AppCompatResources.getDrawable(requireContext(), R.drawable.calculator_number_selector)
        calculatorBinding.calSixButton.background = AppCompatResources.getDrawable(requireContext(), R.drawable.calculator_number_selector)
        calculatorBinding.calSevenButton.background = AppCompatResources.getDrawable(requireContext(), R.drawable.calculator_number_selector)
        calculatorBinding.calEightButton.background = AppCompatResources.getDrawable(requireContext(), R.drawable.calculator_number_selector)
        calculatorBinding.calNineButton.background = AppCompatResources.getDrawable(requireContext(), R.drawable.calculator_number_selector)

        calculatorBinding.calAdditionButton.background = AppCompatResources.getDrawable(requireContext(), R.drawable.calculator_operation_selector)
        calculatorBinding.calSubtractionButton.background = AppCompatResources.getDrawable(requireContext(), R.drawable.calculator_operation_selector)
        calculatorBinding.calMultiplicationButton.background = AppCompatResources.getDrawable(requireContext(), R.drawable.calculator_operation_selector)
        calculatorBinding.calDivisionButton.background = AppCompatResources.getDrawable(requireContext(), R.drawable.calculator_operation_selector)
        calculatorBinding.calResultButton.background = AppCompatResources.getDrawable(requireContext(), R.drawable.calculator_operation_selector)


        calculatorBinding.calAdditionButton.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.p7_ico_calculator_addition))
        calculatorBinding.calSubtractionButton.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.p7_ico_calculator_subtraction))
        calculatorBinding.calMultiplicationButton.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.p7_ico_calculator_multiplication))
        calculatorBinding.calDivisionButton.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.p7_ico_calculator_division))
        calculatorBinding.calResultButton.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.p7_ico_calculator_result))

        calculatorBinding.calPlusMinusButton.background = AppCompatResources.getDrawable(requireContext(), R.drawable.calculator_btn_selector)
        calculatorBinding.calPointButton.background = AppCompatResources.getDrawable(requireContext(), R.drawable.calculator_btn_selector)
        calculatorBinding.calBackButton.background = AppCompatResources.getDrawable(requireContext(), R.drawable.calculator_btn_selector)
        calculatorBinding.calCEButton.background = AppCompatResources.getDrawable(requireContext(), R.drawable.calculator_btn_selector)
        calculatorBinding.calCButton.background = AppCompatResources.getDrawable(requireContext(), R.drawable.calculator_btn_selector)

        calculatorBinding.calPlusMinusButton.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.p7_ico_calculator_plusminus))
        calculatorBinding.calPointButton.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.p7_ico_calculator_point))
        calculatorBinding.calBackButton.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.p7_ico_calculator_back))

        context?.getColor(R.color.calculator_btn_text)?.let { calculatorBinding.calCEButton.setTextColor(it) }
        context?.getColor(R.color.calculator_btn_text)?.let { calculatorBinding.calCButton.setTextColor(it) }

        context?.getColor(R.color.calculator_title_bg)?.let { calculatorBinding.calDismissButton.setBackgroundColor(it) }
        // Repeats the tablet/phone choice of dismiss icon, since the drawables above are all
        // reloaded for the new mode.
        if (Utils.isTablet(context))
            calculatorBinding.calDismissButton.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.p7_ico_close_gray))
        else
            calculatorBinding.calDismissButton.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.p7_ico_line_arrow_down))

        context?.getColor(R.color.calculator_btn_text)?.let { calculatorBinding.calTextView.setTextColor(it) }
        context?.getColor(R.color.calculator_bg)?.let { calculatorBinding.calTextView.setBackgroundColor(it) }

        context?.getColor(R.color.calculator_divider)?.let { calculatorBinding.divider1.setBackgroundColor(it) }
        context?.getColor(R.color.calculator_divider)?.let { calculatorBinding.divider2.setBackgroundColor(it) }
        context?.getColor(R.color.calculator_bg)?.let { calculatorBinding.calculatorLayout.setBackgroundColor(it) }

        context?.getColor(R.color.calculator_title_text)?.let { calculatorBinding.titleTextView.setTextColor(it) }
        context?.getColor(R.color.calculator_title_bg)?.let { calculatorBinding.titleTextView.setBackgroundColor(it) }
    }

    /**
     * Sizes the dialog from 400f passed through Utils.dipToPixel, with content height, and keeps
     * it open on outside touches; listeners are attached only here, after onCreateView has
     * inflated the binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.setLayout(Utils.dipToPixel(this, 400f), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCanceledOnTouchOutside(false)
        initView()
    }

    /**
     * Does nothing when the entry is "0" or empty, or when it holds a shown result. Example:
     * "12.5" becomes "12.", which still contains a point, so the point format shows "12.0"; "-5"
     * becomes "-", which resets to "0".
     */
    private fun backClick() {
        if ((((mTextViewNumber != "0") && (mTextViewNumber.length != 0)) && (!mIsResult))) {
            var sText = ""

            mTextViewNumber =
                mTextViewNumber.substring(0, (mTextViewNumber.length - 1))

            // Removing the last character can leave "" or a lone "-"; the entry and the display
            // then become "0".
            if ((((mTextViewNumber != "") && (mTextViewNumber != "-")))) {
                // The point format keeps one fraction digit so an entry ending in "." stays
                // visibly decimal; without a point the plain grouped format is used.
                sText = (if (mTextViewNumber.contains(".")) convertToPointDecimalFormat() else convertToDecimalFormat()).format(
                    BigDecimal(mTextViewNumber)
                )
                calculatorBinding.calTextView.text = sText
            } else {
                mTextViewNumber = ZERO
                calculatorBinding.calTextView.text = "0"
            }
        }
    }

    /**
     * Full clear: besides the entry, forgets the pending operator and the running value.
     */
    private fun clearClick() {
        initializeValue()
        mLastOperator = false
        mLastInputOperator = ""
        mLastInputNumber = 0.0
        mIsResult = false
    }

    /**
     * Clears only the entry; the pending operator and running value survive, so 5 + 3 CE 4 = gives
     * 9.
     */
    private fun clearEntryClick() {
        initializeValue()
        mLastOperator = false
        mIsResult = false
    }

    /**
     * Grouped format with up to eight fraction digits and none forced, e.g. 1234.5 gives
     * "1,234.5"; the decimal separator is fixed to '.', while the grouping separator comes from
     * the default locale.
     */
    private fun convertToDecimalFormat(): DecimalFormat {
        val decimalFormatSymbols = DecimalFormatSymbols()
        decimalFormatSymbols.decimalSeparator = '.'
        val decimalFormat = DecimalFormat("###,###.########")
        decimalFormat.decimalFormatSymbols = decimalFormatSymbols
        return decimalFormat
    }

    /**
     * Like convertToDecimalFormat but always shows at least one integer and one fraction digit, so
     * 12 gives "12.0"; used while the entry contains a point.
     */
    private fun convertToPointDecimalFormat(): DecimalFormat {
        val decimalFormatSymbols = DecimalFormatSymbols()
        decimalFormatSymbols.decimalSeparator = '.'
        val decimalFormat = DecimalFormat("###,##0.0#######")
        decimalFormat.decimalFormatSymbols = decimalFormatSymbols
        return decimalFormat
    }

    /**
     * The leading "-" is a literal prefix, so a positive value prints as negative: 12.0 gives
     * "-12.0". pointClick relies on this by formatting the absolute value.
     */
    private fun convertToPointMinusDecimalFormat(): DecimalFormat {
        val decimalFormatSymbols = DecimalFormatSymbols()
        decimalFormatSymbols.decimalSeparator = '.'
        val decimalFormat = DecimalFormat("-###,##0.0#######")
        decimalFormat.decimalFormatSymbols = decimalFormatSymbols
        return decimalFormat
    }

    /**
     * Resets the display, removes this fragment with a committed transaction and then notifies the
     * listener.
     */
    private fun dismissButton() {
        initializeValue()
        parentFragmentManager.beginTransaction().remove(this).commit()
        mDismissListener.onCalculatorDismiss()
    }

    /**
     * Resets only the entry and display; each caller decides which other state to reset.
     * mLastNumeric true lets a point follow the "0".
     */
    private fun initializeValue() {
        calculatorBinding.calTextView.text = ZERO
        mTextViewNumber = ZERO
        mLastNumeric = true
        calculatorBinding.calTextView.setTextIsSelectable(true)
    }

    /**
     * Appends the pressed digit, or starts a new entry with it when the display reads "0" or "-0"
     * or an operator or result was just entered.
     */
    private fun numberClick(view: View?) {

        // The nine-character limit counts '-' and '.' too; it is skipped when the digit starts a
        // new entry.
        if (!mLastOperator && mTextViewNumber.length >= MAX_NUMBER_LENGTH) return
        var sText = ""
        // The test reads the display text, not the entry, so "0.0" on screen after a point counts
        // as non-zero and the digit is appended.
        if ((((calculatorBinding.calTextView.text.toString() != "0") && (calculatorBinding.calTextView.text.toString() != "-0")) && (!mLastOperator))) {

            mTextViewNumber += (view as Button).text

            // Example: entry "1234" plus "5" becomes "12345", shown as "12,345"; "12." plus "5"
            // becomes "12.5" and uses the point format.
            val number = BigDecimal(mTextViewNumber).toString()
            sText = if (number.contains(".")) {
                convertToPointDecimalFormat().format(
                    BigDecimal(mTextViewNumber)
                )
            } else {
                convertToDecimalFormat().format(
                    BigDecimal(mTextViewNumber)
                )
            }

            calculatorBinding.calTextView.text = sText
        } else {
            // Starting a new entry also drops the leading zero shown before it.
            mTextViewNumber = (view as Button).text.toString()
            calculatorBinding.calTextView.text = mTextViewNumber
        }
        mLastNumeric = true
        mLastOperator = false
        mIsResult = false
    }

    /**
     * Chains calculations: when an operator is pending and an operand has been typed since, it is
     * evaluated first without updating the display. Example: 2 + 3 × leaves mLastInputNumber at
     * 5.0 while the display still shows 3.
     */
    private fun operationClick(view: View?) {

        if (mLastInputOperator != "" && !mLastOperator) resultClick(
            bShowResultText = false
        )

        when ((view as ImageButton).id) {
            R.id.calAdditionButton -> mLastInputOperator = ADDITION
            R.id.calSubtractionButton -> mLastInputOperator = SUBTRACTION
            R.id.calMultiplicationButton -> mLastInputOperator = MULTIPLICATION
            R.id.calDivisionButton -> mLastInputOperator = DIVISION
        }
        // The entry is empty when two operators are pressed in a row; the running value is then
        // kept and only the operator changes.
        if (mTextViewNumber.length > 0) {
            mLastInputNumber = mTextViewNumber.toDouble()
            mTextViewNumber = ""
        }
        // Blocks a point until a digit is typed and marks that the next digit starts a new entry.
        mLastNumeric = false
        mLastOperator = true
    }

    /**
     * Negates the entry through BigDecimal; an empty entry, as right after an operator, becomes
     * "0". No flag changes, so after an operator the next digit still replaces the entry.
     */
    private fun plusMinusButton() {
        mTextViewNumber =
            if (mTextViewNumber.length != 0) BigDecimal(mTextViewNumber).negate().toString() else "0"

        // Entries longer than twelve characters are shown raw, shorter ones through the plain
        // grouped format.
        if (mTextViewNumber.length > 12) calculatorBinding.calTextView.text = mTextViewNumber
        else calculatorBinding.calTextView.text = convertToDecimalFormat().format(BigDecimal(mTextViewNumber))
    }

    private fun pointClick() {
        // After a shown result the point starts a new entry from "0".
        if (mIsResult) {
            mTextViewNumber = "0"
            mLastNumeric = true
        }
        if (mTextViewNumber.length >= MAX_NUMBER_LENGTH) return


        // Rejects a point right after an operator, until a digit follows, or right after a point
        // was added.
        if (!mLastNumeric) return

        if (mTextViewNumber.length == 0) mTextViewNumber = ZERO

        // Once the entry contains '.', a second point is
        // rejected.
        if (mTextViewNumber.contains(".")) return

        // The formatted text serves only to detect a negative entry.
        val decimalFormat = convertToDecimalFormat().format(
            BigDecimal(mTextViewNumber)
        )

        // For a negative entry the absolute value plus "." is printed with the minus-prefixed
        // pattern: "-12" shows "-12.0" and the entry becomes "-12.".
        if (decimalFormat.contains("-")) {
            var ttt = ""
            val tt = BigDecimal(mTextViewNumber).negate().toString()

            mTextViewNumber += "."
            ttt = "$tt."
            calculatorBinding.calTextView.text =
                convertToPointMinusDecimalFormat().format(
                    ttt.toDouble()
                )
        } else {
            // Example: "12" becomes "12." and shows "12.0".
            mTextViewNumber += "."
            calculatorBinding.calTextView.text =
                convertToPointDecimalFormat().format(mTextViewNumber.toDouble())
        }
        mLastNumeric = false
        mLastOperator = false
        mIsResult = false
    }

    /**
     * Applies the pending operator to mLastInputNumber and the entry in double arithmetic, storing
     * the outcome as both the new running value and the entry. With bShowResultText false it
     * serves operationClick's chaining and leaves the display and flags alone. Example: 7 ÷ 2 =
     * shows "3.5" and leaves the entry "3.5".
     */
    private fun resultClick(bShowResultText: Boolean) {
        var d: Double

        // Evaluates only when an operand has been typed since the last operator and the entry is
        // not a literal "0" divisor. With no pending operator the else branch returns and nothing
        // changes.
        if (((((mTextViewNumber != "0") || (mLastInputOperator != DIVISION)) && !mLastOperator && (mTextViewNumber.length != 0)))) {

            val mEditInputNumber = mTextViewNumber.toDouble()
            when (mLastInputOperator) {
                ADDITION -> {
                    d = mLastInputNumber + mEditInputNumber
                    mLastInputNumber = d
                }
                SUBTRACTION -> {
                    d = mLastInputNumber - mEditInputNumber
                    mLastInputNumber = d
                }
                MULTIPLICATION -> {
                    d = mLastInputNumber * mEditInputNumber
                    mLastInputNumber = d
                }
                DIVISION -> {
                    // A zero divisor written other than "0", such as "0.", passes the check above
                    // and is caught here, leaving all state unchanged.
                    if (mEditInputNumber == 0.0) return
                    d = mLastInputNumber / mEditInputNumber
                    mLastInputNumber = d
                }
                else -> return
            }

            if (bShowResultText) {
                // Long results fall back to Double.toString: 123456789 × 1000 formats as
                // "123,456,789,000", fifteen characters, so "1.23456789E11" is shown instead.
                if (convertToDecimalFormat().format(mLastInputNumber).length > 12) {
                    calculatorBinding.calTextView.text = mLastInputNumber.toString()
                } else {
                    calculatorBinding.calTextView.text = convertToDecimalFormat().format(mLastInputNumber)
                }
                // After a shown result the next digit starts a new entry, backspace is
                // ignored and no operator stays pending.
                mLastOperator = true
                mIsResult = true
                mLastInputOperator = ""
            }

            mTextViewNumber = mLastInputNumber.toString()
        }
    }

    /**
     * Operator codes stored in mLastInputOperator, and the entry length limit used by numberClick
     * and pointClick.
     */
    companion object {
        private const val ZERO = "0"
        private const val ADDITION = "+"
        private const val SUBTRACTION = "-"
        private const val MULTIPLICATION = "*"
        private const val DIVISION = "/"
        private const val MAX_NUMBER_LENGTH = 9
    }

    /**
     * Stores the callback that dismissButton invokes after removing the fragment.
     */
    fun setDismissListener(dismissListener: CalculatorDismissListener) {
        this.mDismissListener = dismissListener
    }

    /**
     * Lets the host react once the calculator has removed itself.
     */
    interface CalculatorDismissListener {
        fun onCalculatorDismiss()
    }

    /**
     * Filled in onCreateView; calculatorBinding throws NullPointerException if read before that.
     */
    private var _calculatorBinding: CalculatorBinding? = null
    private val calculatorBinding get() = _calculatorBinding!!

}
