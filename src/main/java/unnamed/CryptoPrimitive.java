package unnamed;

/**
 * The primitive that CryptoPrimitiveWrapper takes from a primitive set and hands back, wrapped, as the same type.
 */
public interface CryptoPrimitive {
}
