package unnamed;

import android.app.Activity;
import android.os.SystemClock;

/** Notes when the user last touched the editor, for the agent's inactivity rules. */
public class SessionMonitor {
    public static final SessionMonitor INSTANCE = new SessionMonitor();
    public long lastInteraction;
    public String lastActivity;

    public static SessionMonitor getInstance() {
        return INSTANCE;
    }

    public void onUserInteraction(Activity activity) {
        lastInteraction = SystemClock.elapsedRealtime();
        lastActivity = activity.getClass().getName();
    }
}
