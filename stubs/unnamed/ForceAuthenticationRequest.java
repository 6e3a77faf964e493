/* Stand-in for the device-management SDK: a request that the user authenticates again. */
package unnamed;

public class ForceAuthenticationRequest {
}
