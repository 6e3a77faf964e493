package unnamed;

import java.io.IOException;

/**
 * Byte input and output for ByteWriter: holds the failure its writes report.
 */
public final class ByteIo {
    /** A byte write that failed. */
    public static class ByteIoException extends IOException {
    }
}
