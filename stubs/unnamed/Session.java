/*
 * Stand-in for the device-management SDK: a client app's session with the agent. It holds the data
 * the agent last sent for each kind of event (policy, context, app configs ...).
 */
package unnamed;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class Session {
    public final Map<String, Bundle> data = new HashMap<>();

    public void put(String kind, Bundle values) {
        data.put(kind, values);
    }

    /** The event payload of one kind for the requesting app. */
    public Bundle payload(String kind, String requestPackageName) {
        Bundle b = new Bundle();
        Bundle values = data.get(kind);
        if (values != null) {
            b.putAll(values);
        }
        b.putString("kind", kind);
        b.putString("package", requestPackageName);
        return b;
    }
}
