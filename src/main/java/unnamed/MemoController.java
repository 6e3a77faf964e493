package unnamed;

/** The document's memos (comments) as the inline menu sees them: whether the selection is on one. */
public final class MemoController {
    private static final MemoController instance = new MemoController();

    public static MemoController getInstance() {
        return instance;
    }

    public boolean hasSelectedMemo() {
        switch (new ToolContext().getObjectType()) {
            case eObjCtrMemo:
            case eObjCtrMemoTextCaret:
            case eObjCtrMemoTextSelect:
                return true;
            default:
                return false;
        }
    }
}
