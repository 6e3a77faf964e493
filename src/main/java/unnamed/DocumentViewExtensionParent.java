package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.privenex.branovex.R;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.EngineBase;
import com.privenex.util.Utils;

/**
 * The helpers of a document screen's view, made with the screen's other parts (onCreateExtension): the
 * touch handling (the editor's, or the viewer's), the hardware keys, the inline menu over the selection,
 * the table menu on a touch in a table, and the quick-scroll thumb beside the page.
 */
public class DocumentViewExtensionParent implements ViewEventListener {
    protected EvBaseViewerFragment fragment;
    private EvBaseView view;
    private InlineMenuController inlineMenu;
    private DocumentGestureHandler editorGesture;
    private GestureViewerHandler viewerGesture;
    private TableMenuPopup tableMenu;
    private QuickScrollView quickScroll;
    // the view's size the engine has
    private int viewWidth;
    private int viewHeight;

    public void create(EvBaseViewerFragment fragment) {
        this.fragment = fragment;
        view = fragment.getScreenView();
        new ViewerFragmentView(fragment, view);
        View.OnTouchListener gesture;
        if (fragment instanceof EvBaseEditorFragment) {
            editorGesture = new EditorGestureHandler(this, view);
            editorGesture.setEditor(new DocumentEngine(fragment.requireContext()));
            gesture = editorGesture;
        } else {
            viewerGesture = new GestureViewerHandler(fragment, view);
            gesture = viewerGesture;
        }
        // the inline menu is made when the view is first touched (a screen with none says so: the OLE viewer)
        view.setOnTouchListener((v, e) -> {
            fragment.getInlineMenu();
            return gesture.onTouch(v, e);
        });
        view.setViewEventListener(this);
        quickScroll = new QuickScrollView(fragment.requireContext());
        ((ViewGroup) view.getParent()).addView(quickScroll, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
    }

    /** The inline menu over the selection, made at its first use: the editor's, or the viewer's. */
    public InlineMenuController getInlineMenu() {
        if (inlineMenu == null) {
            if (editorGesture != null) {
                inlineMenu = new EditorContextMenuHelper(fragment, view);
                editorGesture.setPopup(inlineMenu);
            } else {
                inlineMenu = new InlineMenuController(fragment, view);
                viewerGesture.popup = inlineMenu;
            }
        }
        return inlineMenu;
    }

    /** A long press in the editor at (x, y) of the view: the engine marks the word there, the inline menu shows for it. */
    public void onLongPress(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        EngineBase.getInstance().sendTouchEvent(3, x, y, 0, (int) e.getEventTime(), Utils.getPressure(e, -1));
        getInlineMenu().setAnchor(x, y);
        getInlineMenu().scheduleShow();
    }

    /** A tap at (x, y) of the view: in a table, the table menu shows there (it closes by itself). */
    public void onTap(int x, int y) {
        if ((EngineBase.getInstance().getTableCntInSelection() & 0x20) == 0 || fragment.isViewMode()) {
            return;
        }
        if (tableMenu != null) {
            tableMenu.dismiss();
        }
        getInlineMenu().dismiss();
        tableMenu = new TableMenuPopup(fragment);
        tableMenu.setOnDismissListener(() -> fragment.getUiObserver().removeState(UiObserverEvents.UiState.touchTableMenu));
        fragment.getUiObserver().addState(UiObserverEvents.UiState.touchTableMenu);
        int[] origin = new int[2];
        view.getLocationInWindow(origin);
        tableMenu.showAtLocation(view, Gravity.NO_GRAVITY, origin[0] + x, origin[1] + y);
    }

    /** The inline menu's insert in a table: a row above or below, a column left or right, picked from a list. */
    public void showTableInsertList() {
        Context context = fragment.requireContext();
        String[] items = {context.getString(R.string.ribbon_table_insert_row_up), context.getString(R.string.ribbon_table_insert_row_down),
                context.getString(R.string.ribbon_table_insert_column_left), context.getString(R.string.ribbon_table_insert_column_right)};
        // the table menu's sides: 2 top, 3 bottom, 0 left, 1 right
        int[] sides = {2, 3, 0, 1};
        ItemListPopup insertList = new ItemListPopup(context, items, -1, position -> {
            if (position >= 0) {
                DocumentSettings.getInstance().editTable(2, sides[position]);
            }
        });
        Rect anchor = getInlineMenu().menuBounds;
        insertList.showAtLocation(view, Gravity.NO_GRAVITY, anchor.left, anchor.bottom);
    }

    /**
     * The document view has a new size (turned, a bar shown or hidden): the engine lays the page out
     * for it, the editor's through its touch handling (which ends a drag under way).
     */
    @Override
    public void onLayoutChanged(View sender, int x, int y, int w, int h, int op) {
        if (editorGesture != null) {
            editorGesture.sendViewUpdate(viewWidth > 0 ? viewWidth : w, viewHeight > 0 ? viewHeight : h, w, h);
        } else {
            int landscape = w > h ? 1 : 0;
            EngineBase.getInstance().IChangeScreen(landscape, w, h, 0);
        }
        viewWidth = w;
        viewHeight = h;
    }

    /** A hidden view shows no popups. */
    @Override
    public void onVisibilityChanged(View sender, int op) {
        if (op != View.VISIBLE && inlineMenu != null) {
            inlineMenu.dismiss();
        }
    }

    @Override
    public boolean onInterceptTouch(View sender, View receiver, int x, int y) {
        return false;
    }

    @Override
    public void onScrollChanged(View sender, int scrollX, int scrollY, int[] childBound, int op) {
        quickScroll.updateTrackLength(sender.getHeight());
    }

    @Override
    public void onDropped(View parent, View child, int xEvent, int yEvent) {
    }

    /** The engine drew the page: the quick-scroll thumb follows the document's scroll. */
    public void onPageDrawn() {
        quickScroll.updateTrackLength(view.getHeight());
    }

    public void release() {
        if (inlineMenu != null) {
            inlineMenu.dismiss();
            inlineMenu.release();
        }
        if (tableMenu != null) {
            tableMenu.dismiss();
        }
        if (editorGesture != null) {
            editorGesture.release();
        }
        quickScroll.release();
    }
}
