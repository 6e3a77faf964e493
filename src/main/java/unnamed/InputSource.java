package unnamed;

import java.io.Closeable;
import java.io.EOFException;

/**
 * The bytes a protocol reader reads; running out of them is an EOFException.
 */
public interface InputSource extends Closeable {
    byte readByte() throws EOFException;

    /** Fills length bytes of buffer from offset. */
    void read(byte[] buffer, int offset, int length) throws EOFException;

    void skipBytes(int count) throws EOFException;

    boolean isCloneable();

    boolean isSeekable();
}
