package unnamed;

import android.app.Activity;

/**
 * Told by a screen that plays a document on its own (the PPS slide show) which activity shows it, its
 * engine key and the command it was started with; (null, 0) when it leaves.
 */
public interface DocumentSession {
    void setActivity(Activity activity, long key, int intCmd);
}
