package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EngineBase;

/**
 * The document view's hardware keys (ViewerViewBase hands them on): Shift with an arrow marks text,
 * the screen in its multi-select mode until Shift and Ctrl are both released (the subclass ends it);
 * the subclass adds the screen's own keys. Screen messages (F5...) go to msgHandler.
 */
public class KeyEventHandler {
    /** Whether keys are marking text. */
    public static class SelectionTracker {
        private boolean active;

        public boolean isActive() {
            return active;
        }
    }

    public final EngineBase engine = EngineBase.getInstance();
    public final View targetView;
    public final GestureCallback msgHandler;
    public final SelectionTracker selectionTracker = new SelectionTracker();
    private final EvBaseViewerFragment fragment;

    public KeyEventHandler(ViewerViewBase viewerView, EvBaseViewerFragment fragment, View targetView, GestureCallback msgHandler) {
        this.fragment = fragment;
        this.targetView = targetView;
        this.msgHandler = msgHandler;
    }

    /** Shift with an arrow moves the caret's marking (the engine's caret moves 0 left, 1 right, 2 up, 3 down, marking). */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN || !event.isShiftPressed()) {
            return false;
        }
        int move;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                move = 0;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                move = 1;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                move = 2;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                move = 3;
                break;
            default:
                return false;
        }
        selectionTracker.active = true;
        fragment.setActionMode(ActionMode.MULTI_SELECT);
        engine.caretMove(move, KeyEvent.META_SHIFT_ON);
        refreshView(true, true);
        return true;
    }

    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        if (!event.isShiftPressed() && !event.isCtrlPressed()) {
            selectionTracker.active = false;
        }
        return false;
    }

    /** The view shows the engine's page again, and keeps the keys when asked. */
    public void refreshView(boolean redraw, boolean keepFocus) {
        if (redraw) {
            targetView.invalidate();
        }
        if (keepFocus) {
            targetView.requestFocus();
        }
    }
}
