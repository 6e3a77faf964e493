package unnamed;

import android.view.View;

/**
 * Callbacks from a view: touch interception, which returns a boolean, and changes to visibility,
 * layout, scroll and drops.
 */
public interface ViewEventListener {
    boolean onInterceptTouch(View sender, View receiver, int x, int y);

    void onVisibilityChanged(View sender, int op);
    void onLayoutChanged(View sender, int x, int y, int w, int h, int op);
    void onScrollChanged(View sender, int scrollX, int scrollY, int[] childBound, int op);
    void onDropped(View parent, View child, int xEvent, int yEvent);

}
