package unnamed;

import com.privenex.office.evengine.CommandDispatcher;
import com.privenex.office.evengine.EngineBase;

/**
 * What the command-state rules (CommandStateController) know of the selection, from the engine: the
 * object's kind (the engine's object type is a CommandTarget ordinal), how many objects, their locks.
 */
public class ToolContext {
    public CommandTarget getObjectType() {
        int type = EngineBase.getInstance().getObjectType();
        CommandTarget[] targets = CommandTarget.values();
        return type > 0 && type < targets.length ? targets[type] : CommandTarget.eObjCtrEmpty;
    }

    public int getObjectCount() {
        return EngineBase.getInstance().getObjectCount();
    }

    /** The object may not be moved, resized or rotated. */
    public boolean isLocked() {
        return CommandDispatcher.isObjectLocked();
    }

    public boolean isObjectSelected() {
        return getObjectType() != CommandTarget.eObjCtrEmpty;
    }

    /** Two or more objects that are not one group already. */
    public boolean isGroupable() {
        return getObjectCount() > 1;
    }

    public boolean isGroupSelected() {
        switch (getObjectType()) {
            case eObjCtrGroup:
            case eObjCtrGroupInlineText:
            case eObjCtrGroupTextCaret:
            case eObjCtrGroupTextSelect:
                return true;
            default:
                return false;
        }
    }

    /** Several objects selected, the focused one not a group. */
    public boolean isMixedSelection() {
        return getObjectCount() > 1 && !isGroupSelected();
    }

    /** Several objects selected, the focused one a group. */
    public boolean isMultiGroupSelection() {
        return getObjectCount() > 1 && isGroupSelected();
    }

    /** The caret or selection is in the text of a shape or frame. */
    public boolean hasTextFrame() {
        int type = getObjectType().ordinal();
        return type >= 10 && type <= 21 || type >= 49 && type <= 54;
    }

    /** A text box is selected or edited. */
    public boolean hasTextBox() {
        int type = getObjectType().ordinal();
        return type >= 1 && type <= 5 || EngineBase.getInstance().isSheetTextBox();
    }

    /** Objects are spread evenly from three on. */
    public boolean canDistribute() {
        return getObjectCount() > 2;
    }
}
