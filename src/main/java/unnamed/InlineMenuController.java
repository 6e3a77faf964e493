package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EngineBase;

/**
 * The document screen's inline menu (getInlineMenu): placed by the engine's marked text, else by the
 * selected object, else by the touch that asked for it (setAnchor), with the items buildMenu adds; its buttons run through
 * onItemClick. The viewer's menu offers the marked text's copy, select all and the common items.
 */
public class InlineMenuController extends InlineMenuPopup {
    public EngineViewBase editorView;
    // the touch the menu was asked for at, in the view
    private final Rect touchAnchor = new Rect();
    private boolean anchorVisible;

    public InlineMenuController(EvBaseViewerFragment fragment, View parentView) {
        super(fragment, parentView);
        editorView = new EngineViewBase(context);
        setBaseObject(editorView);
    }

    /** The menu points at (x, y) of the view when the engine marks no text and selects no object. */
    public void setAnchor(int x, int y) {
        touchAnchor.set(x, y, x + 1, y + 1);
    }

    @Override
    public void prepareLayout() {
        Rect bounds = EngineViewBase.getMarkBounds();
        if (bounds.isEmpty()) {
            bounds = editorView.getObjectBounds();
        }
        if (bounds.isEmpty()) {
            bounds.set(touchAnchor);
        }
        anchorVisible = updateAnchor(bounds.left, bounds.top, bounds.right, bounds.bottom);
        buildMenu();
    }

    @Override
    public boolean isShowable() {
        return anchorVisible && !isSuppressed();
    }

    /** The marked text, read as a phone number (dial, message, contact). */
    @Override
    public String getPhoneNumber() {
        return EngineBase.getInstance().getMarkString();
    }

    public void addItem(InlineCommand command) {
        addInlineButton(command);
    }

    /** The viewer's items: copy of the marked text, select all, and the common ones. */
    public void buildMenu() {
        if (EngineBase.getInstance().getCaretInfo().bCaret == 2) {
            addItem(InlineCommand.COPY);
        }
        addItem(InlineCommand.SELECT_ALL);
        addCommonItems();
    }

    /** A shown document takes the viewer's items. */
    public boolean useDefaultMenu() {
        return isViewMode();
    }

    /** What the marked text can be taken out for: share, web search, translation, a call; its hyperlink. */
    public void addCommonItems() {
        if (EngineBase.getInstance().getCaretInfo().bCaret == 2) {
            addItem(InlineCommand.TEXT_SHARE);
            addItem(InlineCommand.ONLINE_SEARCH);
            addItem(InlineCommand.TRANSLATE);
            addItem(InlineCommand.DIAL);
        }
        addHyperlinkButtons();
    }

    /** The selected object's items: the picture shared. */
    public void addObjectItems() {
        if (EngineBase.getInstance().getCurrentSelectedObjectCount() > 0) {
            addItem(InlineCommand.IMAGE_SHARE);
        }
    }

    public boolean isReadOnly() {
        return isViewMode() || fragment.getDocInfo().isLocked();
    }

    /** No memo can be added to a protected document. */
    public boolean isMemoLocked() {
        return ((DocViewExtInfo) fragment.getDocInfo()).isProtected();
    }

    public boolean isInActionMode() {
        return fragment.getActionMode() != ActionMode.NORMAL;
    }

    /** The items built, a selected object's kind (popup type) adds saving it as an image. */
    public void show(int popupType) {
        handleKeyCode(popupType);
    }

    @Override
    public void execute(InlineCommand command) {
        onItemClick(command);
    }

    /** A button of the menu was tapped. */
    public void onItemClick(InlineCommand command) {
        super.execute(command);
    }

    @Override
    public void show(boolean show) {
        if (show) {
            scheduleShow();
        } else {
            dismiss();
        }
    }

    @Override
    public boolean canShow() {
        return enabled && !isSuppressed();
    }

    @Override
    public void refresh() {
        updatePosition();
    }

    @Override
    public void setEditor(DocumentEngine editor) {
        editorView = editor;
        setBaseObject(editor);
    }
}
