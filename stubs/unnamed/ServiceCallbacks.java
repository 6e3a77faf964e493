/* Stand-in for the device-management SDK: the client app's listener for the agent's events. */
package unnamed;

import android.os.Bundle;

import com.zalrenex.maas360.android.ipc.model.Event;

public interface ServiceCallbacks {
    void onEvent(Event event, Bundle data);
}
