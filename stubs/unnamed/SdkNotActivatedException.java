/* Stand-in for the device-management (MaaS360) SDK: thrown when the SDK has no activated agent. */
package unnamed;

public class SdkNotActivatedException extends SdkException {
    public SdkNotActivatedException(String message) {
        super(message);
    }
}
