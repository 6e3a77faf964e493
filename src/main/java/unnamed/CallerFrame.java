package unnamed;

/**
 * A frame that knows the frame it was called from.
 */
public interface CallerFrame {
    /**
     * Returns the frame that called this one.
     *
     * @return the calling frame
     */
    CallerFrame getCallerFrame();
}
