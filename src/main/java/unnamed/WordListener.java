package unnamed;

/** The engine's listener of a word document screen. */
public interface WordListener extends ViewListener {
}
