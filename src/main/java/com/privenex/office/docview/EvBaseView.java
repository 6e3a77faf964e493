package com.privenex.office.docview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The document surface: the engine draws the page into the bitmap this view hands out (getBitmap),
 * and the view shows it when told the drawing is done (drawBitmap).
 */
public class EvBaseView extends View {
    private Bitmap bitmap;
    // x of the ruler's guide line while a ruler marker is dragged; -1: none
    private int rulerGuideLinePosition = -1;
    private final Paint guidePaint = new Paint();

    public EvBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        guidePaint.setColor(Color.BLUE);
        guidePaint.setStrokeWidth(2);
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
        postInvalidate();
    }

    /** Drops what was drawn, until the engine draws again. */
    public void resetDrawing() {
        bitmap = null;
        postInvalidate();
    }

    public void refresh() {
        invalidate();
    }

    public void setRulerGuideLinePosition(int x) {
        rulerGuideLinePosition = x;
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
    }
}
