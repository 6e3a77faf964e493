package unnamed;

/**
 * A callback with nothing to call by default; NoOpCallback is the empty one.
 */
public interface Callback {
}
