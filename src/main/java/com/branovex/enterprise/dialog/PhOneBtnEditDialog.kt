/*
 * Builds one-button, OK-labelled dialogs for sheet and word editing errors and for the tab rename
 * prompt. setDialog first sets defaults (OK label, style 2), then picks an inner DialogAbleAdapter
 * subclass for the DialogType, and last forwards every argument to that adapter's setArgs. Each
 * adapter's init fixes its title and message ids when it is constructed, and setArgs runs after
 * that, so adapters that read arguments can replace ids set in init. Cancels are passed on to the
 * chosen adapter.
 */
package com.branovex.enterprise.dialog

import android.content.DialogInterface

import com.privenex.branovex.R

import com.branovex.enterprise.dialog.DialogFactory.DialogSpec

class PhOneBtnEditDialog : PhBaseDialog() {

    /**
     * Hands the cancel on to the chosen adapter, so MODIFY_SHEET_TAP tells its cancel listener.
     */
    override fun onCancel(a_dialog: DialogInterface) {
        mDialogAble?.onCancel(a_dialog)
    }

    /**
     * Expects a DialogType, since any other DialogSpec makes the cast throw. A type with no branch
     * leaves mDialogAble as it was, and if that is null, setArgs is skipped.
     */
    override fun setDialog(a_type: DialogSpec, vararg a_args: Any?) {
        mPositiveId = R.string.cm_btn_ok

        // Default style; INSERT_CHART_ERROR may replace it from the arguments, and WORD_ASSERT_TOC
        // sets 1.
        mStyleType = 2
        when (a_type as DialogType) {
            DialogType.MODIFY_SHEET_TAP -> {
                mDialogAble = TapNameDialog()
            }
            DialogType.SHEET_INSERT_CELL_ERR -> {
                mDialogAble = InsertCellsErrorDialog()
            }
            DialogType.INSERT_CHART_ERROR -> {
                var nType = 0
                // Needs both a code and a style. With fewer than two arguments the code stays 0,
                // which ChartErrorDialog maps to no message. For example, arguments (-2, 1) give
                // the mhle stock chart text and style 1.
                if (a_args.size > 1) {
                    nType = a_args[0] as Int
                    mStyleType = a_args[1] as Int
                }
                mDialogAble = ChartErrorDialog(nType)
            }
            DialogType.SHEET_RESIZE_TABLE_ERR -> {
                mDialogAble = ResizeTableErrorDialog();
            }
            DialogType.SHEET_DELETE_ROW_ERR -> {
                mDialogAble = DeleteCellsDialog()
            }
            DialogType.SHEET_MOVE_TABLE_ERR -> {
                mDialogAble = MoveTableErrorDialog();
            }
            DialogType.WORD_ASSERT_TOC -> {
                mStyleType = 1
                mDialogAble = TableOfContentsErrorDialog();
            }
            DialogType.SHEET_INSERT_IMAGE_ERROR -> {
                mDialogAble = InsertImageErrorDialog()
            }
            DialogType.WORD_REF_NOTE_ERROR -> {
                mDialogAble = NoteDeleteErrorDialog()
            }
            else -> {
            }
        }
        mDialogAble?.setArgs(*a_args)
    }

    inner class InsertCellsErrorDialog : DialogAbleAdapter() {

        init {
            mTitleId = R.string.dm_insert_cells
            mMessageId = R.string.sheet_insert_cell_error
        }
    }

    inner class DeleteCellsDialog : DialogAbleAdapter() {

        init {
            mTitleId = R.string.cm_delete_cells
            mMessageId = R.string.sheet_cant_delete_cell_empty_table
        }
    }

    inner class ResizeTableErrorDialog : DialogAbleAdapter() {

        init {
            mTitleId = R.string.sheet_more_popup_resize_table
            mMessageId = R.string.sheet_resize_table_error
        }
    }

    inner class MoveTableErrorDialog : DialogAbleAdapter() {

        init {
            mTitleId = R.string.fm_err_unknown
            mMessageId = R.string.sheet_cant_delete_cell_move_table
        }
    }

    inner class InsertImageErrorDialog : DialogAbleAdapter() {
        init {
            mMessageId = R.string.ribbon_sheet_image_insert_option_selection_error
        }
    }

    inner class NoteDeleteErrorDialog : DialogAbleAdapter() {

        override fun setArgs(vararg a_args: Any?) {
            // With no arguments the message id stays as before; otherwise true picks the foot note
            // text and false the end note text.
            if (a_args.size != 0) {
                mMessageId = if (a_args[0] as Boolean) {
                    R.string.word_foot_note_delete_error
                } else {
                    R.string.word_end_note_delete_error
                }
            }

            // Set whether or not an argument was given.
            mStyleType = 1
        }
    }

    inner class TapNameDialog : DialogAbleAdapter() {

        var tapIndex: Int = 0

        /**
         * Arguments must be, in order, the tab index (Int), the click listener and a
         * CancelListener; fewer arguments or other types throw.
         */
        override fun setArgs(vararg a_args: Any?) {
            tapIndex = a_args[0] as Int
            mClickListener = a_args[1] as DialogInterface.OnClickListener
            mCancelListener = a_args[2] as PhBaseDialog.CancelListener
            mTitleId = R.string.sheet_change_tap_name

            updateMessage()
        }

        /**
         * Index 0 shows the prompt to enter a name, and any other value shows the name-exists
         * text.
         */
        fun updateMessage() {
            mMessageId = if (tapIndex == 0) {
                R.string.sheet_input_tap_name
            } else {
                R.string.sheet_exist_tap_name
            }
        }
    }

    inner class TableOfContentsErrorDialog : DialogAbleAdapter() {

        init {
            mMessageId = R.string.string_word_assert_table_of_contents
        }
    }

    inner class ChartErrorDialog(nType: Int) : DialogAbleAdapter() {

        // Chart error codes are negative; unknown codes leave the message untouched
        init {
            // Negating turns code -4 into 4, which picks the vmhle stock chart text; 5 picks the
            // chart surface text.
            val msgId = when (-nType) {
                1 -> {
                    R.string.string_toast_error_hle_stock_chart
                }
                2 -> {
                    R.string.string_toast_error_mhle_stock_chart
                }
                3 -> {
                    R.string.string_toast_error_vhle_stock_chart
                }
                4 -> {
                    R.string.string_toast_error_vmhle_stock_chart
                }
                5 -> {
                    R.string.toastpopup_chart_surface
                }
                else -> {
                    null
                }
            }
            msgId?.let { mMessageId = it }
        }

    }
}
