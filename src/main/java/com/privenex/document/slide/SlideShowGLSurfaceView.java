package com.privenex.document.slide;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * The slide show's GL surface: its renderer shows the engine's frames (with their transitions) and
 * starts the show once the surface has its size. Where the device offers no OpenGL ES, nothing is drawn
 * here: the surface counts as made when it is shown with a size, and the renderer runs on the main
 * thread for the rest (start, page moves), while the plain surface shows the slides.
 */
public class SlideShowGLSurfaceView extends GLSurfaceView {
    public interface GLListener {
        void onSurfaceDestroyed();

        void onSurfaceChanged(int width, int height);

        void onSurfaceCreated(int width, int height);
    }

    public final SlideGLRenderer renderer = new SlideGLRenderer();
    private final boolean hasGL;
    private GLListener listener;
    private boolean created;
    // the plain surface the engine draws the frames into
    private SlideShowSurfaceView source;

    public SlideShowGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        hasGL = am != null && am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x10000;
        if (hasGL) {
            setRenderer(renderer);
            setRenderMode(RENDERMODE_WHEN_DIRTY);
        }
    }

    public void setSlideShowSurfaceViewListener(GLListener listener) {
        this.listener = listener;
    }

    void setSource(SlideShowSurfaceView source) {
        this.source = source;
    }

    /** The GL surface is there to draw on. */
    public boolean isReady() {
        return hasGL && created;
    }

    /** Takes the frame the engine has just drawn, for the renderer to show. */
    public void prepareFrame() {
        Bitmap frame = source == null ? null : source.getFrame();
        if (frame != null)
            renderer.setFrame(frame.copy(frame.getConfig(), false));
    }

    public void drawFrame() {
        requestRender();
    }

    public void release() {
        listener = null;
        renderer.setListener(null);
    }

    @Override
    public void requestRender() {
        if (hasGL)
            super.requestRender();
        else
            post(() -> renderer.onDrawFrame(null));
    }

    @Override
    public void queueEvent(Runnable r) {
        if (hasGL)
            super.queueEvent(r);
        else
            post(r);
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        if (hasGL)
            super.surfaceCreated(holder);
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int w, int h) {
        if (hasGL)
            super.surfaceChanged(holder, format, w, h);
        surfaceSized(w, h);
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        if (hasGL)
            super.surfaceDestroyed(holder);
        created = false;
        if (listener != null)
            listener.onSurfaceDestroyed();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!hasGL)
            shown();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!hasGL && changedView == this)
            shown();
    }

    private void shown() {
        if (getVisibility() == VISIBLE && getWidth() > 0 && getHeight() > 0) {
            surfaceSized(getWidth(), getHeight());
            renderer.onSurfaceChanged(null, getWidth(), getHeight());
        }
    }

    private void surfaceSized(int w, int h) {
        boolean first = !created;
        created = true;
        if (listener == null)
            return;
        if (first)
            listener.onSurfaceCreated(w, h);
        else
            listener.onSurfaceChanged(w, h);
    }
}
