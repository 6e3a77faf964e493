/*
 * Builds the save-changes prompt with Save, Don't save and Cancel buttons. Its arguments are a
 * click listener, used for all three buttons, and then an Int style. a_args[1] is read before the
 * type is checked, so fewer than two arguments throw.
 */
package com.branovex.enterprise.dialog

import android.content.DialogInterface

import com.privenex.branovex.R

import com.branovex.enterprise.dialog.DialogFactory.DialogSpec

class PhThreeBtnViewDialog : PhBaseDialog() {

    override fun setDialog(a_type: DialogSpec, vararg a_args: Any?) {
        mStyleType = a_args[1] as Int
        when (a_type as DialogType) {
            DialogType.SAVE -> {
                mDialogAble = SaveChangesDialog()
            }
            else -> {
            }
        }
        mDialogAble?.setArgs(*a_args)
    }

    inner class SaveChangesDialog : DialogAbleAdapter() {

        override fun setArgs(vararg a_args: Any?) {
            mClickListener = a_args[0] as DialogInterface.OnClickListener
        }

        init {
            // The same id serves as both the title and the positive label.
            val id = R.string.dm_save
            mTitleId = id
            mMessageId = R.string.dm_save_changes_confirm
            mPositiveId = id
            mNeutralId = R.string.dialog_btn_do_not_save
            mNegativeId = R.string.cm_btn_cancel
        }
    }
}
