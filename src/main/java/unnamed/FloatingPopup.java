package unnamed;

/**
 * The popup over the document's selection (the inline menu): the gesture handlers show, refresh and
 * dismiss it; it asks the engine's view side (setEditor, setBaseObject) where the selection is.
 */
public interface FloatingPopup {
    /**
     * The inline menu's commands. The ordinal is load-bearing: InlineMenuPopup runs some by ordinal and
     * refuses others in encrypted documents by ordinal, and R.array.inlineMenu holds the labels in
     * this order.
     */
    enum InlineCommand {
        COPY,
        CUT,
        DELETE,
        SELECT,
        CELL_MARK,
        SPELL_CHECK,
        SELECT_ALL,
        SELECT_ALL_TEXT,
        VIEW_MEMO,
        RUN_HYPERLINK,
        INSERT_MEMO,
        VIEW_MEMO_SHEET,
        SHOW_THREAD_COMMENT,
        EDIT_MEMO,
        EDIT_HYPERLINK,
        SEND_SMS,
        FORMAT_COPY,
        FORMAT_PASTE,
        FORMAT_DELETE,
        INSERT,
        SPLIT,
        MERGE,
        RUN_SHEET_HYPERLINK,
        EDIT_NOTE,
        ONLINE_SEARCH,
        INSERT_NOTE,
        INSERT_THREAD_COMMENT,
        ADD_STICKY_NOTE,
        TRANSLATE,
        IMAGE_SHARE,
        DICTIONARY,
        SEND_EMAIL,
        PASTE,
        FIND,
        READ_ALOUD,
        PROPERTIES,
        TEXT_SHARE,
        DELETE_ANNOTATION,
        NEXT_MEMO,
        SAVE_AS_IMAGE,
        PREVIOUS_MEMO,
        DIAL,
        SAVE_CONTACT
    }

    /** Shows the popup for the selection (true), or hides it. */
    void show(boolean show);

    void dismiss();

    boolean isShowing();

    /** Whether the selection has a popup to show now. */
    boolean canShow();

    /** Updates the shown popup's window from its state. */
    void update();

    /** Places the popup again by the selection (the view changed size). */
    void refresh();

    void setEditor(DocumentEngine editor);

    void setBaseObject(EngineViewBase engine);

    /** Shows the popup once the current touch is handled. */
    void scheduleShow();

    /** Drops a show that is scheduled. */
    void cancel();

    void setSuppressed(boolean on);

    boolean isSuppressed();

    void updatePosition();
}
