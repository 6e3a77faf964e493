/* Stand-in for the device-management (MaaS360) SDK's container policy (agent settings agent.policy.*). */
package unnamed;

import android.os.Bundle;

public class ContainerPolicy {
    /** The policy options handed to rights management. */
    public Bundle getOptions() {
        Bundle options = new Bundle();
        options.putBoolean("copyPasteAllowed", SdkClient.flag("policy.copyPaste", true));
        options.putBoolean("printAllowed", SdkClient.flag("policy.print", true));
        return options;
    }
}
