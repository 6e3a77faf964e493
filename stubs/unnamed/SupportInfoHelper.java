/*
 * Stand-in for the device-management (MaaS360) SDK's support information: the agent may demand a
 * newer version of an app (system property agent.minVersion.<package>). The force-upgrade prompt is
 * the agent's screen, stood in by ForceUpgradeActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.zalrenex.maas360.android.firstparty.activities.ForceUpgradeActivity;
import com.zalrenex.maas360.android.ipc.model.v1.MaaS360SupportInfo;
import com.zalrenex.maas360.android.secureeditor.MaaS360SecureEditorApplication;

import java.util.ArrayList;
import java.util.List;

public class SupportInfoHelper {
    public static final List<String> startedApps = new ArrayList<>();

    public static MaaS360SupportInfo getSupportInfo() {
        return new MaaS360SupportInfo();
    }

    /** True when the installed version of the package is older than the agent requires. */
    public static boolean requiresAction(MaaS360SupportInfo info, String packageName) {
        long required = info.getMinVersionCode(packageName);
        return required > 0 && AgentPackages.getVersionCode(MaaS360SecureEditorApplication.getInstance(), packageName) < required;
    }

    public static void handleSupportInfo(MaaS360SupportInfo info) {
        Context context = MaaS360SecureEditorApplication.getInstance();
        context.startActivity(new Intent(context, ForceUpgradeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void onAppStarted(String packageName) {
        startedApps.add(packageName);
    }
}
