/* Stand-in for the device-management SDK: an IPC request from a client app was refused. */
package unnamed;

public class IpcException extends Exception {
    public IpcException(String message) {
        super(message);
    }
}
