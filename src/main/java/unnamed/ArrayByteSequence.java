package unnamed;

/**
 * A byte sequence over a byte array that it reads in place.
 */
public abstract class ArrayByteSequence extends ByteSequence {
    public final byte[] bytes;

    public ArrayByteSequence(byte[] bytes) {
        this.bytes = bytes;
    }
}
