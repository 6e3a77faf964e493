/* Stand-in for the rights-management (RMS) SDK's logger: it writes through the app's Logger. */
package com.microsoft.rightsmanagement.logger;

import unnamed.Logger;

public class RMSLogWrapper {
    public static void rmsTrace(String tag, String... parts) {
        Logger.verbose(tag, parts);
    }

    public static void rmsWarning(String tag, String... parts) {
        Logger.warn(tag, parts);
    }

    public static void rmsError(String tag, String... parts) {
        Logger.error(tag, parts);
    }
}
