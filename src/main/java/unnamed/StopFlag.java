package unnamed;

public class StopFlag {
    public static final vu logger = Au.k(StopFlag.class);

    public boolean stopped = false;

    /**
     * One-way switch: it is set under this object's lock, and nothing in the class clears it.
     */
    public final synchronized void stop() {
        stopped = true;
    }
}
