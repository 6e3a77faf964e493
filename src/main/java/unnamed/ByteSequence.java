package unnamed;

/**
 * An unchangeable sequence of bytes: read one byte, the size, where it starts in its array, and copy a part out.
 */
public abstract class ByteSequence {
    public abstract byte byteAt(int index);

    /** As byteAt, without the bounds check. */
    public abstract byte unsafeByteAt(int index);

    public abstract int size();

    public abstract int getOffset();

    /** Copies length bytes from sourceOffset of this sequence to targetOffset of target. */
    public abstract void copyTo(byte[] target, int sourceOffset, int targetOffset, int length);

    /**
     * Checks that start..end is a range of an array of the given size and returns its length.
     */
    public static int checkRange(int start, int end, int size) {
        int length = end - start;
        if ((start | end | length | (size - end)) < 0) {
            if (start < 0) {
                throw new IndexOutOfBoundsException("Beginning index: " + start + " < 0");
            }
            if (end < start) {
                throw new IndexOutOfBoundsException("Beginning index larger than ending index: " + start + ", " + end);
            }
            throw new IndexOutOfBoundsException("End index: " + end + " > " + size);
        }
        return length;
    }
}
