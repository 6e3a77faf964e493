/*
 * A card background that keeps its own inset rectangle and a rounded integer copy of it, rebuilt
 * by updateBounds whenever the drawable's bounds, radius or padding change. draw fills the inset
 * rectangle with the paint, and getOutline hands the integer copy to the platform for the shadow.
 * The paint's colour comes from the colour list for the drawable's current state, set in setColor
 * and re-picked in onStateChange. Padding only shrinks the rectangle when setPadding has turned
 * insetForPadding on.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A card's background: a rounded rectangle in a state colour, inset by the shadow padding where the card asks for
 * it. Its outline lets the platform draw the elevation shadow.
 */
public class RoundRectDrawable extends Drawable {
    /**
     * 1 - COS_45 is about 0.293: the part of a corner radius a 45° diagonal leaves uncovered.
     */
    private static final double COS_45 = Math.cos(Math.toRadians(45));
    private static final float SHADOW_MULTIPLIER = 1.5f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final RectF bounds = new RectF();
    private final Rect outlineBounds = new Rect();
    private ColorStateList color;
    private float radius;
    private float padding;
    private boolean insetForPadding;
    /**
     * Corners add padding by default; no padding inset is applied until setPadding asks for one.
     */
    private boolean insetForRadius = true;

    /**
     * The radius is set before setColor, since setColor already invalidates the drawable.
     */
    public RoundRectDrawable(ColorStateList color, float radius) {
        this.radius = radius;
        setColor(color);
    }

    /** Horizontal room for a shadow of maxShadowSize, more where the corners must not overlap the content. */
    public static float calculateHorizontalPadding(float maxShadowSize, float cornerRadius,
            boolean addPaddingForCorners) {
        // With corners, a shadow of 4 and a radius of 10 give 4 + 0.293 × 10 ≈ 6.93; without them,
        // just 4.
        return addPaddingForCorners ? (float) (maxShadowSize + (1 - COS_45) * cornerRadius) : maxShadowSize;
    }

    /** Vertical room: the shadow falls further below, so it is one and a half times the horizontal. */
    public static float calculateVerticalPadding(float maxShadowSize, float cornerRadius,
            boolean addPaddingForCorners) {
        float shadow = maxShadowSize * SHADOW_MULTIPLIER;
        // Same inputs give 6 + 2.93 ≈ 8.93: only the shadow part is multiplied, not the corner
        // part.
        return addPaddingForCorners ? (float) (shadow + (1 - COS_45) * cornerRadius) : shadow;
    }

    public void setColor(ColorStateList color) {
        // A null list becomes a transparent one, so the colour list is never null for the other
        // methods.
        this.color = color == null ? ColorStateList.valueOf(Color.TRANSPARENT) : color;
        paint.setColor(this.color.getColorForState(getState(), this.color.getDefaultColor()));
        invalidateSelf();
    }

    public ColorStateList getColor() {
        return color;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        updateBounds(getBounds());
        invalidateSelf();
    }

    public float getRadius() {
        return radius;
    }

    public void setPadding(float padding, boolean insetForPadding, boolean insetForRadius) {
        this.padding = padding;
        this.insetForPadding = insetForPadding;
        this.insetForRadius = insetForRadius;
        updateBounds(getBounds());
        invalidateSelf();
    }

    public float getPadding() {
        return padding;
    }

    /**
     * Must run after any change to radius, padding or flags, because both the drawn and the
     * outline rectangles are cached here.
     */
    private void updateBounds(Rect rect) {
        bounds.set(rect);
        if (insetForPadding) {
            bounds.inset(calculateHorizontalPadding(padding, radius, insetForRadius),
                    calculateVerticalPadding(padding, radius, insetForRadius));
        }
        // The outline needs integer edges, so the float rectangle is rounded to the nearest pixel.
        bounds.round(outlineBounds);
    }

    @Override
    protected void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        updateBounds(rect);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }

    @Override
    public void getOutline(Outline outline) {
        outline.setRoundRect(outlineBounds, radius);
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // The state passed in is used rather than getState(), which may not hold it yet.
        int newColor = color.getColorForState(state, color.getDefaultColor());
        if (newColor == paint.getColor()) {
            return false;
        }
        paint.setColor(newColor);
        // True only when the colour differs, so the framework redraws only on a real change.
        return true;
    }

    @Override
    public boolean isStateful() {
        return color.isStateful() || super.isStateful();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
