/* Stand-in for the device-management SDK: the app configuration the agent pushes to a workplace app. */
package unnamed;

public class AppConfig {
}
