/*
 * Turns touch, stylus and pinch input on a document view into engine touch, zoom and scroll calls,
 * and into numbered messages sent through the view's gesture callback. The inherited gestureState
 * carries one gesture across callbacks. onDown moves it from NONE to DOWN, onScroll and
 * onScaleBegin move it to DRAG or a scale state, and onSingleTapUp or onLongPress return it to
 * NONE. onDown also records downPoint and decides whether the first scroll is tested for a fling;
 * a detected fling sets fastScroll, which makes later touches go out shifted by 3000 pixels.
 * setEditor must run before the first gesture, since onDown, onScroll, the scale callbacks and
 * onSingleTapUp all read the editor.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.privenex.document.viewer.ViewerActivity;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.Utils;

import java.util.GregorianCalendar;

/**
 * Subclasses supply the selection checks that sendViewUpdate and onSingleTapUp rely on.
 */
public abstract class DocumentGestureHandler extends GestureHandlerBase {

    public EvBaseView view;
    public Activity activity;
    public DocumentEngine editor;
    /**
     * When false, both scale callbacks stop before touching any zoom state.
     */
    public boolean scaleEnabled = true;
    public FloatingPopup popup;
    public EngineBase engine;
    public int lastAction = 0;

    /**
     * Set in onDown when a pen gesture starts in edit mode 2, cleared by a scroll outside
     * MULTI_SELECT, and read by onSingleTapUp to switch the engine's pen draw mode.
     */
    public boolean stylusPending = false;

    /**
     * Sent as the third argument of message 73 on each stylus hover.
     */
    public int pointerMode = 1;
    /**
     * Static, so it is computed once from 14 dip on the first sendViewUpdate and shared by all
     * instances; zero means it is not yet computed.
     */
    public static int thresholdPixels;

    /**
     * The view's context must be an Activity, or the cast throws ClassCastException.
     */
    public DocumentGestureHandler(EvBaseView view) {
        super(view.getContext(), view);
        activity = (Activity) view.getContext();
        this.view = view;
        engine = EngineBase.getInstance();
    }

    @Override
    public void release() {
        // Once activity is null, the find check in onDown is skipped.
        activity = null;
        super.release();
    }

    @Override
    public boolean onDown(MotionEvent e) {

        if (engine == null)
            engine = EngineBase.getInstance();

        if (activity != null && view.getActionMode() == ActionMode.FIND) {
            FindHelper.closeFind(activity);
        }

        // Message 3 goes out on every down, even when another gesture is still active.
        view.getGestureCallback().onActivityMsgProc(3, 0, 0, 0, 0, null);

        // These resets run on every down so that a fling or shifted coordinates from the last
        // gesture cannot carry over; downPoint stays (0, 0) if the state was not NONE.
        fastScroll = false;
        checkFling = false;
        downPoint.set(0, 0);

        // A down that arrives while another gesture is active, for example during a pinch, changes
        // nothing further.
        if (gestureState == GestureState.NONE) {

            gestureState = GestureState.DOWN;
            final int x = (int) e.getX();
            final int y = (int) e.getY();

            if (editor.getEditMode() == 2 && isPenGesture(e)) {
                view.getActionMode();
                stylusPending = true;
            }

            downPoint.set(x, y);

            // When the editor claims the touch for an object, no touch is sent and no fling check
            // is armed.
            if (!editor.checkObjectTouch(x, y, true)) {
                sendTouch(0, x, y, 0, (int) e.getEventTime(),
                        Utils.getPressure(e, -1));

                final int mode = editor.getEditMode();
                // In edit modes 0, 1 and 3, or while a sheet object is edited in select mode 5,
                // the first scroll is not tested for a fling; other modes test it only where
                // canFlingAt allows, timing it from downTime.
                if (mode == 0 || mode == 1 || mode == 3
                        || (editor.getSelectMode() == 5 && EngineBase.getInstance().isSheetEditingObject())) {

                    checkFling = false;

                } else {
                    if (editor.canFlingAt(x, y)) {
                        checkFling = true;
                        downTime = new GregorianCalendar().getTimeInMillis();
                    }
                }
                // EDIT_PANNING arms the check in every mode, so the first scroll there always
                // starts a fling.
                if (!checkFling && view.getActionMode() == ActionMode.EDIT_PANNING)
                    checkFling = true;
            }
        }
        return true;
    }

    /**
     * Reports the current pointer mode when a stylus hovers.
     */
    @Override
    public boolean onStylusHover(MotionEvent e) {

        // Only the first pointer's tool type is checked; returning false leaves hovers from other
        // tools unhandled.
        if (e.getToolType(0) != MotionEvent.TOOL_TYPE_STYLUS) {
            return false;
        }

        view.getGestureCallback().onActivityMsgProc(73, 0, pointerMode, 0, 0, null);

        return true;
    }

    @Override
    public boolean onLongPress(MotionEvent _evt) {
        // Resetting to NONE lets the next onDown start a fresh gesture.
        view.getGestureCallback().onActivityMsgProc(74, 0, 0, 0, 0, null);
        gestureState = GestureState.NONE;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {

        // Returning false, under ScaleGestureDetector's contract, lets the span change keep
        // accumulating instead of resetting.
        if (view.getActionMode() == ActionMode.TTS || !scaleEnabled) {
            return false;
        }

        if (editor.getPenInfo().penMode != 0) { // Pen 모드면 처리 안함..
            return true;
        }

        switch (gestureState) {

        case CHANGE_SCALE:

            final float currentSpan = detector.getCurrentSpan();

            // Spans of 10 pixels or less leave the zoom unchanged.
            if (currentSpan > 10.0F) {

                PointF pt = new PointF(detector.getFocusX(), detector.getFocusY());

                // The zoom is scaled from the values captured in onScaleBegin, not from the last
                // step: startZoom 100, startSpan 200 and currentSpan 300 give 150, which is then
                // clamped between getMinZoom and nMaxZoom.
                int zoom = (int) (startZoom * (currentSpan / startSpan));

                zoom = clampZoom(zoom, getMinZoom(), config.nMaxZoom);

                // The engine is called only when the clamped value differs from the current ratio;
                // the seventh argument is 1 here and 2 in onScaleEnd.
                if (config.nZoomRatio != zoom) {
                    EngineBase.getInstance().ISetZoom(0, zoom, 0, 0,
                            0, 0, 1,
                            0, 1, (int) pt.x, (int) pt.y);
                }
                lastSpan = currentSpan;
                scaleStep = 0;
            }
            return true;

        case CHANGE_SCALE_DOWN:

            // For the first 200 ms after beginPenScale nothing happens. After that the span ratio
            // picks the mode: penScaleSpan 300 and a current span of 295 give about 1.017, inside
            // the band, so the fingers pan; a span of 250 gives 1.2 and the gesture becomes a
            // zoom.
            if (detector.getEventTime() - penScaleTime > 200L) {

                final double ratio = penScaleSpan / detector.getCurrentSpan();

                if (ratio < 1.0464 && ratio > 0.99789)
                    gestureState = GestureState.PEN_PANNING;
                else
                    gestureState = GestureState.CHANGE_SCALE;
            }

            return true;

        case PEN_PANNING:

            final PointF pt = new PointF(detector.getFocusX(), detector.getFocusY());
            // Each pen-panning step sends the pinch focus as action 1 with zero pressure,
            // following the action 0 that beginPenScale sent for doc type 2.
            sendTouch(1, (int) pt.x, (int) pt.y, 0, (int) detector.getEventTime(), 0);

            return true;

        default:
            return false;
        }
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {

        // Returning true while scaling is off keeps the detector running, but onScale then rejects
        // each step.
        if (view.getActionMode() == ActionMode.TTS || !scaleEnabled) {
            return true;
        }

        if (editor.getPenInfo().penMode != 0) // Pen모드 일때는 zoom 처리 안함..
            return true;

        switch (gestureState) {

        // A pinch that starts from NONE or DOWN becomes DRAG so the block below captures its start
        // values; in any other state the gesture is refused.
        case DOWN:
        case NONE:
            gestureState = GestureState.DRAG;
            break;
        default:
            break;
        }

        if (gestureState == GestureState.DRAG) {

            scaleFocus.set(detector.getFocusX(), detector.getFocusY());

            startSpan = detector.getCurrentSpan();
            lastSpan = startSpan;
            // These start values are captured once per pinch, and onScale computes every zoom
            // relative to them.
            startZoom = config.nZoomRatio;

            gestureState = GestureState.CHANGE_SCALE;

            // beginPenScale may replace CHANGE_SCALE with CHANGE_SCALE_DOWN, so it must run after
            // the state is set above.
            beginPenScale(detector);

            return true;
        }
        // False tells ScaleGestureDetector not to continue this scale gesture.
        return false;
    }

    /**
     * In the five pen action modes a pinch starts in CHANGE_SCALE_DOWN, and onScale later chooses
     * zoom or pan from the time and span recorded here.
     */
    public void beginPenScale(ScaleGestureDetector detector) {
        if (view.getActionMode() == ActionMode.PEN_DRAW
                || view.getActionMode() == ActionMode.PEN_HIGHLIGHT
                || view.getActionMode() == ActionMode.PEN_RULER
                || view.getActionMode() == ActionMode.PEN_LASSO
                || view.getActionMode() == ActionMode.PEN_ERASE) {
            gestureState = GestureState.CHANGE_SCALE_DOWN;
            penScaleTime = detector.getEventTime();
            penScaleSpan = detector.getCurrentSpan();
            // For doc type 2, an action 0 with pressure 255 is sent at the focus, giving the later
            // pen-panning action 1 moves a starting point.
            if (view.getDocInfo().getDocType() == 2) {
                sendTouch(0, (int) detector.getFocusX(),
                        (int) detector.getFocusY(), 0, (int) penScaleTime, 255);
            }
        }
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

        if (editor.getPenInfo().penMode != 0) { // Pen 모드면 처리 안함..
            return;
        }

        // Resets the pinch values so that the next onScaleBegin starts from the committed zoom.
        startSpan = 1.0F;
        lastSpan = 1.0F;
        startZoom = config.nZoomRatio;
        scaleStep = 0;
        penScaleSpan = 0.0F;

        if (gestureState == GestureState.CHANGE_SCALE) {

            // The final zoom is committed with mode argument 2, and the state stays DRAG only
            // until the end of this method.
            gestureState = GestureState.DRAG;

            EngineBase.getInstance().ISetZoom(0, config.nZoomRatio, 0, 0,
                    0, 0, 2,
                    0, 0, 0, 0);

            // A pinch that ends at minimum zoom on doc types 1, 6 or 10 opens the viewer screen (ViewerActivity)
            // with the file name, unless open type is 1.
            if (FeatureConfig.isMinZoomViewerEnabled()) {
                int docType = view.getDocInfo().getDocType();
                if (docType == 1 || docType == 6 || docType == 10) {
                    EV.CONFIG_INFO configInfo = config;
                    // nMaxZoom is not involved; only an exact match with nMinZoom qualifies.
                    if (configInfo.nZoomRatio == configInfo.nMinZoom) {
                        if (view.getDocInfo().getOpenType() != 1) {
                            Intent intent = new Intent(activity, ViewerActivity.class);
                            intent.putExtra("key_filename", view.getDocInfo().getFilePath());
                            activity.startActivity(intent);
                        }
                    }
                }
            }
        }

        // CHANGE_SCALE_END lasts until onScroll or onSingleTapUp resets it, so onDown ignores
        // downs until then and a scroll right after a pinch sends no moves.
        gestureState = GestureState.CHANGE_SCALE_END;
    }

    /**
     * Called with true, true after each tap that did not end in FLING.
     */
    public abstract void updateSelection(boolean handles, boolean menu);

    /**
     * A true result lets a doc type 2 view pass the size check in sendViewUpdate even at a small
     * height.
     */
    public abstract boolean hasSelection();

    /**
     * True for a stylus with no button pressed, or for a non-stylus tool with a button pressed; an
     * eraser never counts.
     */
    public boolean isPenGesture(MotionEvent e) {
        if ((InputToolUtils.isStylusTool(e) && !InputToolUtils.isEraserTool(e) && !InputToolUtils.isButtonPressed(e))
                || (!InputToolUtils.isStylusTool(e) && !InputToolUtils.isEraserTool(e) && InputToolUtils
                .isButtonPressed(e))) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {

        // Any scroll cancels a pending stylus tap unless multiple selection is active.
        if (view.getActionMode() != ActionMode.MULTI_SELECT)
            stylusPending = false;

        if (gestureState == GestureState.DOWN) {
            gestureState = GestureState.DRAG;
        }

        final int x = (int) e2.getX();
        final int y = (int) e2.getY();

        // A late drag first sends action 0 with code 27 at the current point and becomes DRAG; no
        // move is sent on this call.
        if (gestureState == GestureState.LATE_DRAG) {

            gestureState = GestureState.DRAG;

            if (!editor.checkObjectTouch(x, y, true)) {
                sendTouch(0, x, y, 27, (int) e2.getEventTime(), Utils.getPressure(e2, -1));
            }

        } else if (gestureState == GestureState.DRAG || gestureState == GestureState.DOUBLE_TAP) {

            boolean isDraw = false;

            if (view.getActionMode() == ActionMode.PEN_DRAW || view.getActionMode() == ActionMode.PEN_LASSO
                    || view.getActionMode() == ActionMode.PEN_ERASE || view.getActionMode() == ActionMode.PEN_HIGHLIGHT
                    || view.getActionMode() == ActionMode.PEN_RULER)
                isDraw = true;

            // On doc type 2, pen drawing never tests for a fling.
            if (!(view.getDocInfo().getDocType() == 2 && isDraw)) {

                if (checkFling) {

                    // Velocity is pixels per millisecond since downTime, taken from this scroll's
                    // delta only, and deltas of 5 pixels or less count as zero. For example,
                    // distanceX 30 after 40 ms gives 0.75, above 0.6, so a fling starts.
                    double elapsed = (new GregorianCalendar().getTimeInMillis() - downTime);

                    double xVelocity = 0;
                    double yVelocity = 0;

                    if (Math.abs(distanceX) > 5) {

                        if (distanceX < 0)
                            distanceX = -distanceX;

                        xVelocity = (distanceX / elapsed);
                    }

                    if (Math.abs(distanceY) > 5) {
                        if (distanceY < 0)
                            distanceY = -distanceY;

                        yVelocity = (distanceY / elapsed);
                    }

                    final double MIN_VELOCITY = 0.6;

                    if (xVelocity > MIN_VELOCITY || yVelocity > MIN_VELOCITY) {
                        fastScroll = true;
                        editor.startFling();

                        // The touch at the real down point is closed and reopened 3000 pixels up
                        // and left: a down at (200, 400) reopens at (-2800, -2600), matching the
                        // offset applied to later moves.
                        sendTouch(2, downPoint.x, downPoint.y, 0,
                                (int) e2.getEventTime(), Utils.getPressure(e2, -1));
                        sendTouch(0, downPoint.x - 3000, downPoint.y - 3000, 0,
                                (int) e2.getEventTime(), Utils.getPressure(e2, -1));
                    } else {
                        fastScroll = false;
                    }

                    if (!fastScroll && view.getActionMode() == ActionMode.EDIT_PANNING) {
                        fastScroll = true;
                        editor.startFling();
                        sendTouch(2, downPoint.x, downPoint.y, 0,
                                (int) e2.getEventTime(), Utils.getPressure(e2, -1));
                        sendTouch(0, downPoint.x - 3000, downPoint.y - 3000, 0,
                                (int) e2.getEventTime(), Utils.getPressure(e2, -1));
                    }

                    // Cleared after the first evaluation, so only the first scroll after a down
                    // can start a fling.
                    checkFling = false;
                }
            }

            // With pen type 1 enabled, each scroll step becomes a full tap through tapAt instead
            // of a move.
            if (editor.isPenEnabled() && editor.getPenInfo().type == 1) {

                tapAt(x, y);

            } else {

                // Moves are sent only in editor mode 0; other modes drop them.
                switch (EngineBase.getInstance().getEditorMode()) {
                    case 0:

                        if (fastScroll) {
                            sendTouch(1, x - 3000,
                                    y - 3000, 0,
                                    (int) e2.getEventTime(), Utils
                                            .getPressure(e2, -1));

                        } else {
                            sendTouch(1,
                                    x, y, 0,
                                    (int) e2.getEventTime(), Utils
                                            .getPressure(e2, -1));
                        }
                }
            }
        }

        // Clears the state left by onScaleEnd, so the next down is accepted again.
        if (gestureState == GestureState.CHANGE_SCALE_END)
            gestureState = GestureState.NONE;

        return true;
    }

    /**
     * Sends a 0-then-2 touch pair 60 pixels above the given point, with 1000 as the fourth
     * argument of the first event.
     */
    public final void tapAt(int x, int y) {
        EngineBase.getInstance().sendTouchEvent(0, x, y - 60, 1000, 0, 0);
        EngineBase.getInstance().sendTouchEvent(2, x, y - 60,
                0, 0, 0);
    }

    public void sendViewUpdate(int oldWidth, int oldHeight, int width, int height) {

        if (thresholdPixels == 0)
            thresholdPixels = Utils.dipToPixel(activity, 14.0F);

        int orientation = activity.getResources().getConfiguration().orientation;
        boolean isLandscape = (orientation == Configuration.ORIENTATION_LANDSCAPE);
        // Direction is 1 for a landscape configuration and 0 otherwise.
        int direction = isLandscape ? 1 : 0;

        // Views 1 pixel high or less are skipped. A doc type 2 view also needs a selection, a
        // height above the threshold or a width change. With a 28 pixel threshold, a type 2 view
        // resized from 400x500 to 400x20 with no selection sends only message 5.
        if (height > 1
                && (view.getDocInfo().getDocType() != 2 || hasSelection() || (height > thresholdPixels) || oldWidth != width)) {

            // On the first draw of a doc type 2 view, message 70 carries the direction and size in
            // place of the resize path.
            if (view.getDocInfo().getDocType() == 2 && view.getFirstDocDrawForSheet()) {
                view.getGestureCallback().onActivityMsgProc(70,
                        direction, width, height, 0, null);
            } else {

                // For TTS
                if (view.getActionMode() == ActionMode.TTS) {
                    // Direction is corrected to the actual aspect: a landscape configuration with
                    // width below height gets 0, and the reverse gets 1.
                    if (direction == 1 && width < height) {
                        direction = 0;
                    }
                    if (direction == 0 && width > height) {
                        direction = 1;
                    }
                }

                view.getGestureCallback().onActivityMsgProc(12, oldWidth, oldHeight, width, height, null);
                // Flicking stops before endDrag closes any tracked drag and IChangeScreen applies
                // the new size.
                EngineBase.getInstance().stopFlicking();
                endDrag(direction, width, height);
            }

            if (popup != null && popup.isShowing()) {
                popup.refresh();
            }
        }
        // Message 5 is sent on every call, even when the size checks above fail.
        view.getGestureCallback().onActivityMsgProc(5, oldWidth, oldHeight, width, height, null);
    }

    /**
     * Must run before the first gesture; the popup, if set, gets the same editor, and the editor
     * is given the view's doc type.
     */
    public void setEditor(DocumentEngine editor) {
        this.editor = editor;
        if (popup != null) {
            popup.setEditor(editor);
        }
        this.editor.setDocType(view.getDocInfo().getDocType());
    }

    /**
     * popup may be null; a later setEditor also passes the new editor to it.
     */
    public void setPopup(FloatingPopup popup) {
        this.popup = popup;
        if (popup != null)
            popup.setEditor(editor);
    }

    public void setPointerMode(int mode) {
        if (pointerMode != mode)
            pointerMode = mode;
    }

    /**
     * sendViewUpdate passes direction, width and height into these parameters, in that order.
     */
    public void endDrag(int align, int orientRatio, int ratio) {

        GestureState mCurrentState = gestureState;

        if (mCurrentState == GestureState.DRAG) {

            // A tracked drag is closed with action 2 at its last point, and the tracker is reset
            // before the screen change.
            if (DragTracker.isDragging()) {
                EngineBase.getInstance().sendTouchEvent(2, (int) DragTracker.getX(),
                        (int) DragTracker.getY(), 0, 1, 1);
                gestureState = GestureState.NONE;
                DragTracker.reset();
            }
        }

        EngineBase.getInstance().IChangeScreen(align, orientRatio, ratio, 0);
    }

    /**
     * Used as the lower bound when onScale clamps the zoom.
     */
    public int getMinZoom() {
        return config.nMinZoom;
    }

    public void forwardMotion(MotionEvent event){
        // Hands the raw event on unchanged, using message 71.
        view.getGestureCallback().onActivityMsgProc(71, 0, 0, 0, 0, event);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        // A tap that began as a pen gesture in edit mode 2 and was not followed by a scroll
        // switches the engine to pen draw mode 1.
        if (stylusPending) {
            if (view.getActionMode() != ActionMode.MULTI_SELECT) {
                if (isPenGesture(e)) {
                    EngineBase.getInstance().setInfraPenDrawMode(1);
                }
            }
        }

        final int x = (int) e.getX();
        final int y = (int) e.getY();

        // With pen type 1, the tap goes through tapAt and the popup is shown, so popup must be set
        // here.
        if (editor.isPenEnabled() && editor.getPenInfo().type == 1) {
            editor.setPenTarget(null);
            tapAt(x, y);
            popup.show(true);
        } else {

            if (gestureState == GestureState.DOWN) {

                // With slopCheck on, a single-finger tap that moved beyond the touch slop becomes
                // a scroll. A down at (100, 100) and an up at (130, 100) with slop 16 give dx 30,
                // so the view scrolls by (-30, 0), the touch is closed and the method returns
                // early.
                if (slopCheck) {
                    int dx = Math.abs(downPoint.x - x);
                    int dy = Math.abs(downPoint.y - y);

                    if (e.getPointerCount() == 1 && (dx > DragTracker.getTouchSlop() || dy > DragTracker.getTouchSlop())) {
                        editor.checkObjectTouch(x, y, false);

                        EngineBase.getInstance().IScroll(0, 0, downPoint.x - x, downPoint.y - y, 0);
                        sendTouch(2,
                                x, y, 0, (int) e.getEventTime(), Utils.getPressure(e, -1));

                        gestureState = GestureState.NONE;
                        return true;
                    }
                }

                // A tap that stayed within the slop is finished as a drag.
                gestureState = GestureState.DRAG;
            }

            if (gestureState == GestureState.DRAG
                    || gestureState == GestureState.LATE_DRAG) {

                // Uses the same 3000 pixel offset as the moves sent during a fling.
                if (fastScroll) {

                    sendTouch(2, x - 3000,
                            y - 3000, 0, (int) e.getEventTime(),
                            Utils.getPressure(e, -1));

                } else {

                    sendTouch(2, x, y, 0,
                            (int) e.getEventTime(), Utils.getPressure(e, -1));
                }

                switch (view.getActionMode()) {

                case NORMAL:
                case MULTI_SELECT:

                    // The popup opens only when selectAt reports that something was selected.
                    if (editor.selectAt(x, y)) {
                        popup.show(true);
                    }
                    break;

                case CROP:
                    editor.checkObjectTouch(x, y, false);
                    break;

                default:
                    break;
                }

            } else if (gestureState == GestureState.DOUBLE_TAP) {

                fastScroll = false;

                sendTouch(2, x, y, 0, (int) e.getEventTime(),
                        Utils.getPressure(e, -1));
            }
        }

        // Cleared here so the popup and closing-touch logic below sees no fling offset.
        fastScroll = false;

        // In EDIT_PANNING there is no change to focus, selection or popup.
        if (view.getActionMode() != ActionMode.EDIT_PANNING) {
            if (gestureState != GestureState.FLING) {

                if (activity.getCurrentFocus() != view) {
                    view.requestFocus();
                }

                updateSelection(true, true);

            } else {
                // After a fling, only doc type 3 hides the popup.
                if (view.getDocInfo().getDocType() == 3) {
                    popup.show(false);
                }
            }

            switch (view.getActionMode()) {
                case NORMAL:
                case MULTI_SELECT:

                    if (view.getDocInfo().getDocType() == 2) {
                        if (popup.canShow()) {
                            popup.update();
                            popup.show(false);
                        }

                    } else if (editor.getSelectMode() != 16) {
                        // The popup is shown unless select mode is 2 during a long press, the mode
                        // is CROP, or a locked or encrypted document in MULTI_SELECT has fewer
                        // than two items selected.
                        if (popup.canShow()
                                && (editor.getSelectMode() != 2 || gestureState != GestureState.LONG_PRESS)
                                && view.getActionMode() != ActionMode.CROP
                                && !((view.getDocInfo().isLocked() || view.getDocInfo().isEncrypted())
                                        && view.getActionMode() == ActionMode.MULTI_SELECT
                                        && editor.getSelectionInfo().count < 2)
                                ) {
                            popup.update();
                            popup.show(true);
                        }

                    } else {
                        popup.show(false);
                    }
                    break;

                default:
                    break;
            }

            // A tap not finished as a drag gets a closing action 2 here, except on doc type 2.
            if (gestureState != GestureState.DRAG
                    && gestureState != GestureState.LATE_DRAG
                    && view.getDocInfo().getDocType() != 2) {

                sendTouch(2, x, y, 0, (int) e.getEventTime(), Utils.getPressure(e, -1));
            }
        }

        // Always ends in NONE so the next onDown is accepted.
        gestureState = GestureState.NONE;
        return true;
    }
}
