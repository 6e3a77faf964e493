package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.privenex.document.sheet.SheetEditorFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EngineBase;

/**
 * The document view's hardware keys (ViewerViewBase hands them on): an arrow moves the caret, Shift with an
 * arrow marks text, the screen in its multi-select mode until Shift and Ctrl are both released (the subclass
 * ends it); Ctrl with a letter edits; the subclass adds the screen's own keys. Screen messages (F5...) go to
 * msgHandler.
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

    /**
     * An arrow moves the caret (the engine's caret moves 0 left, 1 right, 2 up, 3 down), with Shift marking; the sheet
     * screen's plain Up and Down are its own (ViewerKeyHandler). Ctrl with C, X, V, Z, Y or A: copy, cut, paste, undo,
     * redo, select all. Other keys type (type).
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (!event.isShiftPressed() && event.isCtrlPressed()) {
            return handleShortcut(keyCode);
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
                return type(keyCode, event);
        }
        if (!event.isShiftPressed()) {
            if (event.isAltPressed() || move > 1 && fragment instanceof SheetEditorFragment) {
                return false;
            }
            engine.caretMove(move, 0);
            refreshView(true, true);
            return true;
        }
        selectionTracker.active = true;
        fragment.setActionMode(ActionMode.MULTI_SELECT);
        engine.caretMove(move, KeyEvent.META_SHIFT_ON);
        refreshView(true, true);
        return true;
    }

    /** Ctrl with a letter: the inline menu's copy, cut, paste and select all; the engine's undo (1) and redo (2). */
    private boolean handleShortcut(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_C:
                fragment.onInlineMenuEvent(FloatingPopup.InlineCommand.COPY);
                break;
            case KeyEvent.KEYCODE_X:
                fragment.onInlineMenuEvent(FloatingPopup.InlineCommand.CUT);
                break;
            case KeyEvent.KEYCODE_V:
                fragment.onInlineMenuEvent(FloatingPopup.InlineCommand.PASTE);
                break;
            case KeyEvent.KEYCODE_A:
                fragment.onInlineMenuEvent(FloatingPopup.InlineCommand.SELECT_ALL);
                break;
            case KeyEvent.KEYCODE_Z:
            case KeyEvent.KEYCODE_Y:
                // as the action bar's undo and redo do it
                engine.redoUndo(keyCode == KeyEvent.KEYCODE_Z ? 1 : 2);
                fragment.getMainActionBar().update(DocCommand.UPDATE_ACTIONBAR_UNDO_REDO);
                break;
            default:
                return false;
        }
        refreshView(true, true);
        return true;
    }

    /**
     * Typing (no Ctrl or Alt held): Enter, Backspace and Delete go to the engine as its key codes (13, 8, 46), a
     * printable key's character goes in at the caret.
     */
    private boolean type(int keyCode, KeyEvent event) {
        int code = keyCode == KeyEvent.KEYCODE_ENTER ? 13 : keyCode == KeyEvent.KEYCODE_DEL ? 8 : keyCode == KeyEvent.KEYCODE_FORWARD_DEL ? 46 : 0;
        if (event.isCtrlPressed() || event.isAltPressed() || code == 0 && event.getUnicodeChar() == 0) {
            return false;
        }
        if (code != 0) {
            engine.charInsert(2, code, 1, 0);
        } else {
            engine.insertString(new String(Character.toChars(event.getUnicodeChar())), 0, 0);
        }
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
