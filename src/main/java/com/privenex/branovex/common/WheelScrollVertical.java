/*
 * A ScrollView that drives a WheelViewVertical child as a snapping number picker. A selection is
 * clamped and turned into a scroll offset of position times item height. Animated moves run a
 * ScrollAnimator on a Timer, which posts scrollTo calls back through a Handler every 30 ms. Each
 * scroll change restarts a 200 ms idle check; when the offset stops changing, the view snaps to
 * the nearest item and reports its position to the OnItemScrollListener. Selections made before
 * layout wait in pendingSelection until onSizeChanged has sized the child, and setup must run
 * first because every data call goes through the child.
 */
package com.privenex.branovex.common;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.privenex.branovex.R;
import com.privenex.util.CMLog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class WheelScrollVertical extends ScrollView {

    /**
     * Receives the selected position each time scrolling settles. After a free scroll it is called
     * once when the scroll stops, and it can be called again when the snap that follows finishes.
     */
    public interface OnItemScrollListener{
        public void onItemScrolled(int position);
    }

    public interface OnItemSelectListener{

    }

    public String TAG = "WheelScrollVertical";

    /**
     * A TimerTask that computes each frame's offset from the elapsed time in 30 ms ticks. It runs
     * on the Timer thread and passes each frame to the thread that created it through its handler.
     */
    public class ScrollAnimator extends TimerTask{
        public int startY;
        public int endY;
        public int currentY;
        public int step = 0;
        public int stepSize;
        public long startTime;
        public long duration = 600;

        public float accel;

        /**
         * For the long, table-driven scroll, each entry gives the remaining distance to endY in
         * multiples of stepSize for one 30 ms tick. Indices 0 to 20 cover every tick up to
         * duration/30 = 20.
         */
        public double[] easingTable = new double[22];

        /**
         * The timer this animator is scheduled on, set by startSmoothScroll.
         */
        public Timer ownerTimer;

        /**
         * scrollTo must run on the view's thread, so the Timer thread posts this Runnable instead
         * of scrolling directly.
         */
        public Runnable scrollRunnable = new Runnable() {
            @Override
            public void run() {
                getOuter().scrollTo(0, currentY);
            }
        };

        /**
         * Bound to the looper of the thread that constructs the animator, which is the thread that
         * calls startSmoothScroll.
         */
        public Handler handler = new Handler();

        public ScrollAnimator( boolean isShort, int start, int end, int height )
        {
            // The distance in units of height, rounded. For example, 600 px over a height of 100
            // gives step 6 and takes the table path, while 300 px gives 3 and takes the
            // constant-acceleration path.
            step = (int)( ((float)Math.abs(start-end)/height)+0.5 );

            if( step >= 5 ) {
                duration = 600;

                easingTable[0] = 5;
                easingTable[1] = 4.94;
                easingTable[2] = 4.82;
                easingTable[3] = 4.64;
                easingTable[4] = 4.4;
                easingTable[5] = 4.1;
                easingTable[6] = 3.8;
                easingTable[7] = 3.5;
                easingTable[8] = 3.2;
                easingTable[9] = 2.85;
                easingTable[10] = 2.5;
                easingTable[11] = 2.15;
                easingTable[12] = 1.8;
                easingTable[13] = 1.5;
                easingTable[14] = 1.2;
                easingTable[15] = 0.9;
                easingTable[16] = 0.6;
                easingTable[17] = 0.36;
                easingTable[18] = 0.18;
                easingTable[19] = 0.06;
                easingTable[20] = 0;
                easingTable[21] = 0;

            } else {
                // 등가속도 이용
                float a,len;
                if( isShort == true ) {
                    duration = 300;
                    len =  (end-start);
                    // With a = len/22500, the first 150 ms (5 ticks) covers a*150²/2 = len/2. The
                    // decelerating half in run() then lands exactly on end at tick 10.
                    a = len / 22500;
                } else {
                    duration = 600;
                    len = (end - start);
                    // The same scheme stretched over 600 ms: 90000 is 300², so half the distance
                    // is covered by tick 10 and the rest by tick 20.
                    a = len / 90000;
                }
                accel = a;
            }
            // The time base for run(). Frames are derived from elapsed time rather than counted,
            // so a late tick jumps ahead instead of slowing the motion.
            startTime = System.currentTimeMillis();
            startY = start;
            endY = end;
            stepSize = height;
        }

        @Override
        public void run() {
            long nowTime = System.currentTimeMillis();
            // The number of elapsed 30 ms ticks. Once it passes duration/30 (10 or 20), the task
            // stops its timer instead of posting a frame.
            int nSec = (int)((nowTime-startTime)/30);
            if( nSec > (duration/30) ) {
                synchronized(timerLock) {
                    // Cancels the timer only if the shared one still belongs to this animator. A
                    // newer scroll may already have replaced it, and cancelling that timer would
                    // stop the new animation.
                    if(scrollTimer != null && scrollTimer == ownerTimer) {
                        scrollTimer.cancel();
                        scrollTimer = null;
                    }
                }
            } else {
                if( duration == 300 ) {
                    if( nSec > 5 ) {
                        // The second half mirrors the first around the end point: at tick 10 the
                        // squared term is zero and currentY equals endY.
                        currentY = (int)(endY-(accel*Math.pow(((10-nSec)*30),2)/2));
                    } else {
                        currentY = (int)(startY+(accel*Math.pow((nSec*30),2)/2));
                    }
                } else {
                    if( step >= 5 ) {
                        // 아무런 짓도 안하고 상수로 계속 곱해서 움직이는걸로...
                        if( endY > startY ) {
                            // The first frame sits 5 stepSize short of endY, whatever the total
                            // distance, and tick 20 reaches endY itself.
                            currentY = (int)endY - (int)(easingTable[nSec]*stepSize);
                        } else {
                            currentY = (int)(easingTable[nSec]*stepSize) + (int)endY;
                        }
                    } else {
                        if( nSec > 10 ) {
                            currentY = (int)(endY-(accel*Math.pow(((20-nSec)*30),2)/2));
                        } else {
                            currentY = (int)(startY+(accel*Math.pow((nSec*30),2)/2));
                        }
                    }
                }
                handler.post(scrollRunnable);
            }
        }

        final WheelScrollVertical getOuter() {
            return WheelScrollVertical.this;
        }
    };

    public Handler handler;

    /**
     * -1 means no scroll is in progress, so the next onScrollChanged reports a start.
     */
    public int lastScrollY = -1;
    public Runnable scrollEndTask;

    /**
     * The offset of the last requested position. onScrollEnd compares against it to tell a
     * finished snap from a free scroll.
     */
    public int targetY;
    public Timer scrollTimer = null;
    /**
     * Guards scrollTimer, which both the UI thread and the Timer threads replace or cancel.
     */
    public Object timerLock = new Object();

    public WheelViewVertical wheelView;

    public OnItemScrollListener scrollListener;
    /**
     * The position waiting for layout, or -1 when there is none.
     */
    public int pendingSelection = -1;

    public WheelScrollVertical(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setSmoothScrollingEnabled(true);

        handler = new Handler();

        // Runs 200 ms after the latest scroll change. If the offset has not moved since then,
        // scrolling has stopped, and lastScrollY goes back to -1.
        scrollEndTask = new Runnable() {
            @Override
            public void run() {
                if( lastScrollY == getScrollY() ) {
                    onScrollEnd(lastScrollY);
                    lastScrollY = -1;
                }
            }
        };
    }

    public void setOnItemSelectListener(WheelScrollVertical.OnItemSelectListener listener) {
    }

    public int getMaxDataIndex() {
        return wheelView.getDataCount()-1;
    }

    /**
     * Requires a selected position, because setup leaves the position at -1 until a selection is
     * made.
     */
    public int getData() {
        return wheelView.valueAt(wheelView.getCurrentPosition());
    }

    public int getDataAt(int position) {
        return wheelView.valueAt(position);
    }

    public int indexOfData(int value) {
        return wheelView.indexOf(value);
    }

    public void setOnItemScrollListener(WheelScrollVertical.OnItemScrollListener listener) {
        scrollListener = listener;
    }

    public int getSelectedItemPosition() {
        return wheelView.getCurrentPosition();
    }

    /**
     * Clamps to the data range first; with no data, both checks leave pos at -1. The position is
     * stored even when the scroll is deferred, so getSelectedItemPosition already reflects it.
     */
    private void setSelection(int pos) {
        if ( pos < 0 )
            pos = 0;
        if ( pos > wheelView.getDataCount()-1 )
            pos = wheelView.getDataCount()-1;

        wheelView.setCurrentPosition(pos);

        int viewHeight = this.getHeight();
        // viewHeight가 0임 (doLayout 전)
        if (viewHeight == 0 || wheelView.getHeight() < viewHeight ) {
            this.pendingSelection = pos;
        } else {
            this.pendingSelection = -1;
            scrollToPosition(pos, true);
        }
    }

    /**
     * Works like setSelection but jumps without animation. onSizeChanged also uses it to apply
     * pendingSelection.
     */
    public void setSelectionDirect(int pos) {
        if ( pos < 0 )
            pos = 0;
        if ( pos > wheelView.getDataCount()-1 )
            pos = wheelView.getDataCount()-1;

        wheelView.setCurrentPosition(pos);

        int viewHeight = this.getHeight();
        // viewHeight가 0임 (doLayout 전)
        if (viewHeight == 0 || wheelView.getHeight() < viewHeight ) {
            this.pendingSelection = pos;
        } else {
            this.pendingSelection = -1;
            scrollToPosition(pos, false);
        }
    }

    public final void onScrollStart(int y) {

        CMLog.v(TAG, "onScrollStart :" + y);
    }

    public final void onScrollEnd(int y) {

        CMLog.v(TAG, "onScrollEnd " + y);

        // The scroll stopped away from the target, for example after a user drag, so it snaps to
        // the nearest item with animation. With itemHeight 100, a stop at 260 selects index 3 and
        // scrolls to 300.
        if( targetY != y ) {
            setSelection(wheelView.nearestIndex(getScrollY()));

            if( scrollListener != null ) {
                scrollListener.onItemScrolled(wheelView.getCurrentPosition());
            }

            return;
        }

        if( scrollListener != null ) {
            scrollListener.onItemScrolled(wheelView.getCurrentPosition());
        }
    }

    /**
     * Moves up by value items, clamped at 0. If the clamped target equals the current position,
     * nothing scrolls and no end event follows.
     */
    public void scrollBackward(int value) {
        int curSel = wheelView.getCurrentPosition();
        int targetSel = curSel - value;
        if (targetSel < 0) {
            targetSel = 0;
        }

        if (targetSel != getSelectedItemPosition()) {
            wheelView.setCurrentPosition(targetSel);
            scrollToPosition(targetSel, true);
        }
    }

    public void scrollForward(int value) {
        int curSel = wheelView.getCurrentPosition();
        int targetSel = curSel + value;
        // Clamped at the last index, mirroring scrollBackward.
        if (targetSel > (wheelView.getDataCount() - 1)) {
            targetSel = wheelView.getDataCount()-1;
        }

        if (targetSel != getSelectedItemPosition()) {
            wheelView.setCurrentPosition(targetSel);
            scrollToPosition(targetSel, true);
        }
    }

    public final void scrollToPosition(int position, boolean animated ) {

        // The zero-based position times the item height: position 3 with itemHeight 100 gives
        // offset 300.
        targetY = wheelView.scrollYOf( position );
        CMLog.d(TAG, "scrollToPosition ==>mTargetY:"+targetY+","+getScrollY());
        if (targetY == getScrollY())
            return;

        if (animated) {
            smoothScrollToY(targetY);
        } else {
            // Skips the jump while the view has almost no height, which is the case before layout.
            if( getHeight() < 3 ) {
                CMLog.d( TAG, "returned" );
                return;
            }
            scrollTo(0, targetY);
        }
    }

    public final void smoothScrollToY(final int targetY) {
        startSmoothScroll(getScrollY(), targetY);
    }

    public void startSmoothScroll( int startY, int endY ) {

        // Equal start and end would give a zero distance, leaving nothing to animate.
        if( startY == endY ) return;

        synchronized(timerLock) {
            // Any running animation is cancelled first, so only one timer writes the offset at a
            // time.
            if(scrollTimer != null) {
                scrollTimer.cancel();
                scrollTimer = null;
            }
            if(scrollTimer == null) {
                scrollTimer = new Timer();
                int viewHeight = getHeight();
                int stepSize = wheelView.getVisibleHeight();
                ScrollAnimator animator;
                // Distances under one view height use the 300 ms short animation, and longer ones
                // use 600 ms.
                if (Math.abs(startY - endY) < viewHeight) {
                    animator = new ScrollAnimator(true, startY, endY, stepSize);
                } else {
                    animator = new ScrollAnimator(false, startY, endY, stepSize);
                }
                animator.ownerTimer = scrollTimer;
                // The first frame comes after 30 ms and then every 30 ms, matching the tick length
                // that the animator divides by.
                scrollTimer.schedule(animator, 30, 30);
            }
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // While the view is disabled, scroll changes neither start nor restart the end check.
        if( isEnabled() == false ) return;

        if (lastScrollY == -1) {
            onScrollStart(oldt);
        }

        lastScrollY = t;

        handler.removeCallbacks(scrollEndTask);
        // Because the delay restarts on every change, the end check fires only 200 ms after the
        // last movement.
        handler.postDelayed(scrollEndTask, 200);


        super.onScrollChanged(l, t, oldl, oldt);

        // Redraws the child over the scrolled area with 100 px of margin, because the drawn rows
        // depend on the offset.
        wheelView.invalidate(new Rect(0, t-100, wheelView.getWidth()+20, t+wheelView.getHeight()+100));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so the new height is read after the current layout pass. The selection is posted
        // once more so it runs after the child's new layout params are set.
        post(new Runnable() {
            @Override
            public void run() {

                if( wheelView == null ) return;

                wheelView.setParentHeight( WheelScrollVertical.this.getHeight() );
                post( new Runnable() {
                    @Override
                    public void run() {
                        if( pendingSelection != -1 ) {
                            setSelectionDirect(pendingSelection);
                        }
                    }
                });
            }
        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes touches while disabled, so the user cannot scroll.
        if( isEnabled() == false ) return true;

        return super.onTouchEvent(ev);
    }

    public void selectFirst() {
        setSelection(0);
    }

    public void selectLast() {
        setSelection(wheelView.getDataCount()-1);
    }

    /**
     * Must run before any other data call. The child is found by R.id.wheel_view inside this view.
     */
    public void setup(Context context, ArrayList<Integer> values, boolean bInteger, int nSelectTextSize, int nTextSize, int nViewCount) {
        wheelView = (WheelViewVertical)findViewById(R.id.wheel_view);
        wheelView.setup(this, values, bInteger, nSelectTextSize, nTextSize, nViewCount);
    }

    public WheelViewVertical getView() {
        return wheelView;
    }

    public void setView( WheelViewVertical view ) {
        wheelView = view;
    }
}
