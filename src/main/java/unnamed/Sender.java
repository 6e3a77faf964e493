package unnamed;

/**
 * The sender that a PendingStore groups its queues by.
 */
public interface Sender {
}
