package unnamed;

/** The tool bars the action bar switches to: read aloud (all, or from the caret) and the sheet tools. */
public enum SheetActionScope {
    TTS,
    MORE_TTS,
    SHEET_RESIZE_TABLE,
    SHEET_CHART_DATA_RANGE,
    CF_SCOPE_CHANGE
}
