/* Stand-in for the device-management SDK: the SDK service could not start. */
package unnamed;

public class InitializationException extends Exception {
    public InitializationException(String message) {
        super(message);
    }
}
