/*
 * Shows an editor for one spreadsheet column width or row height and returns the typed size to the
 * parent fragment. Sizes travel as integers in hundredths: the "value" argument 1550 is shown as
 * "15.50", and the typed "15.5" goes back as 1550. onCreate reads the arguments first, then
 * onCreateDialog inflates the layout and calls onViewCreated and initView itself.
 * CellSizeInputFilter checks each edit against the limits and enables or disables the OK button.
 * OK sends the type and value under the "cell_format" result key.
 */
package com.branovex.enterprise.function.cellformat

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import java.util.Locale
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import com.privenex.branovex.R
import com.privenex.branovex.common.ExEditText
import com.branovex.enterprise.dialog.CustomAlertDialog
import com.branovex.enterprise.function.base.dialog.BaseDialog
import unnamed.AppTypeResolver
import unnamed.KeyboardUtil
import unnamed.ToastHelper

class SheetCellFormatDialog : BaseDialog() {

    /**
     * A "cell-column-width" type gets the column-width title; every other type, including null,
     * gets the row-height title.
     */
    override fun getTitle() = if (mType == "cell-column-width")
        R.string.dialog_sheet_column_width
    else
        R.string.dm_row_height

    private var mType: String? = null
    /**
     * Size in hundredths of a unit; a negative value leaves the field empty.
     */
    private var mValue: Int = 0
    private var mSubTitleView: AppCompatTextView? = null
    private var mSubTitleId = R.string.ribbon_row
    private var mEditText: ExEditText? = null
    private val mMinValue: Int = 0
    /**
     * Upper limit in hundredths, so 25500 allows at most 255.00.
     */
    private val mMaxValue: Int = 25500

    override fun initView() {
        mSubTitleView?.setText(mSubTitleId)
        mEditText?.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        // Divides by 100 and uses a fixed US locale, so the decimal separator is always a dot:
        // 1550 becomes "15.50".
        mEditText?.setText(String.format(Locale.US, "%.2f", mValue.toFloat() / 100))
        if (mValue < 0) {
            mEditText?.setText("")
        }
        mEditText?.requestFocus()
        mEditText?.setSelection(0, mEditText?.length() ?: 0)
        KeyboardUtil.showKeyboard(mEditText)

        // The dialog's buttons exist only once the dialog is shown, so the filters are set afterwards
        Handler(Looper.getMainLooper()).post {
            mEditText?.apply {
                // The limit is one more than the digits of the maximum, for the dot: "25500" has 5
                // characters, so 6 are allowed, enough for "255.00".
                val lengthFilter = InputFilter.LengthFilter(mMaxValue.toString().length + 1)
                val button: View = (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
                // The button starts enabled only if the field already holds text, so a negative
                // start value leaves OK disabled.
                button.isEnabled = !TextUtils.isEmpty(text)
                setFilters(
                    arrayOf<InputFilter?>(
                        lengthFilter,
                        CellSizeInputFilter(mMinValue, mMaxValue, mEditText, button)
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mStyleType = AppTypeResolver.AppType.eSheet
        mType = arguments?.getString("type")
        mValue = arguments?.getInt("value") ?: 0

        // Kept in a field so onLocaleChanged can set the same subtitle again in the new language.
        mSubTitleId = if (mType.equals("cell-column-width"))
            R.string.ribbon_column
        else
            R.string.ribbon_row
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = CustomAlertDialog.CustomAlertBuilder(activity, R.style.PolarisAlertDialogTheme_Sheet).apply {
            setTitle(getTitle())
            setNegativeButton(R.string.cm_btn_cancel) { dialog, _ -> dialog.dismiss() }
            setPositiveButton(R.string.cm_btn_ok) { _, _ -> onDone() }
            mView = requireActivity().layoutInflater.inflate(R.layout.cell_size_dialog, null)
            // The view is handed to the builder rather than returned from onCreateView, so
            // onViewCreated is called here by hand to find the views and fill them.
            mView?.let { onViewCreated(it, null) }
            setView(mView)
        }
        return builder.create()
    }

    override fun onLocaleChanged(mode: Int, engineMode: Int?, oldMode: Int?) {
        super.onLocaleChanged(mode, engineMode, oldMode)
        mSubTitleView?.setText(mSubTitleId)
    }

    override fun onUiModeChanged() {
        super.onUiModeChanged()
        context?.let { mSubTitleView?.setTextColor(it.getColor(R.color.common_popover_title_text)) }
        context?.let { mEditText?.setTextColor(it.getColor(R.color.fm_dialog_subtitle_text)) }
        mEditText?.background = context?.let { AppCompatResources.getDrawable(it, R.drawable.abc_edit_text_material) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mEditText = view.findViewById(R.id.cell_size_dialog_edit_text)
        mSubTitleView = view.findViewById(R.id.cell_size_dialog_sub_title)

        initView()
    }

    /**
     * Returning null keeps the edit, and returning "" drops the inserted characters. The OK button
     * follows the result, and out-of-range values are replaced by the nearest limit.
     */
    inner class CellSizeInputFilter(var minValue: Int, var maxValue: Int, var editText: ExEditText?, var button: View) : InputFilter {
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            try {
                // Rebuilds the text the edit would produce: the replaced range dstart to dend is
                // removed, and source is inserted at dstart. For example, "1.5" with "2" typed at
                // position 3 gives "1.52".
                val calValue = dest.toString().substring(0, dstart) + dest.toString()
                    .substring(dend, dest.toString().length)
                val newValue = calValue.substring(0, dstart) + source.toString() +
                        calValue.substring(dstart, calValue.length)

                if (TextUtils.isEmpty(newValue)) {
                    button.isEnabled = false
                }

                // Compares in hundredths: "255.01" becomes 25501, which is over 25500, so it is
                // out of range.
                if ((newValue.toFloat() * 100).toInt() > maxValue || (newValue.toFloat() * 100).toInt() < minValue) {
                    val msgTitle = context?.resources?.getString(R.string.dm_value_field_err_float2)
                    ToastHelper.showToast(
                        context, msgTitle?.let { String.format(it, (minValue / 100f), (maxValue / 100f)) })

                    // The field is set to the broken limit, for example "255.00", and the cursor
                    // is moved to the end.
                    if (minValue > (newValue.toFloat() * 100).toInt()) {
                        editText?.setText(String.format(Locale.US, "%.2f", (minValue.toFloat() / 100)))
                    } else if (maxValue < (newValue.toFloat() * 100).toInt()) {
                        editText?.setText(String.format(Locale.US, "%.2f", (maxValue.toFloat() / 100)))
                    }

                    editText?.text?.let { editText?.setSelection(it.length) }
                } else {
                    button.isEnabled = true
                    return null
                }
            } catch (e: NumberFormatException) {
                // unparsable input is rejected
            }
            // Reached for out-of-range values and for text that does not parse as a number,
            // including empty text. The typed characters are dropped either way.
            return ""
        }
    }

    private fun onDone() {
        Bundle().apply {
            putString("type", mType)
            // BigDecimal moves the decimal point exactly, so "15.5" becomes 1550 without float
            // rounding.
            putInt("value", mEditText?.text.toString().toBigDecimal().movePointRight(2).toInt())

            parentFragmentManager.setFragmentResult("cell_format", this)
        }
    }
}
