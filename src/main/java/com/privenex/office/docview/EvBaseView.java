package com.privenex.office.docview;

import com.privenex.util.CMLog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.fragment.app.FragmentManager;

import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EngineBase;

import unnamed.ActionMode;
import unnamed.BaseViewerGesture;
import unnamed.DocViewInfo;
import unnamed.EngineViewBase;
import unnamed.GestureCallback;
import unnamed.ViewEventListener;

/**
 * The document surface: the engine draws the page into the bitmap this view hands out (getBitmap),
 * and the view shows it when told the drawing is done (drawBitmap).
 */
public class EvBaseView extends View {
    /** When the screen started and the engine began to open, to log how long the first page took. */
    public static class OpenTimes {
        private long start;
        private long open;

        public void markStart(long time) {
            start = time;
        }

        public void markOpen(long time) {
            open = time;
        }

        /** The first page is shown: the times are logged once. */
        void markShown(long time) {
            if (open > 0) {
                CMLog.i("EvBaseView", "[open] screen " + (time - start) + " ms, engine " + (time - open) + " ms");
                open = 0;
            }
        }
    }

    private final OpenTimes openTimes = new OpenTimes();
    private Bitmap bitmap;
    // x of the ruler's guide line while a ruler marker is dragged; -1: none
    private int rulerGuideLinePosition = -1;
    private final Paint guidePaint = new Paint();
    private final Paint markPaint = new Paint();
    // the viewer's touch handling, which draws over the page
    private BaseViewerGesture viewerGesture;
    // hears the view's size changes
    private ViewEventListener viewEventListener;
    // the table menu deletes: the marked cells are outlined
    private boolean tableGuides;
    private boolean drawn;

    public EvBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        guidePaint.setColor(Color.BLUE);
        guidePaint.setStrokeWidth(2);
        markPaint.setColor(0x403F51B5);
    }

    /** The bitmap to draw the page into; a new one when the size or the config asked for differs. */
    public Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height || bitmap.getConfig() != config) {
            bitmap = Bitmap.createBitmap(width, height, config);
        }
        return bitmap;
    }

    /** The engine has drawn into the bitmap: show it (the engine may call from its own thread). */
    public void drawBitmap() {
        drawn = true;
        openTimes.markShown(System.currentTimeMillis());
        postInvalidate();
    }

    /** Drops what was drawn, until the engine draws again. */
    public void resetDrawing() {
        bitmap = null;
        postInvalidate();
    }

    public OpenTimes getFPS() {
        return openTimes;
    }

    /** The engine draws pages at the view's size. */
    public int getBitmapWidth() {
        return getWidth();
    }

    public int getBitmapHeight() {
        return getHeight();
    }

    /** The engine reported a GUI event (a page move): the view shows the page again. */
    public void setGuiCallback(int event) {
        postInvalidate();
    }

    public void refresh() {
        invalidate();
    }

    public void setRulerGuideLinePosition(int x) {
        rulerGuideLinePosition = x;
    }

    /** The screen showing the view: it answers for the screen's mode, document and messages. */
    private EvBaseViewerFragment host() {
        return FragmentManager.findFragment(this);
    }

    public ActionMode getActionMode() {
        return host().getActionMode();
    }

    public DocViewInfo getDocInfo() {
        return host().getDocInfo();
    }

    public GestureCallback getGestureCallback() {
        return host();
    }

    /** The engine's editing state: 3 a find result shown, 5 a region selected. */
    public int getState() {
        return EngineBase.getInstance().getEditorMode();
    }

    /** A sheet whose first page the engine has not drawn yet. */
    public boolean getFirstDocDrawForSheet() {
        return getDocInfo().getDocType() == 2 && !drawn;
    }

    /** The point lies on the text the engine marks. */
    public boolean hitTest(int x, int y) {
        return EngineViewBase.getMarkBounds().contains(x, y);
    }

    /** Shades the text the engine marks (a find result, a selected region). */
    public void drawOverlay(Canvas canvas) {
        canvas.drawRect(EngineViewBase.getMarkBounds(), markPaint);
    }

    public void setViewEventListener(ViewEventListener viewEventListener) {
        this.viewEventListener = viewEventListener;
    }

    /** A new size after the first (the open's): the listener hears of it. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (viewEventListener != null && oldw > 0 && oldh > 0) {
            viewEventListener.onLayoutChanged(this, getLeft(), getTop(), w, h, 0);
        }
    }

    /** The soft keyboard types into the document: the text it commits goes in at the engine's caret; its keys go to the key handler. */
    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                EngineBase.getInstance().insertString(text.toString(), 0, 0);
                return true;
            }
        };
    }

    public void setViewerGesture(BaseViewerGesture viewerGesture) {
        this.viewerGesture = viewerGesture;
    }

    /** Outlines the marked cells while the table menu deletes rows or columns. */
    public void setTableGuides(boolean show) {
        tableGuides = show;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap shown = bitmap;
        if (shown != null) {
            canvas.drawBitmap(shown, 0, 0, null);
        }
        if (rulerGuideLinePosition >= 0) {
            canvas.drawLine(rulerGuideLinePosition, 0, rulerGuideLinePosition, getHeight(), guidePaint);
        }
        if (tableGuides) {
            Rect cells = EngineViewBase.getMarkBounds();
            guidePaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(cells, guidePaint);
            guidePaint.setStyle(Paint.Style.FILL);
        }
        if (viewerGesture != null) {
            viewerGesture.onDraw(canvas, this);
        }
    }
}
