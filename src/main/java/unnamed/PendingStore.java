package unnamed;

import java.util.HashMap;
import java.util.Queue;

/**
 * Stores queued {@link QueuedItem}s per {@link Sender}.
 */
public interface PendingStore {

    void enqueue(QueuedItem element);

    boolean hasPending(Sender sender);

    /**
     * Queues are grouped by Sender, the same shape that getQueuesFor returns.
     */
    void setQueues(HashMap<Sender, Queue<QueuedItem>> queues);

    HashMap<Sender, Queue<QueuedItem>> getQueuesFor(Sender sender);
}
