package unnamed;

/**
 * Runs the tasks dispatched to it; DispatchRunnable hands one task to its owner through {@link #runTask(TaskDispatcher,
 * DispatchedTask)}.
 */
public interface TaskDispatcher {
    void runTask(DispatchedTask task);

    static void runTask(TaskDispatcher owner, DispatchedTask task) {
        owner.runTask(task);
    }
}
