/*
 * Chooses a DialogAble for the base dialog from the given spec and hands it the caller's
 * arguments. Each inner class's init writes its title, message and button resource ids into the
 * outer dialog's fields, so setDialog must run before the base builds the dialog. The launch
 * variant builds its message from a file name, both on creation and on locale change.
 */
package com.branovex.enterprise.dialog

import android.content.DialogInterface

import com.privenex.branovex.R

/**
 * Application 동작에 관련된 dialog 구현체입니다.
 * 이 클래스에서는 새로운 dialog 가 필요할 때
 * 그 목적에 맞도록 새로운 클래스를 정의한 후에
 * setDialog function 에게 등록해 주어야 합니다.
 */
class PhMultiInstanceDialog : PhBaseDialog() {

    override fun setDialog(a_type: DialogFactory.DialogSpec, vararg a_args: Any?) {
        // Throws ClassCastException if the spec is not a DialogType.
        val type: DialogType = a_type as DialogType
        when (type) {
            DialogType.MULTI_LAUNCH -> mDialogAble = LaunchDialogAble()
            DialogType.MULTI_LAUNCH_SAVE -> mDialogAble = SaveDialogAble()
            else -> {}
        }
        // Any other type leaves mDialogAble as it was, possibly null, in which case no arguments
        // are applied.
        mDialogAble?.setArgs(*a_args)
    }

    inner class LaunchDialogAble : DialogAbleAdapter() {

        @JvmField
        var fileName : String? = null

        init {
            mTitleId = R.string.cm_btn_open
            mPositiveId = R.string.cm_btn_ok
            mNegativeId = R.string.cm_btn_cancel
        }

        override fun refreshMessage() {
            updateMessage()
        }

        override fun setArgs(vararg a_args: Any?) {
            // Expects a file name, a click listener and a key listener, in that order. Fewer or
            // null values throw.
            fileName = a_args[0] as String
            mClickListener = a_args[1] as DialogInterface.OnClickListener
            mKeyListener = a_args[2] as DialogInterface.OnKeyListener
        }

        override fun onDialogCreated() {
            updateMessage()
        }

        fun updateMessage() {
            // The text is kept in mStrMsg so that the base inflate and onLocaleChanged reuse it.
            // refreshMessage then reformats it in the new language.
            mStrMsg = String.format(this@PhMultiInstanceDialog.resources.getString(R.string.cm_msg_multiple_close_only), fileName)
            mDialog?.setMessage(mStrMsg)
        }
    }

    inner class SaveDialogAble : DialogAbleAdapter() {
        init {
            mTitleId = R.string.dm_save
            mMessageId = R.string.dm_save_changes_confirm
            mPositiveId = R.string.dm_save
            mNeutralId = R.string.dialog_btn_do_not_save
            mNegativeId = R.string.cm_btn_cancel
        }

        /**
         * Expects the click listener first and the key listener second.
         */
        override fun setArgs(vararg a_args: Any?) {
            mClickListener = a_args[0] as DialogInterface.OnClickListener
            mKeyListener = a_args[1] as DialogInterface.OnKeyListener
        }
    }
}
