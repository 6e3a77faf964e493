/*
 * Holds whether the app is in multi-window mode, visible across threads.
 */
package unnamed;

public class MultiWindowState {
    public static volatile boolean inMultiWindowMode;

    public static void setInMultiWindowMode(boolean inMultiWindow) {
        inMultiWindowMode = inMultiWindow;
    }
}
