/*
 * Wraps two Insets into a WindowInsetsAnimation.Bounds, with lower as the lower bound and upper as
 * the upper bound.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;

public final class InsetsBoundsFactory {
  public static WindowInsetsAnimation.Bounds createBounds(Insets lower, Insets upper) {
    return new WindowInsetsAnimation.Bounds(lower, upper);
  }
}
