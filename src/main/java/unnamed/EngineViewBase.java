package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EngineBase;
import com.privenex.util.Utils;

/**
 * What the inline menu asks the engine of the selection it is placed by: the selection's kind (the
 * engine's object type is the popup type), whether a SmartArt is selected, the handles under a caret
 * or a marking, and the selected object's handles with its rotation handle.
 */
public class EngineViewBase {
    /** How far below the caret or marking its drag handle reaches. */
    public static class Margin {
        private final int bottomMargin;

        Margin(int bottomMargin) {
            this.bottomMargin = bottomMargin;
        }

        public int getBottomMargin() {
            return bottomMargin;
        }
    }

    /** The selected object's handles (the engine's mark points); 9 is the rotation handle's, 5 the top edge's. */
    public static class ObjectSelection {
        public boolean hasRotateHandle;
        public final Point[] handlePoints = new Point[10];
    }

    private static final int MAX_MARK_RECTS = 16;

    private final Context context;

    public EngineViewBase(Context context) {
        this.context = context;
    }

    /** The box around the text the engine marks (its rectangles, in the view); empty when none. */
    public static Rect getMarkBounds() {
        Rect bounds = new Rect();
        short[] rects = new short[MAX_MARK_RECTS * 4];
        int count = EngineBase.getInstance().getTextMarkRectInfo(rects, MAX_MARK_RECTS);
        for (int i = 0; i < count && i < MAX_MARK_RECTS; i++) {
            bounds.union(rects[i * 4], rects[i * 4 + 1], rects[i * 4 + 2], rects[i * 4 + 3]);
        }
        return bounds;
    }

    public int getDocType() {
        return EngineBase.getInstance().getDocType();
    }

    public int getPopupType() {
        return EngineBase.getInstance().getObjectType();
    }

    /** The text marked in a PDF may be copied. */
    public boolean canCopy() {
        return EngineBase.getInstance().isPdfCopyAble();
    }

    public boolean isSmartArtSelected() {
        switch (new ToolContext().getObjectType()) {
            case eObjCtrSmtArtGroup:
            case eObjCtrSmtArtGroupInlineText:
            case eObjCtrSmtArtGroupTextCaret:
            case eObjCtrSmtArtGroupTextSelect:
                return true;
            default:
                return false;
        }
    }

    public Margin getCaretInfo() {
        return new Margin(Utils.dipToPixel(context, 24));
    }

    public Margin getMarkingInfo() {
        return new Margin(Utils.dipToPixel(context, 24));
    }

    public ObjectSelection getObjectSelection() {
        ObjectSelection selection = new ObjectSelection();
        EV.POINT_INFO[] info = EngineBase.getInstance().getMultiSelectPointInfoEx();
        selection.hasRotateHandle = info != null && info.length > 0 && info[0] != null && info[0].bRotationEnabled != 0;
        short[] points = new short[selection.handlePoints.length * 2];
        EngineBase.getInstance().IGetObjectMarkRectInfo(points, selection.handlePoints.length);
        for (int i = 0; i < selection.handlePoints.length; i++) {
            selection.handlePoints[i] = new Point(points[i * 2], points[i * 2 + 1]);
        }
        return selection;
    }

    /** The box around the selected object's handle points; empty when none is selected. */
    public Rect getObjectBounds() {
        Point[] handles = getObjectSelection().handlePoints;
        Rect bounds = new Rect(handles[0].x, handles[0].y, handles[0].x, handles[0].y);
        for (Point p : handles) {
            bounds.union(p.x, p.y);
        }
        return bounds;
    }
}
