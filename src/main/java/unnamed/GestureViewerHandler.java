/*
 * Turns touch, tap, long-press, fling and pinch callbacks for a document viewer into calls on the
 * shared EngineBase instance, and into showing or dismissing the popup. The inherited touchState
 * field ties the handlers together: a press goes from DOWN to DRAG, a pinch holds CHANGE_SCALE
 * between onScaleBegin and onScaleEnd and leaves LATE_DRAG, and onSingleTouchDragEnd ends every
 * path at NONE. Drags reach the engine as numbered touch events, all shifted by a fixed amount
 * when the first move is fast. Engine state codes read from engineView decide whether the popup is
 * dismissed, a message goes to the host callback, or an overlay is drawn.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

import java.util.GregorianCalendar;

public class GestureViewerHandler extends BaseViewerGesture
{

    public static final String TAG = "n1";
    public DocumentFragment fragment;

    /**
     * The fragment is cast to EvBaseViewerFragment in onSingleTouchDown and onEngineCommand, so it
     * must be one or those calls throw ClassCastException.
     */
    public GestureViewerHandler(DocumentFragment view, EvBaseView engineView)
    {
        super(engineView);
        this.fragment = view;
        dragTracker.setEnabled(true);
    }

    @Override
    public boolean onSingleTouchDown(MotionEvent e)
    {
        ((EvBaseViewerFragment)fragment).checkAndSwitchEngine();
        // After onDoubleTap has set DOUBLE_TAP, the next down is consumed here and the base
        // onSingleTouchDown is skipped; the engine switch check above still runs first.
        if (this.touchState == GestureState.DOUBLE_TAP)
            return true;

        return super.onSingleTouchDown(e);
    }

    @Override
    public boolean onSingleTouchPress(MotionEvent e)
    {
        if ( this.popup != null )
        {
            // The popup is dismissed only in engine state 3; in any other state the press is still
            // consumed.
            if( this.engineView.getState() == 3 )
            {
                this.popup.dismiss();
            }
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        // State 8 hands the double tap to the host as message 14 and sends nothing to the engine.
        if( engineView.getState() == 8 )
        {
            host.getGestureCallback().onActivityMsgProc( 14, 0, 0, 0, 0, null);
            return true;
        }
        else if( this.host.getActionMode() == ActionMode.FIND )
        {
            // In FIND mode the double tap is consumed without reaching the engine.
            return true;
        }
        else if( this.popup != null )
        {
            if( this.engineView.getState() == 3 )
            {
                this.popup.dismiss();
            }
        }
        // Otherwise event 3 goes to the engine at the tap point, and touchState becomes
        // DOUBLE_TAP, which onSingleTouchDown, onSingleTouchDrag and onSingleTouchDragEnd all
        // check; returning false leaves the event unconsumed.
        sendEngineEvent( 3, (int)e.getX(), (int)e.getY(), 0, (int)e.getEventTime(), Utils.getPressure(e, -1 ) );
        this.touchState = GestureState.DOUBLE_TAP;
        return false;
    }

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3)
    {
        switch ( this.host.getActionMode() )
        {
            // Flings are consumed in pen drawing and erasing modes, so the base class never acts
            // on them there.
            case PEN_DRAW:
            case PEN_ERASE:
                return true;
            default:
                return super.onFling(arg0, arg1, arg2, arg3);
        }
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
        this.touchState = GestureState.LONG_PRESS;
        // Event 2 is sent first, then onDoubleTap runs on the same event; unless state 8 or FIND
        // mode returns early there, it also sends event 3 and replaces LONG_PRESS with DOUBLE_TAP.
        this.sendEngineEvent( 2, (int)e.getX(), (int)e.getY(), 0, (int)e.getEventTime(), Utils.getPressure(e, -1 ) );
        this.onDoubleTap(e);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
        // Scaling proceeds only after onScaleBegin has set CHANGE_SCALE.
        if ( this.touchState != GestureState.CHANGE_SCALE )
            return false;

        float scale = detector.getCurrentSpan();
        // Spans of 15 pixels or less are ignored but still reported as handled.
        if ( scale > 15)
        {
            PointF focus = new PointF( detector.getFocusX(), detector.getFocusY() );
            int nScale = this.baseZoom;
            // The new zoom is the zoom at pinch start times the span ratio, truncated by the int
            // compound assignment: with base 100, start span 200 and current span 300 it is 150
            // before clamping.
            nScale *= ( scale / this.startSpan );
            nScale = this.clampZoom( nScale, this.zoomConfig.nMinZoom, this.zoomConfig.nMaxZoom );

            // The engine is asked to zoom around the pinch focus only when the clamped value
            // differs from the current nZoomRatio.
            if ( this.zoomConfig.nZoomRatio != nScale )
            {
                EngineBase.getInstance().ISetZoom(0, nScale, 0,0,0,0, 1, 0, 1, (int)focus.x, (int)focus.y);
            }
            CMLog.d(TAG, "onScale nScale = "+nScale);
            // lastSpan and zoomSteps are updated even when no zoom call was made.
            this.lastSpan = scale;
            this.zoomSteps = 0;
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector)
    {
        // A pinch that starts straight from DOWN is promoted to DRAG so it can pass the check
        // below.
        if( this.touchState == GestureState.DOWN )
            this.touchState = GestureState.DRAG;

        // 드래깅 상태가 아닌 경우는 처리하지 않도록 합니다.
        if ( this.touchState != GestureState.DRAG )
            return false;

        // Focus, start span and baseZoom are captured once here, so each onScale step scales from
        // these fixed values rather than from the previous step.
        this.focusPoint.set( detector.getFocusX(), detector.getFocusY() );
        this.lastSpan = this.startSpan = detector.getCurrentSpan();
        this.baseZoom = this.zoomConfig.nZoomRatio;
        this.touchState = GestureState.CHANGE_SCALE;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector)
    {
        if( this.touchState != GestureState.CHANGE_SCALE )
            return;

        // Spans reset to 1 and baseZoom takes the final zoom, so a later pinch starts from the
        // zoom this one ended at.
        this.startSpan = 1.0f;
        this.lastSpan = 1.0f;
        this.baseZoom = this.zoomConfig.nZoomRatio;
        this.zoomSteps = 0;
        this.touchState = GestureState.DRAG;
        // The final zoom ratio is sent once more, with 2 in the seventh argument where onScale
        // passes 1, and with no focus point.
        EngineBase.getInstance().ISetZoom(0,
                    this.zoomConfig.nZoomRatio,
                    0,0,0,0,
                    2,
                    0, 0,
                    0, 0);
        // LATE_DRAG makes the next onSingleTouchDrag send event 0 at the current point instead of
        // a move event.
        this.touchState = GestureState.LATE_DRAG;
        return;
    }

    @Override
    public int getEngineState()
    {
        // Returns 0 when there is no engine view.
        return this.engineView != null ? this.engineView.getState() : 0;
    }


    @Override
    public boolean isGestureEnabled() {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        if( this.host.getActionMode() == ActionMode.FIND )
        {
            if( this.engineView.getState() == 3 )
            {
                this.popup.dismiss();
            }
        }
        EV.HYPER_LINK_EDITOR linkInfo = EngineBase.getInstance().IGetHyperLinkInfo(false, (int)e.getX(), (int)e.getY());
        if( linkInfo != null && linkInfo.bUse && TextUtils.isEmpty( linkInfo.szHyperLink ) == false  )
            this.host.getGestureCallback().onActivityMsgProc( 65, 0,0,0,0, linkInfo.szHyperLink);
        return true;
    }

    @Override
    public boolean onSingleTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        CMLog.d(TAG, "onSingleTouchDrag mTouchState ="+this.touchState);
        // A drag straight from DOWN counts as DRAG.
        if( this.touchState == GestureState.DOWN )
            this.touchState = GestureState.DRAG;

        int x = (int)e2.getX();
        int y = (int)e2.getY();

        // The first move after a pinch only sends event 0 with 27 in the zoom slot, then returns
        // touchState to DRAG.
        if( this.touchState == GestureState.LATE_DRAG )
        {
            this.touchState = GestureState.DRAG;
            this.sendEngineEvent(0, x, y, 27, (int)e2.getEventTime(), Utils.getPressure(e2, -1));
            return true;
        }
        else if( this.touchState != GestureState.DRAG && this.touchState != GestureState.DOUBLE_TAP )
        {
            return true;
        }

        // The velocity test runs only on the first forwarded move, because the flag is cleared
        // below; t becomes the milliseconds elapsed since the inherited startTime.
        if( this.needsVelocityCheck )
        {
            long t = new GregorianCalendar().getTimeInMillis();
            double velX = 0.0;
            double velY = 0.0;
            t -= this.startTime;

            // Moves of 5 pixels or less on an axis count as zero, and larger ones are made
            // positive.
            if (Math.abs(distanceX) > 5.0f)
                distanceX = ( distanceX < 0.0f ) ? -distanceX : distanceX;
            else
                distanceX = 0.0f;

            if (Math.abs(distanceY) > 5.0f)
                distanceY = ( distanceY < 0.0f ) ? -distanceY : distanceY;
            else
                distanceY = 0.0f;

            // Speeds are in pixels per millisecond: 12 pixels after 10 ms gives 1.2, above the 0.6
            // limit, so offset mode starts. With t equal to 0, a nonzero distance divides to
            // Infinity and passes, while a zero distance gives NaN and fails.
            velX = distanceX / (double) t;
            velY = distanceY / (double) t;
            if ( velX > 0.6 || velY > 0.6 )
            {
                // 드래그해서 이동해야 합니다.
                this.useOffset = true;
                this.sendEngineEvent(2, this.downPoint.x, this.downPoint.y, 0, (int)e2.getEventTime(), Utils.getPressure(e2, -1) );
                // restart the touch at the down point shifted by the 3000 offset
                this.sendEngineEvent(0, this.downPoint.x - 3000, this.downPoint.y - 3000, 0, (int)e2.getEventTime(), Utils.getPressure(e2, -1) );
            }
            else
                this.useOffset = false;
            this.needsVelocityCheck = false;
        }

        // In offset mode every move is shifted by -3000 on both axes unless the document type is
        // 2; onSingleTouchDragEnd applies the same rule to the end point.
        if( this.useOffset && this.host.getDocInfo().getDocType() != 2 )
        {
            x -= 3000;
            y -= 3000;
            this.sendEngineEvent(1, x, y, 0, (int)e2.getEventTime(), Utils.getPressure(e2, -1) );
        }
        else
        {
            this.sendEngineEvent(1, x, y, 0, (int)e2.getEventTime(), Utils.getPressure(e2, -1) );
        }
        return true;
    }

    @Override
    public boolean onSingleTouchDragEnd(MotionEvent e)
    {
        int x = (int)e.getX();
        int y = (int)e.getY();

        // Reflow mode 1 sends no engine events at all and only shows the popup.
        if( EngineBase.getInstance().getReflowMode() != 1 )
        {
            if( this.touchState == GestureState.DOWN )
            {
                // a single pointer moved away from the down point before a drag started
                if( e.getPointerCount() == 1 && ( Math.abs(this.downPoint.x - x) > 10 || Math.abs(this.downPoint.y - y) > 10 ) )
                {
                    // A press that moved more than 10 pixels on either axis is treated as a scroll
                    // by the distance moved: down at (100, 200) and up at (130, 200) scroll by
                    // (-30, 0). The popup handling below is skipped.
                    EngineBase.getInstance().IScroll(0, 0, this.downPoint.x - x, this.downPoint.y - y, 0);
                    this.touchState = GestureState.NONE;
                    return true;
                }
                // Otherwise a press still in DOWN is finished as a drag.
                this.touchState = GestureState.DRAG;
            }

            if( this.touchState != GestureState.DRAG )
            {
                // A release in DOUBLE_TAP sends event 2 unshifted; any other state outside DRAG
                // sends nothing.
                if( this.touchState == GestureState.DOUBLE_TAP )
                {
                    this.useOffset = false;
                    this.sendEngineEvent( 2, x, y, 0, (int)e.getEventTime(), Utils.getPressure(e, -1));
                }
            }
            else
            {
                // The end point gets the same -3000 shift as the moves, with the same exception
                // for document type 2.
                if ( this.useOffset && this.host.getDocInfo().getDocType() != 2 )
                    this.sendEngineEvent( 2, x - 3000, y - 3000, 0, (int)e.getEventTime(), Utils.getPressure(e, -1));
                else
                    this.sendEngineEvent( 2, x, y, 0, (int)e.getEventTime(), Utils.getPressure(e, -1));

                // The popup is shown only in NORMAL mode, on an unlocked document, and where the
                // engine view reports a hit at the release point.
                if( this.host.getActionMode() == ActionMode.NORMAL && this.host.getDocInfo().isLocked() == false && this.engineView.hitTest( x, y ) )
                {
                    if( this.popup != null )
                        this.popup.show(true);
                }
            }
        }
        else
        {
            if( this.popup != null )
                this.popup.show(true);
        }

        // In NORMAL mode a showing popup is dismissed and shown again, except when the engine is
        // in state 2 after a long press.
        if( this.host.getActionMode() == ActionMode.NORMAL )
        {
            if( this.popup != null && this.popup.isShowing() && ( this.engineView.getState() != 2 || this.touchState != GestureState.LONG_PRESS ) )
            {
                this.popup.dismiss();
                this.popup.show(true);
            }
        }
        // This path clears offset mode and leaves touchState at NONE for the next gesture.
        this.useOffset = false;
        this.touchState = GestureState.NONE;
        return true;
    }

    @Override
    public void onEngineCommand(int nParam1, int wParam, int lParam)
    {
        // Engine commands reach the base handler only while the fragment reports the engine
        // occupied; all others are dropped.
        if (((EvBaseViewerFragment)fragment).isEngineOccupied()) {
            super.onEngineCommand(nParam1, wParam, lParam);
        }
    }

    @Override
    public void sendEngineEvent(int eventType, int x, int y, int zoomRatio, int tick, int pressure)
    {
        // Every touch event from this class passes through here to the shared EngineBase instance;
        // the zoomRatio slot carries 0, except 27 on the first move after a pinch.
        EngineBase.getInstance().sendTouchEvent(eventType, x, y, zoomRatio, tick, pressure);
    }

    @Override
    public void onDraw(Canvas canvas, EvBaseView view)
    {
        switch ( this.host.getActionMode() )
        {
            case NORMAL:
            case TTS:
            case FIND:
                // The overlay is drawn only in NORMAL, TTS and FIND modes, and only when the
                // engine state is 3 or 5; the base drawing always runs afterwards, whatever the
                // mode.
                boolean bSearchTextRect = (this.engineView.getState() == 3);
                boolean bSelectRegion = (this.engineView.getState() == 5);
                if( this.engineView != null && ( bSearchTextRect || bSelectRegion ))
                {
                    this.engineView.drawOverlay(canvas);
                }
                break;
        }
        super.onDraw(canvas, view);
    }

}
