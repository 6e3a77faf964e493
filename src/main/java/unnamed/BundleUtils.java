/*
 * Static helper that stores an IBinder in the given Bundle under the given key.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;

@Deprecated
public final class BundleUtils {
    public static void putBinder(Bundle bundle, String str, IBinder iBinder) {
        bundle.putBinder(str, iBinder);
    }
}
