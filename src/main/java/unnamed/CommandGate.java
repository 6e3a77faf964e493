package unnamed;

/**
 * Whether a duplicate can be made of the selection: some object is selected and the focus is on an
 * object (not in the text or on a memo).
 */
public class CommandGate {
    public int count;
    // the engine's object type of the focused object (a CommandTarget ordinal)
    public int focusedType;

    public void reset() {
        count = 0;
        focusedType = CommandTarget.eObjCtrEmpty.ordinal();
    }

    public boolean isAllowed() {
        if (count < 1 || focusedType <= 0 || focusedType >= CommandTarget.values().length) {
            return false;
        }
        switch (CommandTarget.values()[focusedType]) {
            case eObjCtrTableCell:
            case eObjCtrMemo:
            case eObjCtrMemoTextCaret:
            case eObjCtrMemoTextSelect:
                return false;
            default:
                return true;
        }
    }
}
