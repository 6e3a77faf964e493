/*
 * Lets the user type the value of a PDF form text field held in mItem and passes it, with the
 * item's pAnnot, to mListener. initView builds the keyboard input type from nEditTextType, an
 * optional custom input type and the multi-line flag, then preloads and selects the current
 * contents. For nEditTextType 5 it also adds a length limit, a hint and a watcher that enables OK
 * only at exactly that length. OK runs onDone, which may replace empty text with "0"; Cancel only
 * dismisses.
 */
package com.branovex.enterprise.function.pdfwidget

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.privenex.office.evengine.EV
import com.privenex.porting.FeatureConfig
import com.privenex.branovex.R
import com.privenex.branovex.common.ClearEditText
import com.privenex.sdk.IUserCustomValue
import com.privenex.sdk.InterfaceManager
import com.branovex.enterprise.dialog.CustomAlertDialog
import com.branovex.enterprise.function.base.dialog.BaseDialog
import unnamed.AppTypeResolver

class PdfWidgetTextDialog(private val mItem: EV.PDF_ANNOT_ITEM, private val mListener: TextEntryListener):
    BaseDialog() {
    interface TextEntryListener {
        /**
         * Receives the item's pAnnot value and the final text.
         */
        fun onTextEntered(annot: Long, text: String)
    }

    private var mEditText: ClearEditText? = null
    /**
     * 0 means no fixed length applies; initView sets it only when nEditTextType is 5.
     */
    private var mMaxLengthSpecialType = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mStyleType = AppTypeResolver.AppType.ePDF
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = CustomAlertDialog.CustomAlertBuilder(activity, R.style.PolarisAlertDialogTheme_Pdf)
        builder.setTitle(R.string.ribbon_enter_text)
        builder.setNegativeButton(R.string.cm_btn_cancel) { dialog, _ ->
            dialog.dismiss()
        }
        builder.setPositiveButton(R.string.cm_btn_ok) { _, _ ->
            onDone()
        }

        mView = requireActivity().layoutInflater.inflate(R.layout.common_edit_text_dialog, null, false)
        mView?.let { onViewCreated(it, null) }

        builder.setView(mView)
        return builder.create()
    }

    override fun onUiModeChanged() {
        super.onUiModeChanged()
        val ctx = context
        ctx?.run {
            mEditText?.setTextColor(getColor(R.color.alert_dialog_theme_text_color))
            mEditText?.setHintTextColor(getColor(R.color.fm_dialog_edit_hint_text))
            mEditText?.applyUiMode()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mEditText = view.findViewById(R.id.common_edit_text)
        initView()
    }

    override fun getTitle(): Int
        = R.string.ribbon_enter_text

    override fun initView() {
        val contents = mItem.szContents

        val bUseCustomer = FeatureConfig.hasCustomValue()
        // The input type is built by OR-ing flags: no suggestions always, plus the custom value
        // when one is configured.
        var nAndroidInputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        if(bUseCustomer) {
            nAndroidInputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or (InterfaceManager.getInstance().sdkInterface.mIUserCustomValue.onGetCustomValue(IUserCustomValue.VALUE_TYPE.TEXTEDIT_INPUTTYPE) as Int)
        }
        // Types 1 and 2 get a signed decimal number keyboard, type 5 plain digits, and every other
        // value text.
        when (mItem.nEditTextType)
        {
            1, 2 -> 	nAndroidInputType = nAndroidInputType or (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            5 ->		nAndroidInputType = nAndroidInputType or InputType.TYPE_CLASS_NUMBER
            else ->		nAndroidInputType = nAndroidInputType or InputType.TYPE_CLASS_TEXT
        }

        if(mItem.formTextMultiLine) {
            nAndroidInputType = nAndroidInputType or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        } else {
            mEditText?.setSingleLine()
        }
        mEditText?.inputType = nAndroidInputType
        mEditText?.run {
            imeOptions = imeOptions
        }

        mEditText?.setTextColor(requireContext().getColor(R.color.cm_edit_text_normal))
        mEditText?.setText(contents)

        // Selecting the whole text means the first keystroke replaces the current value; the
        // selection is skipped for null or empty contents.
        if( !TextUtils.isEmpty(mItem.szContents) ) {
            mEditText?.setSelection(0, mItem.szContents.length)
        }
        if( mItem.nEditTextType == 5 )
        {
            var szHint: String? = null
            // Each limit counts only the '#' marks of its hint. "(###) ###-####" is 14 characters
            // but allows 10, so only digits are typed and the hint shows the layout. Any other
            // nEditTextType_ex gives 0, which adds no limit, hint or watcher.
            when (mItem.nEditTextType_ex)
            {
                0 ->
                {
                    szHint = "#####"
                    mMaxLengthSpecialType = 5
                }

                1 ->
                {
                    szHint = "#####-####"
                    mMaxLengthSpecialType = 9
                }

                2 ->
                {
                    szHint = "(###) ###-####"
                    mMaxLengthSpecialType = 10
                }

                3 ->
                {
                    szHint = "###-##-####"
                    mMaxLengthSpecialType = 9
                }
                else -> {
                    szHint = ""
                    mMaxLengthSpecialType = 0
                }
            }

            if( mMaxLengthSpecialType != 0 )
            {
                // This assigns a new filter array holding one LengthFilter.
                mEditText?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(mMaxLengthSpecialType))
                mEditText?.hint = szHint

                context?.let {
                    mEditText?.setHintTextColor(it.getColor(R.color.cm_edit_text_hint))
                }

                mEditText?.addTextChangedListener(object :TextWatcher{
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // OK is enabled only at the exact length. With a limit of 9, eight digits
                        // leave it disabled and nine enable it.
                        enableConfirmButton(mMaxLengthSpecialType == s.length)
                    }

                    override fun afterTextChanged(s: Editable) {
                    }
                })
            }
        }
        mEditText?.setFocusable(true)
        mEditText?.requestFocus()
    }


    private fun onDone() {
        // If the text is null, the listener is not called.
        if (mEditText?.text != null) {
            val text = mEditText?.text.toString()
            // For type 2, empty text is sent as "0"; for every other type an empty string is
            // passed as is.
            mListener.onTextEntered(mItem.pAnnot, if (mItem.nEditTextType == 2 && TextUtils.isEmpty(text)) "0" else text);
        }
    }

}
