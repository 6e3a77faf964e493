package com.privenex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.privenex.branovex.R;

import java.util.ArrayList;

/**
 * Horizontal number wheel of a WheelButton. The selected position changes at once when code or the
 * arrows move it, and the listener hears of each move; a drag or fling ends with a snap to the
 * nearest item, reported when the scrolling has stopped.
 */
public class WheelScroll extends HorizontalScrollView {
    public interface OnItemScrollListener {
        void onScrollIndexChanged(int index);
    }

    /** Items a long press on an arrow jumps. */
    private static final int FAST_STEP = 10;
    private static final long SCROLL_END_DELAY = 200;

    private WheelView wheelView;
    private OnItemScrollListener listener;
    private boolean dragging;
    /** The finger is up and the wheel may still be moving: the snap waits for it to stop. */
    private boolean settling;
    private final Runnable scrollEnd = this::onScrollEnd;

    public WheelScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(Context context, ArrayList<Integer> values, WheelView.ValueType type, int startMargin, int endMargin,
                         int precision, int itemWidth) {
        wheelView = findViewById(R.id.wheel_view);
        wheelView.setup(values, type, startMargin, endMargin, precision == 5 ? 5 : 3, itemWidth);
        if (getWidth() > 0) wheelView.setParentWidth(getWidth());
    }

    public void setOnItemScrollListener(OnItemScrollListener listener) {
        this.listener = listener;
    }

    public WheelView getView() {
        return wheelView;
    }

    public int getPositionOfValue(int value) {
        return wheelView.indexOf(value);
    }

    public int getSelectedItemPosition() {
        return wheelView.getCurrentPosition();
    }

    public int getMaxDataIndex() {
        return wheelView.getDataCount() - 1;
    }

    public int getValueAt(int position) {
        return wheelView.valueAt(position);
    }

    /** Selects the position (clamped to the items) without animation and reports it. */
    public void setSelectionDirect(int position) {
        select(position, false);
        report();
    }

    public void scrollBack(int step) {
        move(-step);
    }

    public void scrollForward(int step) {
        move(step);
    }

    public void fastScrollBack() {
        move(-FAST_STEP);
    }

    public void fastScrollForward() {
        move(FAST_STEP);
    }

    /** Stops any scrolling and puts the selected item back in the middle. */
    public void reset() {
        removeCallbacks(scrollEnd);
        dragging = settling = false;
        select(getSelectedItemPosition(), false);
    }

    private void move(int step) {
        int target = Math.max(0, Math.min(getMaxDataIndex(), getSelectedItemPosition() + step));
        if (target == getSelectedItemPosition()) return;
        select(target, true);
        report();
    }

    private void select(int position, boolean animated) {
        int target = Math.max(0, Math.min(getMaxDataIndex(), position));
        wheelView.setCurrentPosition(target);
        if (animated) smoothScrollTo(wheelView.scrollXOf(target), 0);
        else scrollTo(wheelView.scrollXOf(target), 0);
    }

    private void report() {
        if (listener != null) listener.onScrollIndexChanged(getSelectedItemPosition());
    }

    private void onScrollEnd() {
        settling = false;
        int nearest = wheelView.nearestIndex(getScrollX());
        boolean changed = nearest != getSelectedItemPosition();
        select(nearest, true);
        if (changed) report();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) return true;
        int action = ev.getActionMasked();
        removeCallbacks(scrollEnd);
        dragging = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        settling = !dragging;
        if (settling) postDelayed(scrollEnd, SCROLL_END_DELAY);
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (wheelView != null) wheelView.invalidate();
        if (settling) {
            removeCallbacks(scrollEnd);
            postDelayed(scrollEnd, SCROLL_END_DELAY);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (wheelView == null) return;
        wheelView.setParentWidth(w);
        post(() -> select(getSelectedItemPosition(), false));
    }
}
