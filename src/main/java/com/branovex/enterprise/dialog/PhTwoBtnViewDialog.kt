/*
 * Two-button dialog whose message and button labels come from an action object chosen by the spec.
 * setDialog sets default OK/Cancel ids and a style taken from the arguments, then picks the action
 * by DialogType. The chosen action's setArgs reads the click listener from the same arguments.
 */
package com.branovex.enterprise.dialog

import android.content.DialogInterface

import com.privenex.branovex.R

class PhTwoBtnViewDialog : PhBaseDialog() {
    override fun setDialog(aType: DialogFactory.DialogSpec, vararg aArgs: Any?) {
        mPositiveId = R.string.cm_btn_ok
        mNegativeId = R.string.cm_btn_cancel
        // Expected argument layout: index 0 is the click listener, index 1 the style as Int, and
        // index 2 a Boolean for READ_ONLY_FONT. Too few arguments or wrong types throw here or in
        // setArgs.
        mStyleType = aArgs[1] as Int
        // A spec that is not a DialogType throws ClassCastException. Any other DialogType leaves
        // mDialogAble as it was.
        when (aType as DialogType) {
            DialogType.MEMO_PREV -> mDialogAble = MemoPrevDialogAction()
            DialogType.MEMO_NEXT -> mDialogAble = MemoNextDialogAction()
            DialogType.CUSTOM_SAVE -> mDialogAble = CustomSaveDialogAction()
            DialogType.INCOMPLETE_FINISH -> mDialogAble = IncompleteFinishDialogAction()
            DialogType.READ_ONLY_FONT -> mDialogAble = ReadOnlyFontDialogAction()
            else -> {}
        }
        // The ?. skips argument reading when no action is set.
        mDialogAble?.setArgs(*aArgs)
    }

    /**
     * Each action sets its own message and button ids.
     */
    inner class MemoPrevDialogAction : DialogAbleAdapter() {
        init {
            mMessageId = R.string.memo_prev
            mPositiveId = R.string.cm_btn_ok
            mNegativeId = R.string.cm_btn_cancel
        }

        override fun setArgs(vararg aArgs: Any?) {
            mClickListener = aArgs[0] as DialogInterface.OnClickListener
        }
    }

    inner class MemoNextDialogAction : DialogAbleAdapter() {
        init {
            mMessageId = R.string.memo_next
            mPositiveId = R.string.cm_btn_ok
            mNegativeId = R.string.cm_btn_cancel
        }

        override fun setArgs(vararg aArgs: Any?) {
            mClickListener = aArgs[0] as DialogInterface.OnClickListener
        }
    }

    inner class CustomSaveDialogAction : DialogAbleAdapter() {
        init {
            mMessageId = R.string.str_custom_save_message
            mPositiveId = R.string.cm_btn_ok
            mNegativeId = R.string.cm_btn_cancel
        }

        override fun setArgs(vararg aArgs: Any?) {
            mClickListener = aArgs[0] as DialogInterface.OnClickListener
        }
    }

    inner class IncompleteFinishDialogAction : DialogAbleAdapter() {
        init {
            mMessageId = R.string.str_not_yet_complete_message
            mPositiveId = R.string.cm_btn_ok
            mNegativeId = R.string.cm_btn_cancel
        }

        override fun setArgs(vararg aArgs: Any?) {
            mClickListener = aArgs[0] as DialogInterface.OnClickListener
        }
    }

    /**
     * This is the only action that replaces the OK/Cancel labels, and it also reads a third
     * argument.
     */
    inner class ReadOnlyFontDialogAction : DialogAbleAdapter() {
        init {
            mMessageId = R.string.dm_loadfail_font
            mPositiveId = R.string.dm_loadfail_remove_font
            mNegativeId = R.string.dm_loadfail_readony
        }

        override fun setArgs(vararg aArgs: Any?) {
            mClickListener = aArgs[0] as DialogInterface.OnClickListener
            // Passes the third argument to the fragment's isCancelable, which decides whether the
            // dialog can be cancelled.
            val isEnableCancel = aArgs[2] as Boolean
            isCancelable = isEnableCancel
        }
    }
}
