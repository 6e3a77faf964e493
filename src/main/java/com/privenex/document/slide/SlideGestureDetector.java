/*
 * Feeds a view's touches to a framework GestureDetector and relays every result to one
 * GestureCallback. The anonymous listener passes each detector event on unchanged and returns the
 * callback's answer, so the callback decides what counts as consumed. onTouch then adds onUp for
 * ACTION_UP and ACTION_CANCEL, after the detector has seen the same event.
 */
package com.privenex.document.slide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * The touch listener of a slide surface: taps, scrolls and flings go to its callback, and so does every
 * lift of the finger (onUp), which GestureDetector does not report.
 */
public class SlideGestureDetector implements View.OnTouchListener {
    public interface GestureCallback {
        boolean onDown(MotionEvent event);

        boolean onUp(MotionEvent event);

        boolean onSingleTapConfirmed(MotionEvent event);

        boolean onSingleTapUp(MotionEvent event);

        boolean onDoubleTap(MotionEvent event);

        boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    }

    private final GestureCallback callback;
    private final GestureDetector detector;

    public SlideGestureDetector(Context context, GestureCallback callback, boolean longPressEnabled) {
        this.callback = callback;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(@NonNull MotionEvent e) {
                return callback.onDown(e);
            }

            @Override
            public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
                return callback.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                return callback.onSingleTapUp(e);
            }

            @Override
            public boolean onDoubleTap(@NonNull MotionEvent e) {
                return callback.onDoubleTap(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
                return callback.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onFling(MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
                return callback.onFling(e1, e2, velocityX, velocityY);
            }
        });
        // With long press off, a finger held still and then moved keeps producing onScroll. With
        // it on, a long press stops scroll reports for the rest of that gesture.
        detector.setIsLongpressEnabled(longPressEnabled);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A cancel is reported as onUp too, so a stroke begun in onDown also gets an end when the
        // gesture is taken away. The detector ran first, so on a lift onFling or onSingleTapUp
        // reach the callback before onUp.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
            handled |= callback.onUp(event);
        return handled;
    }
}
