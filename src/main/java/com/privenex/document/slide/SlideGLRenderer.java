package com.privenex.document.slide;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import com.privenex.office.evengine.EngineBase;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * Draws the slide show's frames on the GL surface: each frame is the bitmap the engine drew, shown as a
 * texture over the whole surface. It starts the show once the surface has its size (onStart), carries
 * out the page moves handed to it (onPageMove) and says when a frame is on screen (onRendered) and when
 * the engine is ready for the next move (onReady). Without GL (gl null) it does all but the drawing.
 */
public class SlideGLRenderer implements GLSurfaceView.Renderer {
    public interface RendererListener {
        void onReady();

        void onRendered();

        void onPageMove(int type, int page);

        void onStart(int width, int height);
    }

    private RendererListener listener;
    private volatile boolean paused;
    private boolean started;
    private int width;
    private int height;
    private int texture;
    // the page move to carry out on the next frame: type 0 none
    private int moveType;
    private int movePage;
    private Bitmap frame;

    public void setListener(RendererListener listener) {
        this.listener = listener;
    }

    /** Move type 1 previous, 2 next, 5 to page. */
    public synchronized void setPageMove(int type, int page) {
        moveType = type;
        movePage = page;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public synchronized void setViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The next frame to show. */
    synchronized void setFrame(Bitmap frame) {
        this.frame = frame;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        gl.glGenTextures(1, textures, 0);
        texture = textures[0];
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        setViewSize(width, height);
        if (gl != null)
            gl.glViewport(0, 0, width, height);
        RendererListener l = listener;
        if (!started && l != null) {
            started = true;
            l.onStart(width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        RendererListener l = listener;
        if (paused || l == null)
            return;
        int type;
        int page;
        Bitmap shown;
        synchronized (this) {
            type = moveType;
            page = movePage;
            moveType = 0;
            shown = frame;
            frame = null;
        }
        if (type != 0)
            l.onPageMove(type, page);
        if (shown == null)
            return;
        if (gl != null)
            draw(gl, shown);
        l.onRendered();
        if (!EngineBase.getInstance().isWaitingStatus())
            l.onReady();
    }

    private void draw(GL10 gl, Bitmap bitmap) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        int[] crop = { 0, bitmap.getHeight(), bitmap.getWidth(), -bitmap.getHeight() };
        ((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, crop, 0);
        int w;
        int h;
        synchronized (this) {
            w = width;
            h = height;
        }
        ((GL11Ext) gl).glDrawTexiOES(0, 0, 0, w, h);
    }
}
