package com.privenex.branovex.common;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.inputmethod.BaseInputConnection;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit field that also takes text handed over piece by piece (by the engine): a partial piece is
 * kept composing and the next piece replaces it.
 */
public class ExEditText extends AppCompatEditText {
    public ExEditText(Context context) {
        super(context);
    }

    public ExEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Puts text where the previous partial piece stands, else at the end (type 0) or over the
     * selection (any other type). With nPartialMode other than 0 the text stays composing.
     */
    public void append(CharSequence text, int type, int nPartialMode) {
        Editable editable = getText();
        if (editable == null) return;
        int start = BaseInputConnection.getComposingSpanStart(editable);
        int end = BaseInputConnection.getComposingSpanEnd(editable);
        if (start < 0 || end < 0) {
            start = type == 0 ? editable.length() : Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
            end = type == 0 ? editable.length() : Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
        }
        BaseInputConnection.removeComposingSpans(editable);
        SpannableString piece = new SpannableString(text);
        if (nPartialMode != 0) BaseInputConnection.setComposingSpans(piece);
        editable.replace(Math.min(start, end), Math.max(start, end), piece);
    }
}
