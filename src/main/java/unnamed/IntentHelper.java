package unnamed;

import android.content.Context;
import android.content.Intent;

/** Whether an app on the device can take an intent. */
public final class IntentHelper {
    private IntentHelper() {
    }

    public static boolean canResolve(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
