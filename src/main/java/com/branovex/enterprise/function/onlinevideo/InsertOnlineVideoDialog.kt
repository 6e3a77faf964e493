/*
 * Asks for a video URL, checks its length while it is typed and its form on OK, then hands it back
 * to the parent fragment. onCreateDialog adds the buttons, inflates the layout and calls
 * onViewCreated, which runs initView to read the length limit and attach the text watcher and the
 * focus listener. While the user types, the watcher enables the confirm button only for non-empty
 * text. onDone accepts only http or https URLs, puts the scheme in lower case and posts the result
 * under "online_video" with key "online_video_url".
 */
package com.branovex.enterprise.function.onlinevideo

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.webkit.URLUtil
import android.widget.EditText
import android.widget.TextView

import com.privenex.branovex.R
import com.privenex.branovex.common.ClearEditText
import com.branovex.enterprise.dialog.CustomAlertDialog
import com.branovex.enterprise.function.base.dialog.BaseDialog

import java.util.Locale

import unnamed.ToastHelper

class InsertOnlineVideoDialog : BaseDialog() {

    private var mUrlEditText: ClearEditText? = null
    private var mUrlTextView: TextView? = null
    /**
     * Stays 0 until initView reads the limit, which happens before the watcher is attached, so the
     * watcher never compares against 0.
     */
    private var mMaxLength = 0

    private var mHyperUrlWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            mUrlEditText?.apply {
                // Above the limit, only the toast is shown. The early return leaves the
                // confirm button in its last state.
                if (text.toString().length > mMaxLength) {
                    // onTextChanged fires on every edit, so each further change past the limit
                    // shows the toast again.
                    ToastHelper.showToast(
                        activity, String.format(
                            Locale.getDefault(),
                            this@InsertOnlineVideoDialog.resources.getString(R.string.cm_edittext_max_length_err),
                            mMaxLength
                        )
                    )
                    return
                }
                // For example, clearing the field disables OK, and typing one character enables
                // it.
                enableConfirmButton(text.toString().isNotEmpty())
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = CustomAlertDialog.CustomAlertBuilder(activity, R.style.PolarisAlertDialogTheme_Slide)
        builder.setTitle(getTitle())
        builder.setNegativeButton(R.string.cm_btn_cancel) { dialog, _ -> dialog.dismiss() }
        builder.setPositiveButton(R.string.cm_btn_ok) { _, _ -> onDone() }

        mView = requireActivity().layoutInflater.inflate(R.layout.insert_online_video_dialog, null, false)
        mView?.let { onViewCreated(it, null) }
        builder.setView(mView)

        return builder.create()
    }

    override fun getTitle(): Int = R.string.dm_onlinevideo

    override fun onLocaleChanged(type: Int, oldLocaleId: Int?, newLocaleId: Int?) {
        super.onLocaleChanged(type, oldLocaleId, newLocaleId)
        mUrlTextView?.setText(R.string.cm_url)
    }

    override fun onUiModeChanged() {
        super.onUiModeChanged()
        // Colors are read again from the context for the current mode; while the dialog has no
        // context, all three are skipped.
        context?.apply { getColor(R.color.fm_dialog_subtitle_text).also { mUrlTextView?.setTextColor(it) } }
        context?.apply { getColor(R.color.cm_edit_text_normal).also { mUrlEditText?.setTextColor(it) } }
        context?.apply { getColor(R.color.fm_dialog_edit_hint_text).also { mUrlEditText?.setHintTextColor(it) } }

        mUrlEditText?.applyUiMode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mUrlEditText = view.findViewById(R.id.insert_online_video_edit_text)
        mUrlTextView = view.findViewById(R.id.insert_online_video_text)
        initView()
    }

    override fun initView() {
        // Must come before the watcher is attached, since the watcher compares against this value.
        mMaxLength = resources.getInteger(R.integer.dm_hyperlink_max)
        mUrlEditText?.addTextChangedListener(mHyperUrlWatcher)
        // When the field gains focus, the cursor moves to the end of the current text.
        mUrlEditText?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus)
                (v as EditText).setSelection((v as EditText).length())
        }
    }

    private fun checkValidUrlAddress(): Boolean {
        val strUrlAddress = mUrlEditText?.text.toString()
        if (!URLUtil.isNetworkUrl(strUrlAddress)) {
            ToastHelper.showToast(activity, resources.getString(R.string.online_video_url_wrong))
            return false
        }
        return true
    }

    private fun onDone() {
        if (checkValidUrlAddress()) {
            val bundle = Bundle()
            var str: String = mUrlEditText?.text.toString()
            // Write the URL scheme in lower case
            str = if (str.lowercase(Locale.getDefault()).startsWith("http:")) {
                "http" + str.substring(4)
            } else if (str.lowercase(Locale.getDefault()).startsWith("https:")) {
                "https" + str.substring(5)
            } else {
                str
            }

            bundle.putString("online_video_url", str)
            // Sent only when the URL check passes; an invalid URL shows a toast and posts nothing.
            parentFragmentManager.setFragmentResult("online_video", bundle)
        }
    }
}
