package com.privenex.document.slide;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.privenex.branovex.R;
import com.privenex.office.docview.view.PointerDrawView;
import com.privenex.office.evengine.EngineBase;
import com.privenex.util.Utils;

/**
 * The touches on one of the slide show's surfaces (the GL one or the plain one), by the show's mode: in
 * slide mode a swipe or a tap moves to the next or previous slide and a tap on a video plays it; in
 * pointer mode (2, 3) the laser pointer follows the finger; in pen, highlighter and eraser modes (4, 6,
 * 8) the touches go to the engine as ink.
 */
public class SlideRenderer implements SlideGestureDetector.GestureCallback {
    /** What the surface asks of the show: the video at a point of the slide, and the slide moves. */
    public interface DialogItem {
        /** The path of the video at x, y (its place on the slide in rect); null when there is none. */
        String getPagePath(int x, int y, Rect rect);

        void onPrevPage();

        void onNextPage();

        /** The video that played has ended. */
        void onDismiss();
    }

    private final Activity activity;
    private final DialogItem pages;
    private final View view;
    private final PointerDrawView pointerView;
    private final SlideGestureDetector detector;
    private int mode;

    public SlideRenderer(Activity activity, DialogItem pages, SlideShowGLSurfaceView glView, SlideShowSurfaceView surfaceView,
                         PointerDrawView pointerView, boolean isGL) {
        this.activity = activity;
        this.pages = pages;
        this.pointerView = pointerView;
        view = isGL ? glView : surfaceView;
        if (isGL)
            glView.setSource(surfaceView);
        detector = new SlideGestureDetector(activity, this, false);
        view.setOnTouchListener(detector);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** The screen turned: the pointer's bounds follow and a playing video (placed for the old size) stops. */
    public void updateLayout() {
        pointerView.updateBounds();
        stopVideo();
    }

    public void resume() {
        view.setOnTouchListener(detector);
        if (view instanceof SlideShowGLSurfaceView)
            ((SlideShowGLSurfaceView) view).onResume();
    }

    public void stopVideo() {
        VideoView video = activity.findViewById(R.id.videoview);
        if (video == null)
            return;
        if (video.isPlaying())
            video.stopPlayback();
        video.setVisibility(View.GONE);
    }

    private boolean isInkMode() {
        return mode == 4 || mode == 6 || mode == 8;
    }

    private boolean isPointerMode() {
        return mode == 2 || mode == 3;
    }

    private void sendInk(int type, MotionEvent event) {
        EngineBase.getInstance().sendTouchEvent(type, (int) event.getX(), (int) event.getY(), type == 2 ? 2 : 1,
                (int) event.getEventTime(), Utils.getPressure(event, -1));
    }

    @Override
    public boolean onDown(MotionEvent event) {
        if (isPointerMode())
            pointerView.handleTouch(event);
        else if (isInkMode())
            sendInk(0, event);
        return true;
    }

    @Override
    public boolean onUp(MotionEvent event) {
        if (isPointerMode())
            pointerView.handleTouch(event);
        else if (isInkMode())
            sendInk(2, event);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (isPointerMode())
            pointerView.handleTouch(e2);
        else if (isInkMode())
            sendInk(1, e2);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (mode != 1 || Math.abs(velocityX) <= Math.abs(velocityY))
            return false;
        if (velocityX < 0)
            pages.onNextPage();
        else
            pages.onPrevPage();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        if (mode != 1)
            return false;
        Rect rect = new Rect();
        String video = pages.getPagePath((int) event.getX(), (int) event.getY(), rect);
        if (video == null) {
            pages.onNextPage();
            return true;
        }
        playVideo(video, rect);
        return true;
    }

    private void playVideo(String path, Rect rect) {
        VideoView video = activity.findViewById(R.id.videoview);
        if (video == null)
            return;
        if (video.getLayoutParams() instanceof FrameLayout.LayoutParams && !rect.isEmpty()) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) video.getLayoutParams();
            params.width = rect.width();
            params.height = rect.height();
            params.leftMargin = rect.left;
            params.topMargin = rect.top;
            video.setLayoutParams(params);
        }
        video.setOnCompletionListener(mp -> {
            stopVideo();
            pages.onDismiss();
        });
        video.setVisibility(View.VISIBLE);
        video.setVideoPath(path);
        video.start();
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        return false;
    }
}
