/*
 * Builds one-button notices shown while viewing a document: password and protection notes, broken
 * or right-to-left content opened read-only, blocked PDF printing, and an error that closes the
 * host screen. setDialog takes the style from the first argument, selects the adapter for the
 * DialogType and passes the full argument list to its setArgs. Every call therefore needs an Int
 * first, or the cast throws. Cancels go to the adapter, which lets ErrorExitDialog close the
 * screen on cancel as well.
 */
package com.branovex.enterprise.dialog

import android.content.DialogInterface
import android.view.KeyEvent

import com.privenex.branovex.R
import com.privenex.util.CMLog

import com.branovex.enterprise.dialog.DialogFactory.DialogSpec

import unnamed.BaseActivity
import unnamed.PolarisBaseActivity

class PhOneBtnViewDialog : PhBaseDialog() {

    override fun onCancel(a_dialog: DialogInterface) {
        mDialogAble?.onCancel(a_dialog)
    }

    override fun setDialog(a_type: DialogSpec, vararg a_args: Any?) {
        mStyleType = a_args[0] as Int
        when (a_type as DialogType) {
            DialogType.PROTECT_READ_ONLY -> {
                mDialogAble = ProtectReadOnlyDialog()
            }
            DialogType.READ_PASSWORD_ONLY -> {
                mDialogAble = ReadPasswordDialog()
            }
            DialogType.WRITE_PASSWORD_ONLY -> {
                mDialogAble = WritePasswordDialog()
            }
            DialogType.ERROR_EXIT -> {
                mDialogAble = ErrorExitDialog()
            }
            DialogType.PDF_CANNOT_PRINTING -> {
                mDialogAble = PdfPrintBlockedDialog()
            }
            DialogType.BROKEN_FILE_READ_ONLY -> {
                mDialogAble = BrokenFileReadOnlyDialog()
            }
            DialogType.RTL_TABLE_READ_ONLY -> {
                mDialogAble = RtlTableReadOnlyDialog()
            }
            else -> {
            }
        }
        mDialogAble?.setArgs(*a_args)
    }

    /**
     * ProtectReadOnlyDialog and ReadPasswordDialog show the same message and OK label; they differ
     * only in the DialogType that selects them.
     */
    inner class ProtectReadOnlyDialog : DialogAbleAdapter() {

        init {
            mMessageId = R.string.string_indicate_write_doc_password
            mPositiveId = R.string.cm_btn_ok
        }
    }

    inner class ReadPasswordDialog : DialogAbleAdapter() {

        init {
            mMessageId = R.string.string_indicate_write_doc_password
            mPositiveId = R.string.cm_btn_ok
        }
    }

    inner class WritePasswordDialog : DialogAbleAdapter() {

        init {
            mMessageId = R.string.dialog_msg_edit_protected_document;
            mPositiveId = R.string.cm_btn_done
        }
    }

    /**
     * Closes the host screen on the button, on the back key and on cancel alike. Its arguments are
     * the style and then a message string id, so at least two are needed.
     */
    inner class ErrorExitDialog : DialogAbleAdapter() {

        val clickListener = DialogInterface.OnClickListener { _, _ ->
            dismissHost()
        }
        /**
         * Consumes every back key event so the default back handling does not run, but acts only
         * on ACTION_DOWN, so one press closes the screen once rather than on both the down and the
         * up event.
         */
        val keyListener = DialogInterface.OnKeyListener { dialog, keyCode, event ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        dismissHost()
                    }
                    true
                }
                else -> {
                    false
                }
            }
        }

        init {
            mTitleId = R.string.hwp_restrict_view
            mPositiveId = R.string.cm_btn_done
        }

        override fun setArgs(vararg a_args: Any?) {
            mMessageId = a_args[1] as Int
            mClickListener = clickListener
            mKeyListener = keyListener
        }

        override fun onCancel(a_dialog: DialogInterface) {
            dismissHost()
        }

        fun dismissHost() {
            // PolarisBaseActivity is checked first so it gets exitApp, while any other activity is
            // finished. With no attached activity, only the log line runs.
            if (activity is PolarisBaseActivity) {
                CMLog.e("[PhOneBtnViewDialog]", "[PolarisBaseActivity] " + activity?.javaClass?.name)
                (activity as PolarisBaseActivity?)?.exitApp()
            } else if (activity is BaseActivity) {
                CMLog.e("[PhOneBtnViewDialog]", "[CommonActivity] " + activity?.javaClass?.name)
                activity?.finish()
            } else {
                CMLog.e("[PhOneBtnViewDialog]", "" + activity?.javaClass?.name)
                activity?.finish()
            }
        }
    }

    inner class PdfPrintBlockedDialog : DialogAbleAdapter() {

        init {
            mMessageId = R.string.pdf_cannot_print
            mPositiveId = R.string.cm_btn_done
        }

    }

    inner class BrokenFileReadOnlyDialog : DialogAbleAdapter() {

        init {
            mMessageId = R.string.warning_open_broken_file_as_read_only
            mPositiveId = R.string.cm_btn_ok
        }
    }

    inner class RtlTableReadOnlyDialog : DialogAbleAdapter() {

        init {
            mMessageId = R.string.warning_rtl_table_as_read_only
            mPositiveId = R.string.cm_btn_ok
        }
    }
}
