package unnamed;

/**
 * What the document screen is doing with touches and keys: plain viewing or editing, reading aloud,
 * finding, panning while editing, marking with the keys, cropping a picture, moving to a page, and the
 * pen's drawing tools.
 */
public enum ActionMode {
    NORMAL,
    TTS,
    FIND,
    EDIT_PANNING,
    MULTI_SELECT,
    CROP,
    PAGE_MOVE,
    PEN_DRAW,
    PEN_ERASE,
    PEN_HIGHLIGHT,
    PEN_RULER,
    PEN_LASSO
}
