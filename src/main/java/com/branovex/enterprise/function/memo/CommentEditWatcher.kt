/*
 * Sends every edit of one comment's field to the command manager. After each change, it fires the
 * SLIDE_MEMO command with code 3. The command carries the field's full text and the comment id
 * fixed at construction.
 */
package com.branovex.enterprise.function.memo

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import com.privenex.branovex.common.ExEditText

import unnamed.CommandNames

// 댓글 내용이 바뀌면 해당 메모의 내용을 갱신
class CommentEditWatcher(
    val text: ExEditText,
    val id: Int,
    val fragment: SlideMemoDialogFragment
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun afterTextChanged(s: Editable) {
        val bundle = Bundle()
        // The text is read from the bound field rather than from s, so each update carries the
        // whole content, not only the changed span.
        bundle.putString("slide_memo_content", text.text.toString())
        bundle.putInt("slide_memo_id", id)
        bundle.putInt("slide_memo_command", 3)
        fragment.mEvCommandManager.fire(CommandNames.SLIDE_MEMO, bundle)
    }
}
