package unnamed;

/** What the document screen asks of its document functions (DocViewFunction.onDocumentCommand). */
public enum DOC_COMMAND {
    UPDATE_ENGINE_HANDLE,
    DELETE_ENGINE_HANDLE,
    DOC_HELP,
    CHANGE_VIEW_MODE,
    CHANGE_EDIT_MODE,
    DOC_SAVE,
    DOC_SAVE_AS
}
