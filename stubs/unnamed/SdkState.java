/*
 * Stand-in for the device-management (MaaS360) SDK's state: activation, user info and the agent's
 * sign-in and rights-management settings (system properties agent.*). Activation is the SDK's
 * licence check: this stand-in refuses it, whatever is set.
 */
package unnamed;

import android.content.Context;

public class SdkState {

    public static boolean isActivated() {
        return false;
    }

    public static void activate(Context context, String licenseKey, String developerKey) throws SdkException {
        throw new SdkException("Activation refused by the device-management agent");
    }

    public static UserInfo getUserInfo() throws SdkException {
        if (!isActivated()) {
            throw new SdkNotActivatedException("SDK not activated");
        }
        return new UserInfo(SdkClient.setting("user", "user"));
    }

    public static AuthSettings getAuthSettings() throws SdkException {
        return new AuthSettings(SdkClient.flag("msal", false));
    }

    public static RmsSettings getRmsSettings() throws SdkException {
        return new RmsSettings();
    }

    public static class UserInfo {
        public final String username;

        public UserInfo(String username) {
            this.username = username;
        }

        public String getUsername() {
            return username;
        }
    }

    public static class AuthSettings {
        public final boolean msalEnabled;

        public AuthSettings(boolean msalEnabled) {
            this.msalEnabled = msalEnabled;
        }

        public boolean isMsalEnabled() {
            return msalEnabled;
        }
    }

    public static class RmsSettings {
        public String getRmsClientId() {
            return SdkClient.setting("rms.clientId", "");
        }

        public boolean isRMSEnabled() {
            return SdkClient.flag("rms.enabled", true);
        }

        public boolean shouldUseMSBroker() {
            return SdkClient.flag("rms.broker", false);
        }

        public boolean isConditionalAccessEnabled() {
            return SdkClient.flag("rms.conditionalAccess", false);
        }
    }
}
