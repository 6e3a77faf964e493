package unnamed;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;
import com.privenex.util.Utils;

/**
 * The viewer's touch handling: the view's touches as a touch down (sent to the engine), a press, drags
 * while the drag tracker is on and the drag's end when the finger lifts, taps, double taps, a long
 * press, flings and pinch steps. The view draws what the handler adds over the page (onDraw).
 */
public abstract class BaseViewerGesture implements View.OnTouchListener, GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener, ScaleGestureDetector.OnScaleGestureListener {
    public final EvBaseView engineView;
    // the view the handler reports to and asks for the screen's mode and document
    public final EvBaseView host;
    public FloatingPopup popup;
    public GestureState touchState = GestureState.NONE;
    // the engine's zoom (ratio, bounds), read at each touch
    public EV.CONFIG_INFO zoomConfig;
    public final DragTracker dragTracker;
    public final PointF focusPoint = new PointF();
    public final Point downPoint = new Point();
    public float startSpan = 1.0F;
    public float lastSpan = 1.0F;
    public int baseZoom;
    public int zoomSteps;
    // the first drag after a down checks the speed (a fast drag scrolls)
    public boolean needsVelocityCheck;
    public boolean useOffset;
    public long startTime;

    private final GestureDetector detector;
    private final ScaleGestureDetector scaleDetector;

    public BaseViewerGesture(EvBaseView engineView) {
        this.engineView = engineView;
        host = engineView;
        dragTracker = new DragTracker(engineView.getContext());
        zoomConfig = EngineBase.getInstance().getConfig();
        detector = new GestureDetector(engineView.getContext(), this);
        detector.setOnDoubleTapListener(this);
        scaleDetector = new ScaleGestureDetector(engineView.getContext(), this);
        engineView.setOnTouchListener(this);
        engineView.setViewerGesture(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        if (!isGestureEnabled()) {
            return false;
        }
        zoomConfig = EngineBase.getInstance().getConfig();
        scaleDetector.onTouchEvent(e);
        detector.onTouchEvent(e);
        if (e.getActionMasked() == MotionEvent.ACTION_UP && dragTracker.isEnabled()) {
            onSingleTouchDragEnd(e);
            DragTracker.reset();
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return onSingleTouchDown(e);
    }

    /** A finger down: the engine takes the touch there. */
    public boolean onSingleTouchDown(MotionEvent e) {
        touchState = GestureState.DOWN;
        downPoint.set((int) e.getX(), (int) e.getY());
        needsVelocityCheck = true;
        startTime = System.currentTimeMillis();
        sendEngineEvent(0, downPoint.x, downPoint.y, 0, (int) e.getEventTime(), Utils.getPressure(e, -1));
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        onSingleTouchPress(e);
    }

    public boolean onSingleTouchPress(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!dragTracker.isEnabled()) {
            return false;
        }
        DragTracker.moveTo(e2.getX(), e2.getY());
        return onSingleTouchDrag(e1, e2, distanceX, distanceY);
    }

    public abstract boolean onSingleTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    /** The finger lifted after a touch the drag tracker followed. */
    public abstract boolean onSingleTouchDragEnd(MotionEvent e);

    @Override
    public void onLongPress(MotionEvent e) {
    }

    /** The engine scrolls on from the drag's last move; the fling itself adds nothing. */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /** The engine's state as the view shows it. */
    public abstract int getEngineState();

    /** Whether the view's touches are handled. */
    public abstract boolean isGestureEnabled();

    /** A command of the engine for the view, sent to it as an input action at a point. */
    public void onEngineCommand(int nParam1, int wParam, int lParam) {
        EngineBase.getInstance().hidAction(nParam1, wParam, lParam, 0, 0, 0);
    }

    /** A touch event to the engine: 0 down, 1 move, 2 up, 3 double tap. */
    public void sendEngineEvent(int eventType, int x, int y, int zoomRatio, int tick, int pressure) {
        EngineBase.getInstance().sendTouchEvent(eventType, x, y, zoomRatio, tick, pressure);
    }

    /** Draws over the page what the gesture shows (the view calls it after the page). */
    public void onDraw(Canvas canvas, EvBaseView view) {
    }

    public int clampZoom(int zoom, int min, int max) {
        return Math.max(min, Math.min(max, zoom));
    }
}
