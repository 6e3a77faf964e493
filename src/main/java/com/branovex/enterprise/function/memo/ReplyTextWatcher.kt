/*
 * Forwards every edit in one reply field of a threaded sheet comment to the document engine: after
 * each change it fires an EDIT_SHEET_THREADED_COMMENT command carrying the reply's index and the
 * field's full current text.
 */
package com.branovex.enterprise.function.memo

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import com.privenex.branovex.common.ExEditText

import unnamed.ViewCommand

class ReplyTextWatcher(
    private val replyIndex: Int,
    private val contentEditText: ExEditText,
    private val fragment: SheetThreadCommentDialogFragment
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable) {
        val commentCommandParam = Bundle().apply {
            putInt("sheet_comment_reply_index", replyIndex)
            // The whole text is sent each time, not only the changed span, and the non-null
            // assertion throws if the field's text is null.
            putString("sheet_comment_content", contentEditText.text!!.toString())
        }
        fragment.mEvCommandManager.fire(ViewCommand.EDIT_SHEET_THREADED_COMMENT, commentCommandParam)
    }
}
