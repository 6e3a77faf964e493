/*
 * Draws a drag thumb that tracks the editor's vertical scroll position and scrolls the editor when
 * the thumb is dragged. updateTrackLength recomputes the track, places the thumb from the engine's
 * scroll info, and schedules show() after 200 ms. show() makes the view visible and arms a 1700 ms
 * hide timer that keeps re-arming itself while a drag is in progress. Touch events start a drag on
 * the thumb, feed positions to moveThumbTo, and on release hide and re-show the thumb so the hide
 * timer restarts. release() cancels both timers and drops the engine reference.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;
import com.privenex.branovex.R;

public class QuickScrollView extends View {
    public Bitmap thumb;
    public Paint thumbPaint;
    public int thumbWidth;
    public int thumbHeight;
    /**
     * Holds twice the dimension resource; it is both subtracted from the track length and used as
     * the snap distance at each end of the track.
     */
    public int thumbMargin;

    /**
     * Distance from the thumb's top to the finger at touch-down, so the thumb does not jump under
     * the finger while dragging.
     */
    public int touchOffset = 0;
    /**
     * Top of the thumb in view pixels, kept within 0..trackLength.
     */
    public int scrollPos = 0;
    public int trackLength = 0;

    public boolean dragging = false;

    public Handler hideHandler = null;
    public Runnable hideRunnable = null;
    public Handler showHandler = null;
    public Runnable showRunnable = null;

    public EngineBase engine;

    public QuickScrollView(Context context) {
        this(context, null);
    }

    public QuickScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickScrollView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        init();
    }

    /**
     * Cancels any pending show or hide callback before hiding, so a queued show cannot bring the
     * thumb back.
     */
    public void hide() {
        if (showHandler != null)
            showHandler.removeCallbacks(showRunnable);

        if (hideHandler != null)
            hideHandler.removeCallbacks(hideRunnable);

        if (isIndicatorVisible())
            this.setVisibility(View.GONE);
    }

    public int getScrollWidth() {
        return thumbWidth;
    }

    /**
     * Unlike onSizeChanged, this does not clamp at zero. Example: editor height 1000, thumb 60,
     * margin 20 gives a track of 920.
     */
    public void updateTrackLength(int mEditorHeight) {
        trackLength = mEditorHeight - thumbHeight - thumbMargin;
        if (dragging == false && isIndicatorVisible())
            this.hide();

        // A pending show is pushed back instead of queued again, so repeated calls show the thumb
        // once, 200 ms after the last one.
        if (updateThumbPosition()) {
            if (showHandler == null) {
                showHandler = new Handler();
                showRunnable = new Runnable() {
                    @Override
                    public void run() {
                        show();
                    }
                };
                showHandler.postDelayed(showRunnable, 200);
            }
            else
                resetShowTimer();
        }
    }

    /**
     * Clamps the track to zero when the view is shorter than the thumb plus margins.
     */
    @Override
    public void onSizeChanged(int w, int h, int ow, int oh) {
        trackLength = h - thumbHeight - thumbMargin;
        if (trackLength < 0)
            trackLength = 0;
        super.onSizeChanged(w, h, ow, oh);
    }

    /**
     * Applies a new thumb position and scrolls the engine to the matching document offset.
     */
    public final void moveThumbTo(int pos, int maxPos) {
        // Positions between the ends are skipped unless they moved at least 10 px, while the two
        // ends are always applied unless already there, so a fast drag still reaches the top or
        // bottom.
        if (pos != 0 && pos != maxPos) {
            if (Math.abs(scrollPos - pos) < 10)
                return;
        }
        else {
            if (scrollPos == pos)
                return;
        }

        EV.SCROLLINFO_EDITOR si = engine.getScrollInfoEditor();
        // if the document is short, don't scroll at all.
        int docHeight = trackLength + thumbHeight;
        // Scrollable range is the document height minus the visible height. Example: track 920
        // plus thumb 60 gives 980, and a document height of 5000 gives 4020.
        int totalHeight = si.nHeight - docHeight;
        if (totalHeight <= 0)
            return;

        // Continuing the example, pos 460 of maxPos 920 gives 2010, and the engine is asked to
        // scroll by 2010 minus the current Y offset.
        double d = (double)totalHeight / maxPos * pos;
        engine.IScroll(6, -1, 0, (int)d - si.nCurPosY, 0);

        resetHideTimer();
        scrollPos = pos;
        invalidate();
     }

    /**
     * Runs from every constructor; the view starts hidden until show() is called.
     */
    public final void init() {
        thumb = BitmapFactory.decodeResource(getResources(), R.drawable.p7_ed_quick_scroll);
        thumbPaint = new Paint();
        // 76 of 255 alpha is used only while dragging, see onDraw.
        thumbPaint.setAlpha(76);
        thumbWidth = thumb.getWidth();
        thumbHeight = thumb.getHeight();
        thumbMargin = (int)getResources().getDimension(R.dimen.common_quick_scroll_margin);
        thumbMargin *= 2;
        engine = EngineBase.getInstance();

        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int)event.getX();
                int y = (int)event.getY();
                int a = event.getAction();

                switch (a) {
                    case MotionEvent.ACTION_DOWN: {
                        Rect scrollThumb = new Rect();
                        scrollThumb.left = 0;
                        scrollThumb.top = scrollPos;
                        scrollThumb.right = thumbWidth;
                        scrollThumb.bottom = scrollPos + thumbHeight;

                        if (scrollThumb.contains(x, y)) {
                            // Touches outside the thumb rectangle return false, so they are not
                            // consumed.
                            touchOffset = y - scrollPos;
                            dragging = true;
                            return true;
                        }
                        return false;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (dragging) {
                            // Clamped to 0..trackLength before moveThumbTo maps it onto the
                            // document.
                            int pos = y - touchOffset;
                            if (pos < 0)
                                pos = 0;
                            else if (pos > trackLength)
                                pos = trackLength;

                            moveThumbTo(pos, trackLength);
                            return true;
                        }
                        break;
                    }
                    // Hiding then showing restarts the 1700 ms hide timer from the release moment.
                    case MotionEvent.ACTION_UP: {
                            hide();
                            dragging = false;
                            show();
                            return true;
                    }
                    // Any other action, such as a cancel, ends the drag without hiding.
                    default: {
                        dragging = false;
                        break;
                    }
                }
                return false;
            }
        });

        this.setVisibility(View.GONE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawBitmap(thumb, 0, scrollPos, dragging ? thumbPaint : null);
        super.onDraw(canvas);
    }

    public boolean isIndicatorVisible() {
        return (this.getVisibility() == View.VISIBLE);
    }

    public void release() {
        if (hideHandler != null) {
            hideHandler.removeCallbacks(hideRunnable);
            hideRunnable = null;
            hideHandler = null;
        }

        if (showHandler != null) {
            showHandler.removeCallbacks(showRunnable);
            showRunnable = null;
            showHandler = null;
        }
        engine = null;
    }

    public final void show() {
        this.setVisibility(View.VISIBLE);
        if (hideHandler == null) {
            hideHandler = new Handler();
            hideRunnable = new Runnable() {
                @Override
                public void run() {
                    // While a drag is active the runnable reposts itself instead of hiding.
                    if (dragging)
                    {
                        hideHandler.removeCallbacks(this);
                        hideHandler.postDelayed(this, 1700);
                    }
                    else
                        hide();
                }
            };
            hideHandler.postDelayed(hideRunnable, 1700);
        }
        else
            resetHideTimer();
    }

    /**
     * Returns true only when it placed the thumb from the engine's scroll info. It returns false
     * while dragging, when the document fits in the view, or when the current offset is past the
     * scrollable range.
     */
    public final boolean updateThumbPosition() {
        if (dragging) {
            resetHideTimer();
            return false;
        }

        int nCurPos = 0;
        int nMax = 0;
        int docHeight = trackLength + thumbHeight;

        EV.SCROLLINFO_EDITOR si = engine.getScrollInfoEditor();
        nMax = si.nHeight;
        if (nMax <= docHeight)
            return false;

        nMax = nMax - docHeight;
        nCurPos = si.nCurPosY;

        if (nCurPos > nMax)
            return false;

        // map the document scroll position onto the track
        scrollPos = (int)((trackLength / (double)nMax) * nCurPos);

        // Snaps near the ends. Example: document height 5000 and visible height 980 give a range
        // of 4020, so an offset of 2010 gives 920 / 4020 * 2010 = 460, which is left as is because
        // it lies between 20 and 900.
        if (scrollPos < thumbMargin)
            scrollPos = 0;
        else if (scrollPos >= (trackLength - thumbMargin))
            scrollPos = trackLength;

        invalidate();
        return true;
    }

    /**
     * Does nothing until show() has created the handler.
     */
    public final void resetHideTimer() {
        if (hideHandler != null) {
            hideHandler.removeCallbacks(hideRunnable);
            hideHandler.postDelayed(hideRunnable, 1700);
        }
    }

    public final void resetShowTimer() {
        if (showHandler != null) {
            showHandler.removeCallbacks(showRunnable);
            showHandler.postDelayed(showRunnable, 200);
        }
    }
}
