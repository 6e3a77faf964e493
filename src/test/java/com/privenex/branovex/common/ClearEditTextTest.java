package com.privenex.branovex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClearEditTextTest {
    @Test
    public void clearButtonShowsWithTextAndEmptiesTheField() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ClearEditText field = new ClearEditText(activity);
        activity.setContentView(field, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        field.requestFocus();
        assertNull(field.getCompoundDrawablesRelative()[2]);
        field.setText("Quarterly report");
        assertNotNull(field.getCompoundDrawablesRelative()[2]);

        long now = SystemClock.uptimeMillis();
        float y = field.getHeight() / 2f;
        // a tap on the text leaves it; a tap on the button clears it
        field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        assertEquals("Quarterly report", field.getText().toString());
        field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, field.getWidth() - field.getPaddingRight() - 2, y, 0));
        assertEquals("", field.getText().toString());
        assertNull(field.getCompoundDrawablesRelative()[2]);
    }
}
