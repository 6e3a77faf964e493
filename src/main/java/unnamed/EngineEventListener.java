package unnamed;

/** The document's life as the screen passes it on: surface sized, opened, loaded, stopped, closed, clipboard used. */
public interface EngineEventListener {
    void onOpenComplete();

    void onLoadStopped();

    void onCloseDoc();

    void onTotalLoadComplete();

    void onSurfaceReady(int width, int height);

    /** The engine cut (action 0), copied (1) or pasted (2) text. */
    void onClipboardChanged(int type, int start, int end, String text, String extra, int action);
}
