package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Decodes the protocol's strings: UTF-8, and UTF-16 little-endian for wide strings.
 */
public final class StringHelper {
    public static String decodeUtf8(byte[] buffer, int offset, int length) {
        return new String(buffer, offset, length, StandardCharsets.UTF_8);
    }

    public static String decodeUtf16(byte[] buffer, int offset, int length) {
        return new String(buffer, offset, length, StandardCharsets.UTF_16LE);
    }
}
