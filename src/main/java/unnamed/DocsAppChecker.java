/*
 * Asks the SDK client for the agent's package name, derives the matching docs app package from it,
 * and reports whether that package is installed.
 */
package unnamed;

import com.zalrenex.maas360.android.secureeditor.MaaS360SecureEditorApplication;

public class DocsAppChecker {
    /** Whether the agent's docs app is installed. */
    public static boolean isDocsInstalled() throws SdkNotActivatedException {
        String agent = SdkClient.getInstance(false).getAgentPackageName();
        // The installed check runs against the application's context, so it works without a screen
        // open.
        return AgentPackages.isInstalled(MaaS360SecureEditorApplication.getInstance(), AgentPackages.getDocsPackageName(agent));
    }
}
