package unnamed;

/**
 * An item waiting in a PendingStore queue.
 */
public interface QueuedItem {
}
