package unnamed;

/** The engine's listener of spelling checks; the engine keeps it while set. No screen takes these callbacks. */
public interface SpellCheckListener {
}
