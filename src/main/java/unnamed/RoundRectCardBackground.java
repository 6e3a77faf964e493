/*
 * Drives a card's background through the RoundRectDrawable the card holds. Color, corner radius
 * and max elevation are stored on that drawable, with max elevation kept as its padding, while
 * elevation goes straight to the card view. Changing max elevation also recomputes the card's
 * shadow padding, and initialize and updateSize just re-apply the stored max elevation to refresh
 * that padding.
 */
package unnamed;

import android.content.res.ColorStateList;

public class RoundRectCardBackground implements CardBackground {
    /**
     * Nothing is cached here, so there is nothing to clear.
     */
    @Override
    public void clearCache() {
    }

    /**
     * The card's getCardBackground() must return a RoundRectDrawable, or the cast throws ClassCastException.
     */
    public final RoundRectDrawable getRoundRect(CardDrawable cardDrawable) {
        return (RoundRectDrawable) cardDrawable.getCardBackground();
    }

    @Override
    public void setBackgroundColor(CardDrawable cardDrawable, ColorStateList colorStateList) {
        getRoundRect(cardDrawable).setColor(colorStateList);
    }

    @Override
    public ColorStateList getBackgroundColor(CardDrawable cardDrawable) {
        return getRoundRect(cardDrawable).getColor();
    }

    @Override
    public void setRadius(CardDrawable cardDrawable, float f) {
        getRoundRect(cardDrawable).setRadius(f);
    }

    @Override
    public void setMaxElevation(CardDrawable cardDrawable, float f) {
        // The drawable padding is set first because updatePadding reads it back through
        // getMaxElevation.
        getRoundRect(cardDrawable).setPadding(f, cardDrawable.getUseCompatPadding(), cardDrawable.getPreventCornerOverlap());
        updatePadding(cardDrawable);
    }

    @Override
    public float getMaxElevation(CardDrawable cardDrawable) {
        return getRoundRect(cardDrawable).getPadding();
    }

    @Override
    public void initialize(CardDrawable cardDrawable) {
        // Re-applies the current value, which only refreshes the padding.
        setMaxElevation(cardDrawable, getMaxElevation(cardDrawable));
    }

    @Override
    public void updateSize(CardDrawable cardDrawable) {
        setMaxElevation(cardDrawable, getMaxElevation(cardDrawable));
    }

    @Override
    public void setElevation(CardDrawable cardDrawable, float f) {
        // Elevation lives on the card view, apart from the max elevation kept as drawable padding.
        cardDrawable.getCardView().setElevation(f);
    }

    @Override
    public float getRadius(CardDrawable cardDrawable) {
        return getRoundRect(cardDrawable).getRadius();
    }

    @Override
    public float getMinWidth(CardDrawable cardDrawable) {
        // Twice the radius: a value of 8 gives 16. getMinHeight returns the same.
        return getRadius(cardDrawable) * 2.0f;
    }

    @Override
    public float getMinHeight(CardDrawable cardDrawable) {
        return getRadius(cardDrawable) * 2.0f;
    }

    // Without compat padding no shadow padding is applied.
    public void updatePadding(CardDrawable cardDrawable) {
        if (!cardDrawable.getUseCompatPadding()) {
            cardDrawable.setShadowPadding(0, 0, 0, 0);
            return;
        }
        float h = getMaxElevation(cardDrawable);
        float d = getRadius(cardDrawable);
        // Padding is rounded up, so 3.2 becomes 4. The horizontal value is used for left and
        // right, the vertical value for top and bottom.
        int horizontal = (int) Math.ceil((double) RoundRectDrawable.calculateHorizontalPadding(h, d,
            cardDrawable.getPreventCornerOverlap()));
        int vertical = (int) Math.ceil((double) RoundRectDrawable.calculateVerticalPadding(h, d,
            cardDrawable.getPreventCornerOverlap()));
        cardDrawable.setShadowPadding(horizontal, vertical, horizontal, vertical);
    }

    @Override
    public float getElevation(CardDrawable cardDrawable) {
        return cardDrawable.getCardView().getElevation();
    }
}
