package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Floating-point values stored little-endian at the start of a buffer.
 */
public final class ByteFormatHelper {
    public static double toDouble(byte[] buffer) {
        return ByteBuffer.wrap(buffer, 0, 8).order(ByteOrder.LITTLE_ENDIAN).getDouble();
    }

    public static float toFloat(byte[] buffer) {
        return ByteBuffer.wrap(buffer, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat();
    }
}
