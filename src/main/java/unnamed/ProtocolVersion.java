package unnamed;

/**
 * The version of the tagged binary protocol a reader speaks.
 */
public enum ProtocolVersion {
    ONE(1);

    private final int value;

    ProtocolVersion(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
