package com.privenex.document.slide;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.privenex.office.docview.EvBaseView;

/**
 * The slide show's plain surface: the engine draws the slide into its bitmap and the view shows it with
 * a Canvas. Like a surface, it is made when it is shown with a size, changes with its size and goes
 * when it is hidden; its listener hears of each.
 */
public class SlideShowSurfaceView extends EvBaseView {
    public interface SurfaceListener {
        void onSurfaceDestroyed();

        void onSurfaceChanged(int width, int height);

        void onSurfaceCreated(int width, int height);
    }

    private SurfaceListener listener;
    private boolean created;
    // the bitmap the engine drew the last slide into
    private Bitmap frame;

    public SlideShowSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideShowSurfaceViewListener(SurfaceListener listener) {
        this.listener = listener;
    }

    @Override
    public Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        return frame = super.getBitmap(width, height, config);
    }

    /** The slide the engine drew last; null before it drew one. */
    Bitmap getFrame() {
        return frame;
    }

    public void release() {
        listener = null;
        frame = null;
        resetDrawing();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (created && listener != null && w > 0 && h > 0)
            listener.onSurfaceChanged(w, h);
        updateSurface();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this)
            updateSurface();
    }

    private void updateSurface() {
        boolean shown = getVisibility() == VISIBLE && getWidth() > 0 && getHeight() > 0;
        if (shown == created)
            return;
        created = shown;
        if (listener == null)
            return;
        if (shown)
            listener.onSurfaceCreated(getWidth(), getHeight());
        else
            listener.onSurfaceDestroyed();
    }
}
