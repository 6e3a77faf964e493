/*
 * Asks for a document password in an alert dialog and hands the answer back as the fragment result
 * "password". onCreate reads two flags from the arguments, and onCreateDialog builds the buttons,
 * inflates the layout and calls onViewCreated itself, so the views are bound before onStart posts
 * the focus and keyboard step. OK and the neutral button go through onDone, which records the open
 * password and the read-only choice in companion state that every instance shares, then dismisses.
 * Cancel and the back key go through onBackPressed, which routes an "exit" answer to the document
 * fragment or the slide show activity.
 */
package com.branovex.enterprise.function.password

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.privenex.document.baseframe.DocumentFragment
import com.privenex.document.slide.SlideShowActivity
import com.privenex.porting.FeatureConfig
import com.privenex.branovex.R
import com.privenex.branovex.common.ClearEditText
import com.privenex.util.Utils
import com.branovex.enterprise.dialog.CustomAlertDialog
import com.branovex.enterprise.function.base.dialog.BaseDialog
import unnamed.BaseActivity
import unnamed.DocumentExitHandler
import unnamed.KeyboardUtil

class PasswordDialog: BaseDialog() {

    /**
     * When true, the typed text is the write password, the open password comes from the companion,
     * and a neutral read-only button is added.
     */
    private var bWriteEncryptedDoc = false
    /**
     * When true, the error line is shown as soon as the view is set up.
     */
    private var mAuthFail = false
    private var mMessageTextView: TextView? = null
    private var mPassWordEditText: ClearEditText? = null
    private var mIncorrectTextView: TextView? = null

    /**
     * Any edit hides the error line and re-checks whether OK may be pressed.
     */
    private val mPasswordTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            mIncorrectTextView?.setVisibility(View.GONE)
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            checkConfirmButton()
        }

        override fun afterTextChanged(s: Editable) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments, both flags stay false, which gives the plain open-password mode.
        arguments?.run {
            mAuthFail = getBoolean("key_auth_fail", false)
            bWriteEncryptedDoc = getBoolean("key_write_encrypted_doc", false)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = CustomAlertDialog.CustomAlertBuilder(activity, Utils.getAlertDialogTheme(mStyleType))
        builder.setTitle(getTitle())
        builder.setNegativeButton(R.string.cm_btn_cancel) { _, _ ->
            onBackPressed()
        }
        // isReadOnlyMode must be set before onDone, which reads it to decide whether a write
        // password is sent.
        builder.setPositiveButton(R.string.cm_btn_ok) { _, _ ->
            isReadOnlyMode = false
            onDone()
        }
        if(bWriteEncryptedDoc) {
            builder.setNeutralButton(R.string.dialog_button_write_password_readonly) { dialog: DialogInterface, which: Int ->
                isReadOnlyMode = true
                onDone()
            }
        }

        // The view is bound here, before setView, so the fields are ready when initView and
        // onStart use them.
        mView = requireActivity().layoutInflater.inflate(R.layout.password_fragment, null, false)
        mView?.let { onViewCreated(it, null) }

        builder.setView(mView)
        return builder.create()
    }

    override fun onPause() {
        // The keyboard is hidden with the edit text's window token; it runs before super.onPause.
        KeyboardUtil.hideKeyboard(context, mPassWordEditText?.windowToken)
        super.onPause()
    }

    override fun onStart() {
        super.onStart()

        // Posting defers focus and the keyboard until the view's queue runs. The button check also
        // disables OK for an empty field at first show, since the watcher fires only on edits.
        mPassWordEditText?.post {
            mPassWordEditText?.requestFocus()
            KeyboardUtil.showKeyboard(mPassWordEditText)

            checkConfirmButton()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mMessageTextView = view.findViewById(R.id.password_message_text_view)
        mPassWordEditText = view.findViewById(R.id.password_edit_text)
        mIncorrectTextView = view.findViewById(R.id.password_error_text_view)

        initView()
    }

    override fun getTitle(): Int = R.string.str_password_title

    override fun initView() {
        mPassWordEditText?.addTextChangedListener(mPasswordTextWatcher)

        // message text view
        var messageTextId = R.string.str_open_password_required
        if(bWriteEncryptedDoc) {
            messageTextId = R.string.str_write_password_required
        }
        mMessageTextView?.setText(messageTextId)

        // Only the ACTION_DOWN of back acts, so one press calls onBackPressed once; returning true
        // consumes the key.
        mPassWordEditText?.setOnKeyListener({ _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                onBackPressed()
                true
            } else {
                false
            }
        })


        // error text view
        mIncorrectTextView?.visibility = View.GONE
        // The line was reset to GONE first, so it shows only for a failed attempt.
        if(mAuthFail) {
            mIncorrectTextView?.visibility = View.VISIBLE
        }
    }

    override fun onLocaleChanged(locale: Int, fontFamily: Int?, fontStyle: Int?) {
        super.onLocaleChanged(locale, fontFamily, fontStyle)
        var messageTextId = R.string.str_open_password_required
        if(bWriteEncryptedDoc) {
            messageTextId = R.string.str_write_password_required
        }
        mMessageTextView?.setText(messageTextId)
        mIncorrectTextView?.setText(R.string.fm_err_extract_password)

        // The neutral button's label is refreshed along with the message texts.
        val dlg = dialog as AlertDialog
        dlg.getButton(DialogInterface.BUTTON_NEUTRAL).setText(R.string.dialog_button_write_password_readonly)
    }

    override fun onUiModeChanged() {
        super.onUiModeChanged()

        val ctx= context
        // With no context the colors are skipped, but applyUiMode still runs.
        ctx?.run {
            mMessageTextView?.setTextColor(getColor(R.color.common_popover_title_text))
            mIncorrectTextView?.setTextColor(getColor(R.color.common_error_color))
            mPassWordEditText?.setTextColor(getColor(R.color.fm_dialog_edit_text))
            mPassWordEditText?.setHintTextColor(getColor(R.color.fm_dialog_edit_hint_text))
        }

        mPassWordEditText?.applyUiMode()
    }

    /**
     * OK is enabled only for a non-empty field; a missing edit text counts as length 0. Typing "a"
     * gives length 1 and enables it; deleting it gives 0 and disables it.
     */
    private fun checkConfirmButton() {
        enableConfirmButton(true)
        if((mPassWordEditText?.length() ?: 0) <= 0) {
            enableConfirmButton(false)
        }
    }

    /**
     * The answer "exit" under key_open_password tells the receiver that no password was given.
     */
    private fun onBackPressed() {
        val data = Intent()
        data.putExtra("key_open_password", "exit")

        val frag = requireActivity().supportFragmentManager.findFragmentById(R.id.fragment) as DocumentFragment?
        frag?.run {
            // In this branch the document is closed directly instead of receiving a result.
            if(FeatureConfig.isDefaultBrandOrAirWatch()) {
                val act = this@PasswordDialog.activity
                if (act is DocumentExitHandler) {
                    act.exitDocument()
                } else {
                    finish()
                }
            } else {
                // 30: password request code
                onActivityResult(30, Activity.RESULT_OK, data)
            }
        } ?: run {
            // Without a document fragment, only a SlideShowActivity gets the result; any other
            // activity gets nothing.
            val act = activity
            if(act is SlideShowActivity) {
                (act as BaseActivity).handleActivityResult(30, Activity.RESULT_OK, data)
            }
        }
    }

    private fun onDone() {
        // The soft keyboard is forced hidden before the dialog closes.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        val pw: String?
        var writePw:String? = null

        // Example: an earlier open step stored "abc". Here the user types "xyz" and taps OK,
        // giving open "abc" and write "xyz". Choosing read only gives open "abc" and no write
        // password.
        if(bWriteEncryptedDoc) {
            pw = mOpenPassword

            if (!isReadOnlyMode) {
                writePw = mPassWordEditText?.text.toString()
            }
        } else {
            pw = mPassWordEditText?.text.toString()
            mOpenPassword = pw
        }

        val bundle = Bundle()
        bundle.putString("key_open_password", pw)
        bundle.putString("key_write_password", writePw)
        bundle.putBoolean("key_write_encrypted_doc", bWriteEncryptedDoc)
        // The result is set on parentFragmentManager, so the listener for "password" must be
        // registered there.
        parentFragmentManager.setFragmentResult("password", bundle)
        dismiss()
    }

    companion object {
        /**
         * Companion fields outlive each dialog and keep the open password until it is set again or
         * cleared.
         */
        private var mOpenPassword: String? = null

        private var isReadOnlyMode: Boolean = false

        fun getPassword(): String? = mOpenPassword
        fun setPassword(password: String?) {
            mOpenPassword = password
        }

        fun getReadOnlyMode(): Boolean = isReadOnlyMode
        fun setReadOnlyMode(readOnlyMode: Boolean) {
            isReadOnlyMode = readOnlyMode
        }

        fun clearPassword() {
            setPassword(null)
        }

        /**
         * Unlike clearPassword, this also resets the read-only choice to false.
         */
        fun clearAll() {
            setPassword(null)
            setReadOnlyMode(false)
        }

        /** A password was given and not turned down since. */
        fun isPending(): Boolean = mOpenPassword != null

        /** The document may be edited: read only was not chosen at its write password. */
        fun isPasswordVerified(): Boolean = !isReadOnlyMode
    }
}
