package unnamed;

import android.content.Context;
import android.view.ViewConfiguration;

/**
 * Follows the finger dragging on the document view: where the drag is (for the engine's end of it when
 * the view changes size) and whether a gesture handler passes drags on (setEnabled).
 */
public class DragTracker {
    private static boolean dragging;
    private static float x;
    private static float y;
    private static int touchSlop = 8;
    private boolean enabled;

    public DragTracker(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The finger is at (x, y) in a drag. */
    public static void moveTo(float toX, float toY) {
        dragging = true;
        x = toX;
        y = toY;
    }

    public static boolean isDragging() {
        return dragging;
    }

    public static float getX() {
        return x;
    }

    public static float getY() {
        return y;
    }

    public static void reset() {
        dragging = false;
    }

    /** How far a finger moves before a touch counts as a drag. */
    public static int getTouchSlop() {
        return touchSlop;
    }
}
