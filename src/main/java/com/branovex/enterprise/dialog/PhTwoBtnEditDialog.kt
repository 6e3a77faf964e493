/*
 * Builds two-button confirmation and error dialogs for sheet editing: merging cells, deleting, and
 * a data validation input error. setDialog sets Yes/No labels and style 2, picks the adapter for
 * the DialogType, then passes the arguments to its setArgs. Each adapter's init assigns its own
 * message and button ids. Each adapter's setArgs takes a_args[0] as the click listener, so callers
 * must pass one first.
 */
package com.branovex.enterprise.dialog

import android.content.DialogInterface

import com.privenex.branovex.R

import com.branovex.enterprise.dialog.DialogFactory.DialogSpec

class PhTwoBtnEditDialog : PhBaseDialog() {

    override fun setDialog(a_type: DialogSpec, vararg a_args: Any?) {

        // These defaults are assigned before the adapter is built; the adapters below set their
        // own labels in init.
        mPositiveId = R.string.cm_btn_yes
        mNegativeId = R.string.cm_btn_no

        mStyleType = 2

        // Unlisted types leave mDialogAble unchanged.
        when (a_type as DialogType) {
            DialogType.SHEET_MERGE -> {
                mDialogAble = MergeCellsDialog()
            }
            DialogType.SHEET_DELETE -> {
                mDialogAble = DeleteConfirmDialog()
            }
            DialogType.SHEET_DATA_VALIDATION_ERROR -> {
                mDialogAble = DataValidationErrorDialog()
            }
            else -> {
            }
        }
        mDialogAble?.setArgs(*a_args)
    }

    inner class MergeCellsDialog : DialogAbleAdapter() {

        override fun setArgs(vararg a_args: Any?) {
            mClickListener = a_args[0] as DialogInterface.OnClickListener
        }

        init {
            mMessageId = R.string.dm_merge_cells_msg
            mPositiveId = R.string.cm_btn_ok
            mNegativeId = R.string.cm_btn_cancel
        }
    }

    inner class DeleteConfirmDialog : DialogAbleAdapter() {

        override fun setArgs(vararg a_args: Any?) {
            mClickListener = a_args[0] as DialogInterface.OnClickListener
        }

        init {
            mMessageId = R.string.dm_msg_confirm_delete
            mPositiveId = R.string.cm_btn_delete
            mNegativeId = R.string.cm_btn_cancel
        }
    }

    /**
     * The only adapter here that also sets a title.
     */
    inner class DataValidationErrorDialog : DialogAbleAdapter() {

        override fun setArgs(vararg a_args: Any?) {
            mClickListener = a_args[0] as DialogInterface.OnClickListener
        }

        init {
            mMessageId = R.string.str_datavalidation_inputerror_message
            mPositiveId = R.string.str_datavalidation_inputerror_retry
            mNegativeId = R.string.cm_btn_cancel
            mTitleId = R.string.str_datavalidation_inputerror_title
        }
    }
}
