/*
 * Decides which of three app kinds the running package is, and turns wildcard host patterns into
 * compiled regular expressions. detectAppType compares this app's package name with package names
 * derived from the agent package that the SDK client reports, and falls back to WORKPLACE_APP.
 * getConfig hands out the config field and fills it with the shared defaults on first use.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.regex.Pattern;

public class AppTypeDetector {
    public enum AppType {
        WORKPLACE_APP, SECURE_BROWSER, DOCS
    }

    public static final String TAG = "z5";
    public AppType appType;
    public AppConfig config;
    public int retryCount;
    public Timer timer;

    // Turns wildcard patterns ('*', '?') into case-insensitive regular expressions.
    public List<Pattern> compileGlobPatterns(List<String> globPatterns) {
        List<Pattern> regexPatterns = new ArrayList<>();
        if (globPatterns == null) {
            return regexPatterns;
        }

        for (String globPattern : globPatterns) {
            globPattern = globPattern.trim();
            // Dots are escaped before '*' becomes ".*", so the dot that this replacement inserts
            // stays a wildcard: "*.pdf" ends as ".*\.pdf". Other regex characters pass through
            // unescaped.
            String regexPattern = globPattern.replace(".", "\\.");
            regexPattern = regexPattern.replace("*", ".*");
            regexPattern = regexPattern.replace("?", ".");
            regexPatterns.add(Pattern.compile(regexPattern, 2));
        }
        return regexPatterns;
    }

    public AppType detectAppType() {
        // WORKPLACE_APP is returned when neither package matches or the SDK lookup throws.
        AppType result = AppType.WORKPLACE_APP;
        try {
            SdkClient sdk = SdkClient.getInstance(true);
            String packageName = sdk.getContext().getPackageName();
            String hostPackage = sdk.getAgentPackageName();
            if (AgentPackages.getSecureBrowserPackageName(hostPackage).equals(packageName)) {
                result = AppType.SECURE_BROWSER;
            } else if (AgentPackages.getDocsPackageName(hostPackage).equals(packageName)) {
                result = AppType.DOCS;
            }
        } catch (SdkException e) {
            Logger.error(TAG, e);
        }
        return result;
    }

    public AppConfig getConfig() {
        if (this.config == null) {
            this.config = ConfigDefaults.DEFAULT;
        }
        return this.config;
    }
}
