/*
 * A frame whose child is measured without limits, so it can be larger than the frame, and is
 * scrolled by drags and flings along both axes. onInterceptTouchEvent takes the gesture from the
 * children once a move passes the touch slop, or at once if a fling is running. onTouchEvent then
 * scrolls by each move's delta and starts an OverScroller fling on lift, and computeScroll steps
 * that fling each frame. Every position goes through the scrollTo override, which clamps it
 * between 0 and the child's size minus the padded viewport, so drags, flings and scrollToSelected
 * all stop at the child's edges. The limits use the first child only.
 */
package com.privenex.branovex.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * Scrolls its one child both ways (a table wider and taller than the screen); the selected view
 * (a cell of the child) can be brought into sight.
 */
public class ScrollView2 extends FrameLayout {
    /**
     * Runs the fling after a lift; a new down aborts it.
     */
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFling;
    /**
     * Obtained at the first touch this view handles and recycled on up or cancel.
     */
    private VelocityTracker velocity;
    /**
     * Shared by the intercept and touch paths as the point the next move's delta is measured from.
     */
    private float lastX, lastY;
    private boolean dragging;
    private View selectedView;

    public ScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFling = config.getScaledMinimumFlingVelocity();
    }

    public View getSelectedView() {
        return selectedView;
    }

    public void setSelectedView(View view) {
        selectedView = view;
    }

    /** Scrolls the least that shows the whole selected view (or its top left corner, if larger). */
    public void scrollToSelected() {
        // A detached view is skipped, because offsetDescendantRectToMyCoords only accepts a
        // descendant of this view.
        if (selectedView == null || selectedView.getParent() == null) return;
        Rect rect = new Rect();
        selectedView.getDrawingRect(rect);
        // Puts the view's bounds into this frame's coordinates, where they can be compared with
        // getScrollX and getScrollY.
        offsetDescendantRectToMyCoords(selectedView, rect);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int x = getScrollX(), y = getScrollY();
        // The right and bottom edges are brought into sight first, then left and top override
        // them. For width 300, x 0 and a view spanning 250 to 700: the right-edge rule gives x =
        // 400, then left 250 < 400 gives x = 250, so the view's start stays visible.
        if (rect.right > x + width) x = rect.right - width;
        if (rect.left < x) x = rect.left;
        if (rect.bottom > y + height) y = rect.bottom - height;
        if (rect.top < y) y = rect.top;
        scrollTo(x, y);
    }

    private int maxScrollX() {
        // For a child 1200 wide and a view 500 wide with 10 padding on each side: 1200 − 480 =
        // 720. It is never negative, so a child smaller than the view cannot scroll.
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    private int maxScrollY() {
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    public void scrollTo(int x, int y) {
        // View.scrollBy also ends here, so drags are clamped too, not only flings and
        // scrollToSelected.
        super.scrollTo(Math.max(0, Math.min(maxScrollX(), x)), Math.max(0, Math.min(maxScrollY(), y)));
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // Unspecified on both axes lets the child take its full wanted size instead of being
        // squeezed to the frame's bounds.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(unspecified, unspecified);
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec,
                                           int heightUsed) {
        // Margins are ignored; FrameLayout's measuring goes through this method, so both paths
        // give the child the same unlimited measure.
        measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                // A down during a running fling is taken at once, so the touch stops the fling
                // without reaching the cell under it.
                dragging = !scroller.isFinished();
                scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                // Either axis past the slop starts the drag. Resetting the last point here makes
                // the first scroll step start from this point rather than from the down point, so
                // the content does not jump by the slop distance.
                if (Math.abs(ev.getX() - lastX) > touchSlop || Math.abs(ev.getY() - lastY) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                    lastY = ev.getY();
                }
                break;
            default:
                // Up, cancel and other actions end the interception.
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Created lazily because it is recycled after each gesture. When the drag was taken over
        // mid-gesture, the first event seen here is a move.
        if (velocity == null) velocity = VelocityTracker.obtain();
        velocity.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();
                lastX = ev.getX();
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive dx, which scrolls the content right. Only
                // the truncated amount is taken off the last point, so the fraction carries over:
                // lastX 100.0 and x 97.6 give dx = 2 and lastX 98.0, leaving 0.4 for the next
                // move.
                int dx = (int) (lastX - ev.getX()), dy = (int) (lastY - ev.getY());
                scrollBy(dx, dy);
                lastX -= dx;
                lastY -= dy;
                return true;
            case MotionEvent.ACTION_UP:
                // Units of 1000 make pixels per second; the sign is flipped because the scroll
                // moves against the finger.
                velocity.computeCurrentVelocity(1000);
                int vx = (int) -velocity.getXVelocity(), vy = (int) -velocity.getYVelocity();
                if (Math.abs(vx) > minFling || Math.abs(vy) > minFling) {
                    // The fling is bounded by the same limits as scrollTo; computeScroll then
                    // moves it along.
                    scroller.fling(getScrollX(), getScrollY(), vx, vy, 0, maxScrollX(), 0, maxScrollY());
                    postInvalidateOnAnimation();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Cancel shares this cleanup with up, so the tracker is released whichever way the
                // gesture ends.
                velocity.recycle();
                velocity = null;
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // The position goes through the clamping scrollTo again, and frames keep being posted
            // until computeScrollOffset reports the fling finished.
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
