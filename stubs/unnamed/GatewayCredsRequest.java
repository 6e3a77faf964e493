/* Stand-in for the device-management SDK: a request to show the gateway's credentials screen. */
package unnamed;

public class GatewayCredsRequest {
    public final String gatewayGuid;

    public GatewayCredsRequest(String gatewayGuid) {
        this.gatewayGuid = gatewayGuid;
    }
}
