/* Stand-in for the device-management SDK: the gateways the agent has registered for this app. */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class GatewayRegistry {
    public final Set<String> registered = new HashSet<>();

    public void register(String guid) {
        registered.add(guid);
    }

    public boolean isRegistered(String guid) {
        return registered.contains(guid);
    }
}
