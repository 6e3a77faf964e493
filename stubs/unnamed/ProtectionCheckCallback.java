/* Stand-in for the rights-management SDK wrapper: the answer of a protection check. */
package unnamed;

public interface ProtectionCheckCallback {
    void onResult(boolean isRmsProtected);
}
