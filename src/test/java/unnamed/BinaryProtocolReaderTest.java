/*
 * Tests feed hand-built byte streams to BinaryProtocolReader.forBytes and check field headers,
 * scalar and string reads, skipping of containers, and EOFException on truncated input. put
 * appends to the shared out buffer and returns this, so calls chain. Each test builds its whole
 * input before creating a reader over out's bytes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class BinaryProtocolReaderTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /**
     * Each int is written as its low byte only.
     */
    private BinaryProtocolReaderTest put(int... bytes) {
        for (int b : bytes) {
            out.write(b);
        }
        return this;
    }

    private BinaryProtocolReaderTest put(byte[] bytes) {
        out.write(bytes, 0, bytes.length);
        return this;
    }

    /**
     * Reads one field header and checks both its type and its id.
     */
    private static void expectField(BinaryProtocolReader reader, DataType type, int id) throws EOFException {
        FieldTag tag = reader.readFieldBegin();
        assertEquals(type, tag.type);
        assertEquals(id, tag.id);
    }

    @Test
    public void readsAMessageAndSkipsWhatItDoesNotWant() throws Exception {
        // The varint 0xAC 0x02 gives 0x2C + (0x02 << 7) = 44 + 256 = 300.
        put(0x25, 0xAC, 0x02);                                        // field 1, uint32 300
        put(0x49, 3).put("abc".getBytes(StandardCharsets.UTF_8));     // field 2, string
        // The int32 value 5 decodes to -3 under zigzag encoding (odd n gives -(n + 1) / 2).
        put(0xD0, 20, 0x05);                                           // field 20 (one-byte id), int32 -3
        // The two-byte id comes low byte first, 0x34 then 0x12, and the int64 value 1 decodes to
        // -1 under zigzag.
        put(0xF1, 0x34, 0x12, 0x01);                                   // field 0x1234 (two-byte id), int64 -1
        put(0x6B, 9, 2, 1, 'x', 1, 'y');                               // field 3, list of two strings: skipped
        put(0x92, 2).put("hi".getBytes(StandardCharsets.UTF_16LE));    // field 4, wide string
        // Field 5, double: 1.5 as eight little-endian bytes.
        put(0xA8).put(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(1.5).array());
        put(0x4D, 9, 3, 1, 1, 'k', 7);                                 // field 2, map string->uint8: skipped
        put(0x2A, 0x22, 5, 0x01, 0x00);                                // field 1, struct {base; 1: bool}: skipped
        // A zero byte ends the message and is read as BT_STOP with id 0.
        put(0x00);

        BinaryProtocolReader reader = BinaryProtocolReader.forBytes(out.toByteArray());
        expectField(reader, DataType.BT_UINT32, 1);
        assertEquals(300, reader.readUInt32());
        expectField(reader, DataType.BT_STRING, 2);
        assertEquals("abc", reader.readString());
        expectField(reader, DataType.BT_INT32, 20);
        assertEquals(-3, reader.readInt32());
        expectField(reader, DataType.BT_INT64, 0x1234);
        assertEquals(-1L, reader.readInt64());
        expectField(reader, DataType.BT_LIST, 3);
        reader.skip(DataType.BT_LIST);
        expectField(reader, DataType.BT_WSTRING, 4);
        assertEquals("hi", reader.readWString());
        expectField(reader, DataType.BT_DOUBLE, 5);
        assertEquals(1.5, reader.readDouble(), 0);
        expectField(reader, DataType.BT_MAP, 2);
        reader.skip(DataType.BT_MAP);
        expectField(reader, DataType.BT_STRUCT, 1);
        reader.skip(DataType.BT_STRUCT);
        expectField(reader, DataType.BT_STOP, 0);
        // The stop byte was the last input, so any further read hits end of input.
        assertThrows(EOFException.class, reader::readUInt8);
    }

    @Test
    public void longStringsGrowTheBufferAndTruncatedInputFails() throws Exception {
        byte[] text = new byte[300];
        java.util.Arrays.fill(text, (byte) 'z');
        // The length 300 again uses the varint 0xAC 0x02, followed by 300 ASCII bytes.
        put(0xAC, 0x02).put(text);
        assertEquals(new String(text, StandardCharsets.US_ASCII), BinaryProtocolReader.forBytes(out.toByteArray()).readString());
        // The length says 5 but only one byte follows.
        assertThrows(EOFException.class, () -> BinaryProtocolReader.forBytes(new byte[] {5, 'a'}).readString());
        // Four 0xFF bytes and 0x07 give 28 one-bits plus 7 << 28, a length of 0xFFFFFFFF; with no
        // data behind it the read must end in EOFException.
        assertThrows(EOFException.class, () -> BinaryProtocolReader.forBytes(new byte[] {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
                (byte) 0xFF, 0x07}).readWString());
    }
}
