/* Stand-in for the device-management SDK: the client app's log for the SDK service. */
package unnamed;

public interface ServiceLogger {
    void log(String message);
}
