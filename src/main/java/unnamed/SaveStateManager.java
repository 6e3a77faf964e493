package unnamed;

/** Whether the engine's save under way is an automatic one, which ends quietly. */
public class SaveStateManager {
    private static final SaveStateManager instance = new SaveStateManager();
    private boolean saving;

    public static SaveStateManager getInstance() {
        return instance;
    }

    public synchronized boolean isSaving() {
        return saving;
    }

    public synchronized void finishSaving() {
        saving = false;
    }
}
