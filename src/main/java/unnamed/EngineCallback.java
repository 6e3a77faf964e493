package unnamed;

/** The engine's callbacks to the PDF presentation screen. */
public interface EngineCallback {
    void OnPDFHyperLink(String linkURL, int x, int y, int width, int height);
}
