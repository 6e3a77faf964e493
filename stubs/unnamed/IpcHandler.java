/* Stand-in for the device-management SDK: one IPC request the SDK service handles for a client app. */
package unnamed;

import android.os.RemoteException;

import com.zalrenex.maas360.android.ipc.model.Event;

import javax.crypto.BadPaddingException;

public abstract class IpcHandler {
    public abstract void dispatch(ServiceContext context, String requestPackageName, Session session)
            throws RemoteException, BadPaddingException, IpcException;

    public abstract Event getEvent();
}
