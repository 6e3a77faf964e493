/*
 * Stand-in for the device-management SDK: builds the payload of each agent event from the session and
 * hands it to the client app's listener (the ServiceCallbacks the SDK service was started with).
 */
package unnamed;

import android.os.Bundle;

import com.zalrenex.maas360.android.ipc.model.Event;

public class EventMessages {
    public static void dispatchToClients(Bundle payload, Event event) {
        ServiceContext context = ServiceContext.current();
        if (context != null && context.callbacks != null) {
            context.callbacks.onEvent(event, payload);
        }
    }

    public static Bundle removeMdmControl(Session s, String pkg) { return s.payload("removeMdmControl", pkg); }

    public static Bundle deviceSecurityInfo(Session s, String pkg) { return s.payload("deviceSecurityInfo", pkg); }

    public static Bundle selectiveWipeStatus(Session s, String pkg) { return s.payload("selectiveWipeStatus", pkg); }

    public static Bundle policy(Session s, String pkg) { return s.payload("policy", pkg); }

    public static Bundle context(Session s, String pkg) { return s.payload("context", pkg); }

    public static Bundle firstPartyAppContext(Session s, String pkg) { return s.payload("firstPartyAppContext", pkg); }

    public static Bundle userInfo(Session s, String pkg) { return s.payload("userInfo", pkg); }

    public static Bundle deviceIdentityAttribute(Session s, String pkg) { return s.payload("deviceIdentityAttribute", pkg); }

    public static Bundle containerSsoLock(Session s, String pkg) { return s.payload("containerSsoLock", pkg); }

    public static Bundle appConfig(Session s, String pkg) { return s.payload("appConfig", pkg); }

    public static Bundle pimAppConfig(Session s, String pkg) { return s.payload("pimAppConfig", pkg); }

    public static Bundle docsAppConfig(Session s, String pkg) { return s.payload("docsAppConfig", pkg); }

    public static Bundle browserAppConfig(Session s, String pkg) { return s.payload("browserAppConfig", pkg); }

    public static Bundle deviceNetworkState(Session s, String pkg) { return s.payload("deviceNetworkState", pkg); }

    public static Bundle maasSupportInfo(Session s, String pkg) { return s.payload("maasSupportInfo", pkg); }

    public static Bundle thirdPartyCertPinning(Session s, String pkg) { return s.payload("thirdPartyCertPinning", pkg); }

    public static Bundle kioskAppConfig(Session s, String pkg) { return s.payload("kioskAppConfig", pkg); }

    public static Bundle gatewayStatus(Session s, String pkg, ServiceContext context, String gatewayGuid) {
        Bundle b = s.payload("gatewayStatus", pkg);
        b.putString("gatewayGuid", gatewayGuid);
        return b;
    }
}
