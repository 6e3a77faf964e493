/*
 * Wraps one dispatched task so it can run as a Runnable; run() hands the stored owner and task to
 * TaskDispatcher.runTask.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final TaskDispatcher owner;
    public final DispatchedTask task;
    @Override
    public final void run() {
        TaskDispatcher.runTask(this.owner, this.task);
    }

    public DispatchRunnable(TaskDispatcher owner, DispatchedTask task) {
        this.owner = owner;
        this.task = task;
    }
}
