/* Stand-in for the device-management SDK: the handler the SDK service delivers events on. */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class ServiceHandler extends Handler {
    public ServiceHandler(Looper looper) {
        super(looper);
    }
}
