package unnamed;

import android.view.MotionEvent;

/** What touched the screen: a stylus, its eraser end, and whether a stylus button is held. */
public final class InputToolUtils {
    private InputToolUtils() {
    }

    public static boolean isStylusTool(MotionEvent e) {
        return e.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS;
    }

    public static boolean isEraserTool(MotionEvent e) {
        return e.getToolType(0) == MotionEvent.TOOL_TYPE_ERASER;
    }

    public static boolean isButtonPressed(MotionEvent e) {
        return (e.getButtonState() & (MotionEvent.BUTTON_STYLUS_PRIMARY | MotionEvent.BUTTON_SECONDARY)) != 0;
    }
}
