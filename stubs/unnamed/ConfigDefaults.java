/* Stand-in for the device-management SDK: the configuration an app has before the agent pushes one. */
package unnamed;

public class ConfigDefaults {
    public static final AppConfig DEFAULT = new AppConfig();
}
