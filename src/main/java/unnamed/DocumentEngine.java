package unnamed;

import android.content.Context;

import com.privenex.office.evengine.EngineBase;

/**
 * The engine as the editor's touch handling sees it: the input mode (2 pen drawing, 1 an object
 * selected, 0 text), the caret's select mode, the selected objects (a touch on one goes to it, not to
 * a scroll), and the pen.
 */
public class DocumentEngine extends EngineViewBase {
    /** The pen's mode (0 off) and type (1 a tap per move). */
    public static class PenInfo {
        public int penMode;
        public int type;
    }

    /** How many objects are selected. */
    public static class SelectionInfo {
        public int count;
    }

    private int docType;
    private Object penTarget;

    public DocumentEngine(Context context) {
        super(context);
    }

    public int getEditMode() {
        if (isPenEnabled()) {
            return 2;
        }
        return EngineBase.getInstance().getCurrentSelectedObjectCount() > 0 ? 1 : 0;
    }

    /** The caret's state: 0 none, 1 a caret, 2 a marking. */
    public int getSelectMode() {
        return EngineBase.getInstance().getCaretInfo().bCaret;
    }

    /**
     * A touch on the selected object goes to the engine as the object's (it moves or resizes it) and
     * reports true; elsewhere it is left to the caller.
     */
    public boolean checkObjectTouch(int x, int y, boolean down) {
        if (EngineBase.getInstance().getCurrentSelectedObjectCount() == 0 || !getObjectBounds().contains(x, y)) {
            return false;
        }
        EngineBase.getInstance().sendTouchEvent(down ? 0 : 2, x, y, 0, 0, 0);
        return true;
    }

    /** A fast drag scrolls, unless it starts on the selected object. */
    public boolean canFlingAt(int x, int y) {
        return EngineBase.getInstance().getCurrentSelectedObjectCount() == 0 || !getObjectBounds().contains(x, y);
    }

    /** After a tap: whether something is selected there to show the popup for. */
    public boolean selectAt(int x, int y) {
        return getSelectMode() == 2 || EngineBase.getInstance().getCurrentSelectedObjectCount() > 0;
    }

    /** A fast scroll starts: the engine's running fling stops. */
    public void startFling() {
        EngineBase.getInstance().stopFlicking();
    }

    public PenInfo getPenInfo() {
        PenInfo info = new PenInfo();
        info.penMode = EngineBase.getInstance().getInfraPenDrawMode();
        info.type = EngineBase.getInstance().getPenType();
        return info;
    }

    public boolean isPenEnabled() {
        return EngineBase.getInstance().getInfraPenDrawMode() != 0;
    }

    public void setPenTarget(Object target) {
        penTarget = target;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    @Override
    public int getDocType() {
        return docType;
    }

    public SelectionInfo getSelectionInfo() {
        SelectionInfo info = new SelectionInfo();
        info.count = EngineBase.getInstance().getCurrentSelectedObjectCount();
        return info;
    }
}
