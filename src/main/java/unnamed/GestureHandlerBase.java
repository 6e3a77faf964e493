package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;
import com.privenex.util.Utils;

/**
 * The editor view's touch handling: it takes the view's touches and hands them on as a down, scrolls,
 * a long press, pinch steps and the finger's lift (onSingleTapUp, after a tap or a drag alike); the
 * subclass turns them into the engine's touch events (sendTouch) and zoom. A double tap marks the word there.
 */
public abstract class GestureHandlerBase implements View.OnTouchListener, View.OnHoverListener,
        ScaleGestureDetector.OnScaleGestureListener {
    public GestureState gestureState = GestureState.NONE;
    public final Point downPoint = new Point();
    public final PointF scaleFocus = new PointF();
    // the engine's zoom (ratio, bounds), read at each touch
    public EV.CONFIG_INFO config;
    public boolean fastScroll;
    public boolean checkFling;
    // a tap that moved past the touch slop scrolls by the move
    public boolean slopCheck = true;
    public long downTime;
    public long penScaleTime;
    public float startSpan = 1.0F;
    public float lastSpan = 1.0F;
    public float penScaleSpan;
    public int startZoom;
    public int scaleStep;

    private View target;
    private final GestureDetector detector;
    private final ScaleGestureDetector scaleDetector;

    public GestureHandlerBase(Context context, View view) {
        target = view;
        config = EngineBase.getInstance().getConfig();
        new DragTracker(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return GestureHandlerBase.this.onDown(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                DragTracker.moveTo(e2.getX(), e2.getY());
                return GestureHandlerBase.this.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                GestureHandlerBase.this.onLongPress(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // the engine marks the word there (touch event 3); the moves and the lift that follow go on from it
                gestureState = GestureState.DOUBLE_TAP;
                sendTouch(3, (int) e.getX(), (int) e.getY(), 0, (int) e.getEventTime(), Utils.getPressure(e, -1));
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, this);
        view.setOnTouchListener(this);
        view.setOnHoverListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        config = EngineBase.getInstance().getConfig();
        scaleDetector.onTouchEvent(e);
        detector.onTouchEvent(e);
        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            onSingleTapUp(e);
            DragTracker.reset();
        }
        return true;
    }

    @Override
    public boolean onHover(View v, MotionEvent e) {
        return onStylusHover(e);
    }

    public abstract boolean onDown(MotionEvent e);

    public abstract boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    public abstract boolean onLongPress(MotionEvent e);

    /** The finger is lifted, after a tap or a drag. */
    public abstract boolean onSingleTapUp(MotionEvent e);

    public abstract boolean onStylusHover(MotionEvent e);

    /** A touch event to the engine: 0 down, 1 move, 2 up. */
    public void sendTouch(int type, int x, int y, int zoom, int tick, int pressure) {
        EngineBase.getInstance().sendTouchEvent(type, x, y, zoom, tick, pressure);
    }

    public int clampZoom(int zoom, int min, int max) {
        return Math.max(min, Math.min(max, zoom));
    }

    /** The view's touches go elsewhere from now on. */
    public void release() {
        if (target != null) {
            target.setOnTouchListener(null);
            target.setOnHoverListener(null);
            target = null;
        }
    }
}
