package unnamed;

/** What the document screen does for its key handling (ViewerKeyHandler): Enter ends the picture crop. */
public interface SheetBaseListener {
    void setEndCropMode();
}
