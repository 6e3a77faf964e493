package unnamed;

/**
 * A failed credential operation, with the type string that names the kind of failure.
 */
public abstract class CredentialException extends Exception {
    public final String type;

    public CredentialException(String type) {
        super(type);
        this.type = type;
    }
}
