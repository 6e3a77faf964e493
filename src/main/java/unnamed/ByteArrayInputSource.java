/*
 * Serves bytes in order from a window of an array, from offset up to offset plus length, and
 * throws EOFException instead of reading past the window's end.
 */
package unnamed;

import java.io.EOFException;

/**
 * Reads a range of a byte array.
 */
public final class ByteArrayInputSource implements InputSource {
    private final byte[] bytes;
    private final int end;
    private int position;

    public ByteArrayInputSource(byte[] bytes, int offset, int length) {
        this.bytes = bytes;
        this.position = offset;
        this.end = offset + length;
    }

    /**
     * Compares count with the bytes left rather than computing position + count, so a huge count
     * cannot overflow, and a negative count fails as well. With offset 4 and length 10, end is 14;
     * after 8 bytes are read, 2 remain and a request for 3 throws.
     */
    private void require(int count) throws EOFException {
        if (count < 0 || count > end - position) {
            throw new EOFException("End of input: " + count + " bytes wanted, " + (end - position) + " left");
        }
    }

    @Override
    public byte readByte() throws EOFException {
        require(1);
        return bytes[position++];
    }

    @Override
    public void read(byte[] buffer, int offset, int length) throws EOFException {
        require(length);
        System.arraycopy(bytes, position, buffer, offset, length);
        position += length;
    }

    @Override
    public void skipBytes(int count) throws EOFException {
        require(count);
        position += count;
    }

    @Override
    public boolean isCloneable() {
        return true;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public void close() {
    }
}
