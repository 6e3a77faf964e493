package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The device-management agent's apps as the package manager sees them. */
public class AgentPackages {
    public enum AgentPackage {
        MAAS360("com.zalrenex.maas360.android");

        public final String packageName;

        AgentPackage(String packageName) {
            this.packageName = packageName;
        }

        public String getPackageName() {
            return packageName;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    /** The installed version code, or -1 when the package is not installed. */
    public static long getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null ? -1 : info.getLongVersionCode();
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isAgentAvailable(Context context) {
        for (AgentPackage p : AgentPackage.values()) {
            if (isInstalled(context, p.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** The docs app that goes with the given agent. */
    public static String getDocsPackageName(String agentPackageName) {
        return agentPackageName + ".docs";
    }

    /** The secure browser that goes with the given agent. */
    public static String getSecureBrowserPackageName(String agentPackageName) {
        return agentPackageName + ".browser";
    }

    public static boolean isAgentPackage(String packageName, String agentTargetPackage) {
        return packageName.equals(agentTargetPackage);
    }
}
