/*
 * Operations that a card background strategy provides for a CardDrawable: setup, background color,
 * corner radius, elevation and maximum elevation, minimum width and height, size updates and cache
 * clearing. Each per-drawable call takes the drawable it acts on.
 */
package unnamed;

import android.content.res.ColorStateList;

public interface CardBackground {

    void initialize(CardDrawable drawable);

    void setBackgroundColor(CardDrawable drawable, ColorStateList color);

    ColorStateList getBackgroundColor(CardDrawable drawable);

    void setRadius(CardDrawable drawable, float radius);

    float getRadius(CardDrawable drawable);

    void updateSize(CardDrawable modifier);

    void setMaxElevation(CardDrawable modifier, float maxElevation);

    float getMaxElevation(CardDrawable drawable);

    float getMinWidth(CardDrawable modifier);

    float getMinHeight(CardDrawable modifier);

    void setElevation(CardDrawable modifier, float elevation);

    float getElevation(CardDrawable drawable);

    void clearCache();
}
