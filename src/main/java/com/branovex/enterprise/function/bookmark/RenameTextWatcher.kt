/*
 * Enables the rename dialog's positive button only while the field holds something other than
 * spaces. It reaches the button through the fragment's mRenameDialog field on every change.
 */
package com.branovex.enterprise.function.bookmark

import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import com.privenex.branovex.common.ClearEditText

class RenameTextWatcher(private val editText: ClearEditText, private val fragment: PdfBookmarkDialogFragment): TextWatcher {

    // 모두 빈칸만 있는 것은 허용 안한다.
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Reads the field rather than s and scans its UTF-8 bytes. Empty text or "   " disables
        // the button, while " a" enables it; a tab or any multibyte character also counts as
        // content.
        val byteArray = editText.text.toString().toByteArray(Charsets.UTF_8)
        var enableDone = false

        for (b: Byte in byteArray) {
            if (b != ' '.code.toByte()) {
                enableDone = true
                break
            }
        }

        val button = fragment.mRenameDialog?.getButton(DialogInterface.BUTTON_POSITIVE)
        button?.isEnabled = enableDone
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable) {
    }
}
