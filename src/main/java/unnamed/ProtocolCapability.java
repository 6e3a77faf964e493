package unnamed;

/**
 * What a protocol reader can do beyond reading in order.
 */
public enum ProtocolCapability {
    CAN_OMIT_FIELDS,
    CLONEABLE,
    TAGGED,
    CAN_SEEK
}
