/*
 * Holds one shared flag, restricted at start, that any thread may set or read through INSTANCE.
 * Because it is volatile, a write is seen by later reads on other threads.
 */
package unnamed;

/** The agent's copy/paste policy for the open document. */
public class ClipboardPolicy {
    public static final ClipboardPolicy INSTANCE = new ClipboardPolicy();
    public volatile boolean copyPasteRestricted = true;

    public static ClipboardPolicy getInstance() {
        return INSTANCE;
    }

    public void setCopyPasteRestricted(boolean restricted) {
        copyPasteRestricted = restricted;
    }

    public boolean isCopyPasteRestricted() {
        return copyPasteRestricted;
    }
}
