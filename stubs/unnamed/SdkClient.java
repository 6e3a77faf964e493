/*
 * Stand-in for the device-management (MaaS360) SDK's connection to the agent app. There is no agent
 * here: its answers come from system properties a run can set (agent.package, agent.sdkVersion,
 * agent.enrollment, agent.policy.*, agent.user ...), with the defaults below.
 */
package unnamed;

import android.content.Context;

import com.zalrenex.maas360.android.ipc.model.v1.MaaS360Context;
import com.zalrenex.maas360.android.ipc.model.v1.MaaS360Policy;
import com.zalrenex.maas360.android.secureeditor.MaaS360SecureEditorApplication;

public class SdkClient {
    public static final SdkClient INSTANCE = new SdkClient();

    public static String setting(String key, String defaultValue) {
        return System.getProperty("agent." + key, defaultValue);
    }

    public static boolean flag(String key, boolean defaultValue) {
        return Boolean.parseBoolean(setting(key, String.valueOf(defaultValue)));
    }

    /** Throws when no agent is there to talk to (agent.package set empty). */
    public static SdkClient getInstance(boolean bind) throws SdkNotActivatedException {
        if (setting("package", AgentPackages.AgentPackage.MAAS360.getPackageName()).isEmpty()) {
            throw new SdkNotActivatedException("No device-management agent");
        }
        return INSTANCE;
    }

    public String getAgentPackageName() {
        return setting("package", AgentPackages.AgentPackage.MAAS360.getPackageName());
    }

    public int getVersionCode() {
        return Integer.parseInt(setting("sdkVersion", "700"));
    }

    public MaaS360Policy getPolicy() {
        return new MaaS360Policy();
    }

    public MaaS360Context getSdkContext() {
        return new MaaS360Context(MaaS360Context.EnrollmentType.valueOf(setting("enrollment", "DO")));
    }

    public Context getContext() {
        return MaaS360SecureEditorApplication.getInstance();
    }
}
