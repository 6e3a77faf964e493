package com.privenex.branovex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.branovex.enterprise.function.DialogTestBase;
import com.branovex.enterprise.function.bookmark.WordBookmarkDialogFragment;
import com.privenex.branovex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The clear button of a text field, in the Word screen's bookmark dialog as the ribbon's Bookmark opens it. */
@RunWith(RobolectricTestRunner.class)
public class ClearEditTextTest extends DialogTestBase {
    @Test
    public void clearButtonShowsWithTextAndEmptiesTheField() throws Exception {
        open("report.docx", new byte[] { 'P', 'K' });
        tap("Bookmark");
        View dialog = shown(WordBookmarkDialogFragment.class).getMView();
        ClearEditText field = dialog.findViewById(R.id.word_bookmark_edit_text);
        View add = dialog.findViewById(R.id.word_bookmark_add_button);
        field.requestFocus();
        field.setText("Quarterly report");
        assertNotNull(field.getCompoundDrawablesRelative()[2]);
        assertTrue(add.isEnabled());

        float y = field.getHeight() / 2f;
        // a tap on the text leaves it; a tap on the button clears it
        touch(field, 5, y);
        assertEquals("Quarterly report", field.getText().toString());
        touch(field, field.getWidth() - field.getPaddingRight() - 2, y);
        assertEquals("", field.getText().toString());
        assertNull(field.getCompoundDrawablesRelative()[2]);
        assertFalse("nothing to add", add.isEnabled());
    }

    /** A finger's tap at (x, y) of the view. */
    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
