package unnamed;

/**
 * Receives the outcome of a FontLoader request: a typeface, or a failure code.
 */
public interface FontResultReceiver {
    void deliver(FontLoader.FontResult result);
}
