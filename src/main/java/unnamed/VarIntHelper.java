package unnamed;

import java.io.EOFException;

/**
 * Variable-length integers (seven bits a byte, low bits first, the high bit set on all bytes but the last) and the
 * zigzag mapping of signed values onto them.
 */
public final class VarIntHelper {
    public static short readVarUInt16(InputSource input) throws EOFException {
        return (short) readVarUInt64(input);
    }

    public static int readVarUInt32(InputSource input) throws EOFException {
        return (int) readVarUInt64(input);
    }

    public static long readVarUInt64(InputSource input) throws EOFException {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = input.readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new EOFException("Malformed variable-length integer");
    }

    public static short decodeZigzag16(short value) {
        int v = value & 0xFFFF;
        return (short) ((v >>> 1) ^ -(v & 1));
    }

    public static int decodeZigzag32(int value) {
        return (value >>> 1) ^ -(value & 1);
    }

    public static long decodeZigzag64(long value) {
        return (value >>> 1) ^ -(value & 1);
    }
}
