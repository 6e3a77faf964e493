/*
 * Credential exception that always carries the androidx.credentials operation-error type string.
 */
package unnamed;

public final class CredentialOperationError extends CredentialException {

    public CredentialOperationError() {
        super("androidx.credentials.TYPE_OPERATION_ERROR");
    }
}
