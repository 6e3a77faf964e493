package unnamed;

/** What the document screen is doing with touches and the action bar: plain viewing or reading aloud. */
public enum ActionMode {
    NORMAL,
    TTS
}
