/* Stand-in for the device-management (MaaS360) SDK: its checked exception. */
package unnamed;

public class SdkException extends Exception {
    public SdkException(String message) {
        super(message);
    }
}
