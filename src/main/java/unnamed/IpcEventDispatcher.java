/*
 * Routes one event, fixed at construction together with an Intent, to the work it triggers when
 * dispatch is called with a service context, the requesting package and a session. Most events
 * build a message through an EventMessages factory and send it to clients with dispatchToClients,
 * tagged with the event. Gateway events first decode a GUID from the intent extras and act only if
 * the registry holds it. Some events enqueue requests on the service context instead, and two are
 * gated on whether the running app is the agent package. Events not listed fall to the default
 * case and do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.zalrenex.maas360.android.ipc.model.Event;

import javax.crypto.BadPaddingException;

public class IpcEventDispatcher extends IpcHandler {

  public final Event event;
  public final Intent intent;

  /**
   * Only the three gateway cases read the intent, and they dereference it and its extras directly,
   * so for those events it must carry the GUID extra.
   */
  public IpcEventDispatcher(Event event, Intent data) {
    this.event = event;
    this.intent = data;
  }

  @Override
  public void dispatch(
      ServiceContext context,
      String requestPackageName,
      Session session)
      throws RemoteException, BadPaddingException, IpcException {
    switch (event) {
      case REMOVE_MDM_CONTROL:
        EventMessages.dispatchToClients(
            EventMessages.removeMdmControl(session, requestPackageName),
            event);
        break;
      case DEVICE_SECURITY_INFO_CHANGE:
        EventMessages.dispatchToClients(
            EventMessages.deviceSecurityInfo(session, requestPackageName),
            event);
        break;
      case SELECTIVE_WIPE_STATUS_CHANGE:
        EventMessages.dispatchToClients(
            EventMessages.selectiveWipeStatus(session, requestPackageName),
            event);
        break;
      case POLICY_CHANGE:
        EventMessages.dispatchToClients(
            EventMessages.policy(session, requestPackageName),
            event);
        break;
      case CONTEXT_CHANGE:
        EventMessages.dispatchToClients(
            EventMessages.context(session, requestPackageName),
            event);
        break;
      case FIRST_PARTY_APP_CONTEXT_CHANGE:
        EventMessages.dispatchToClients(
            EventMessages.firstPartyAppContext(session, requestPackageName),
            event);
        break;
      case USER_INFO_CHANGE:
        EventMessages.dispatchToClients(
            EventMessages.userInfo(session, requestPackageName),
            event);
        break;
      case DEVICE_IDENTITY_ATTRIBUTE_CHANGE:
        EventMessages.dispatchToClients(
            EventMessages.deviceIdentityAttribute(session, requestPackageName),
            event);
        break;
      case CONTAINER_SSO_LOCK_UPDATE:
        // The lock is applied on the service context with event emission turned off. Clients are
        // then notified once, with null data rather than the lock message.
        context.applySsoLock(
            EventMessages.containerSsoLock(session, requestPackageName), /*emitEvent=*/false);
        // Dispatch this event with a null data
        EventMessages.dispatchToClients(null, event);
        break;
      case APP_CONFIG_UPDATE:
        EventMessages.dispatchToClients(
            EventMessages.appConfig(session, requestPackageName), event);
        break;
      case PIM_APP_CONFIG_UPDATE:
        EventMessages.dispatchToClients(
            EventMessages.pimAppConfig(session, requestPackageName), event);
        break;
      case DOCS_APP_CONFIG_UPDATE:
        EventMessages.dispatchToClients(
            EventMessages.docsAppConfig(session, requestPackageName), event);
        break;
      case BROWSER_APP_CONFIG_UPDATE:
        EventMessages.dispatchToClients(
            EventMessages.browserAppConfig(session, requestPackageName), event);
        break;
      // A login status change sends the same context message as CONTEXT_CHANGE.
      case SHARED_DEVICE_LOGIN_STATUS_CHANGE:
        EventMessages.dispatchToClients(
            EventMessages.context(session, requestPackageName),
            event);
        break;
      case DEVICE_NETWORK_STATE_UPDATE:
        EventMessages.dispatchToClients(
            EventMessages.deviceNetworkState(session, requestPackageName),
            event);
        break;
      case MAAS360_GATEWAY_STATUS_CHANGE:
        // Only dispatch when the gateway is registered
        Bundle bundle = intent.getExtras();
        String encodedGatewayGuid =
            bundle.getString("GATEWAY_GUID_INTENT_EXTRA_STRING");
        // The extra is decoded by SecretCodec.decode with the requesting package name as an input,
        // and the result becomes the GUID string used for the registry lookup.
        String gatewayGuid =
            new String(SecretCodec.decode(requestPackageName, encodedGatewayGuid));
        // A GUID the registry does not hold is dropped silently, so clients are not told about
        // unregistered gateways.
        if (((GatewayRegistry) context.getRegistry()).isRegistered(gatewayGuid)) {
          EventMessages.dispatchToClients(
              EventMessages.gatewayStatus(
                  session, requestPackageName, context, gatewayGuid),
              event);
        }
        break;
      case FORCE_AUTHENTICATION:
        // Nothing is sent to clients here; a ForceAuthenticationRequest is enqueued on the service
        // context instead.
        context.enqueue(new ForceAuthenticationRequest());
        break;
      case MAAS_SUPPORT_INFO_UPDATE:
        String agentTargetPackage = context.getTargetPackage();
        Context clientContext = context.getContext();
        // Sent only when AgentPackages.isAgentPackage accepts the running app's package with the
        // target package, the opposite test to the certificate pinning case below.
        if (AgentPackages.isAgentPackage(
            clientContext.getPackageName(), agentTargetPackage)) {
          EventMessages.dispatchToClients(
              EventMessages.maasSupportInfo(session, requestPackageName), event);
        }
        break;
      case THIRD_PARTY_CERT_PINNING_INFO_CHANGE:
        // Not dispatched when running inside the agent package itself
        if (!AgentPackages.isAgentPackage(
            context.getContext().getPackageName(), context.getTargetPackage())) {
          EventMessages.dispatchToClients(
              EventMessages.thirdPartyCertPinning(session, requestPackageName), event);
        }
        break;
      case GATEWAY_WEBSITE_AUTH_CANCEL:
        Bundle bundleReceived = intent.getExtras();
        String gatewayGUUID =
            bundleReceived.getString("GATEWAY_GUID_INTENT_EXTRA_STRING");
        String gatewayGUID =
            new String(SecretCodec.decode(requestPackageName, gatewayGUUID));
        if (((GatewayRegistry) context.getRegistry()).isRegistered(gatewayGUID)) {
          // As in the status case, a cancel for an unregistered gateway is dropped; when sent, the
          // event carries no data.
          EventMessages.dispatchToClients(null, event);
        }
        break;
      case KIOSK_APP_CONFIG_UPDATE:
        EventMessages.dispatchToClients(
            EventMessages.kioskAppConfig(session, requestPackageName), event);
        break;
      case SHOW_GATEWAY_CREDS_ACTIVITY:
        // Only launch when the gateway is registered
        Bundle b = intent.getExtras();
        String encodedGateway =
            b.getString("GATEWAY_GUID_INTENT_EXTRA_STRING");
        String gGuid =
            new String(SecretCodec.decode(requestPackageName, encodedGateway));
        if (((GatewayRegistry) context.getRegistry()).isRegistered(gGuid)) {
          // Instead of notifying clients, a registered gateway leads to a GatewayCredsRequest for
          // that GUID being enqueued on the service context.
          context.enqueue(new GatewayCredsRequest(gGuid));
        }
        break;
      default:
        break;
    }
  }

  @Override
  public Event getEvent() {
    // Returns the event given at construction, which decides the branch taken in dispatch.
    return event;
  }
}
