package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A card as its CardBackground sees it: the view, its background drawable, its padding choices, and where the shadow
 * padding goes.
 */
public interface CardDrawable {
    Drawable getCardBackground();

    boolean getUseCompatPadding();

    boolean getPreventCornerOverlap();

    View getCardView();

    void setShadowPadding(int left, int top, int right, int bottom);
}
