package unnamed;

/** What happened on the sheet tabs (SheetModeListener): another sheet became the current one. */
public enum SheetTabEvent {
    TAB_CHANGED
}
