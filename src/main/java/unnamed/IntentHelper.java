package unnamed;

import android.content.Context;
import android.content.Intent;

/** Whether an app on the device takes an intent. */
public final class IntentHelper {
    private IntentHelper() {
    }

    public static boolean canResolve(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
