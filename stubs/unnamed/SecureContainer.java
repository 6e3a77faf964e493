/*
 * Stand-in for the device-management (MaaS360) SDK's secure container: it opens only for an
 * activated SDK, which the stand-in never is; its policy comes from the agent settings.
 */
package unnamed;

public class SecureContainer {
    public static boolean initialized;

    public static void initialize() throws SdkException {
        if (!SdkState.isActivated()) {
            throw new SdkNotActivatedException("Secure container needs an activated SDK");
        }
        initialized = true;
    }

    public static ContainerPolicy getPolicy() {
        return new ContainerPolicy();
    }
}
