package unnamed;

import android.view.MotionEvent;

import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.EngineBase;

/**
 * The editor screens' touch handling (DocumentGestureHandler): a long press marks the word and shows the
 * inline menu, a tap in a table shows the table menu; the selection's handles are drawn again after a tap.
 */
public class EditorGestureHandler extends DocumentGestureHandler {
    private final DocumentViewExtensionParent extension;

    public EditorGestureHandler(DocumentViewExtensionParent extension, EvBaseView view) {
        super(view);
        this.extension = extension;
    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        extension.onLongPress(e);
        return super.onLongPress(e);
    }

    /** The view draws the selection again; a tap in a table brings the table menu (the lift of a long press, gesture NONE, its inline menu). */
    @Override
    public void updateSelection(boolean handles, boolean menu) {
        if (handles) {
            view.invalidate();
        }
        if (menu && gestureState != GestureState.NONE) {
            extension.onTap(downPoint.x, downPoint.y);
        }
    }

    /** Text is marked or an object selected. */
    @Override
    public boolean hasSelection() {
        return EngineBase.getInstance().getCaretInfo().bCaret == 2 || editor.getSelectionInfo().count > 0;
    }
}
