/*
 * Decodes a tagged binary stream from an InputSource. Integers wider than a byte arrive as
 * variable-length values, and the signed ones are passed through the VarIntHelper zigzag decoders.
 * Doubles and floats arrive as fixed 8- and 4-byte blocks, and strings as a length prefix followed
 * by UTF-8 bytes or two-byte units. Struct fields start with a one-byte header whose low five bits
 * give the DataType. Maps and lists start with their element types and a count, and skip uses
 * these headers to step over whole values without decoding them. One growable byte array is shared
 * by the fixed-width and string reads, and each result is built from it before the next read
 * reuses it.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

public class BinaryProtocolReader extends ProtocolReader {
    public final ProtocolVersion version;
    public final InputSource input;

    /**
     * Scratch space shared by readDouble, readFloat and the string reads. It starts at 64 bytes
     * and only ever grows, so one long string leaves a large array in place for later reads.
     */
    public byte[] buffer;

    /**
     * Stream readers are always built with ProtocolVersion.ONE, and within this class the version
     * is used only by toString.
     */
    public static BinaryProtocolReader forStream(InputSource input) {
        return new BinaryProtocolReader(ProtocolVersion.ONE, input);
    }

    public static BinaryProtocolReader forBytes(byte[] bytes) {
        return forBytesRange(bytes, 0, bytes.length);
    }

    public static BinaryProtocolReader forBytesRange(byte[] bytes, int offset, int length) {
        return forStream(new ByteArrayInputSource(bytes, offset, length));
    }

    public BinaryProtocolReader(final ProtocolVersion version, final InputSource input) {
        this.version = version;
        this.input = input;
        this.buffer = new byte[64];
    }

    @Override
    public boolean readBool() throws EOFException {
        // Any nonzero byte counts as true, not just 1.
        return readUInt8() != 0;
    }

    @Override
    public byte readUInt8() throws EOFException {
        // readUInt8 and readInt8 both return the raw Java byte, which is signed, so a stored 200
        // comes back as -56. Callers that need 0 to 255 mask it with 0xFF, as readFieldBegin does.
        return input.readByte();
    }

    @Override
    public byte readInt8() throws EOFException {
        return input.readByte();
    }

    @Override
    public short readInt16() throws EOFException {
        // The value is read as an unsigned varint and then decoded by VarIntHelper.decodeZigzag16.
        // readInt32 and readInt64 follow the same two steps.
        return VarIntHelper.decodeZigzag16(readUInt16());
    }

    @Override
    public short readUInt16() throws EOFException {
        return VarIntHelper.readVarUInt16(input);
    }

    @Override
    public int readInt32() throws EOFException {
        return VarIntHelper.decodeZigzag32(readUInt32());
    }

    @Override
    public int readUInt32() throws EOFException {
        return VarIntHelper.readVarUInt32(input);
    }

    @Override
    public long readInt64() throws EOFException {
        return VarIntHelper.decodeZigzag64(readUInt64());
    }

    @Override
    public long readUInt64() throws EOFException {
        return VarIntHelper.readVarUInt64(input);
    }

    @Override
    public double readDouble() throws EOFException {
        // ensureBuffer may replace the array without copying it, which does not matter here
        // because all 8 bytes are read fresh into positions 0 to 7 before conversion.
        ensureBuffer(8);
        input.read(buffer, 0, 8);
        return ByteFormatHelper.toDouble(buffer);
    }

    @Override
    public float readFloat() throws EOFException {
        ensureBuffer(4);
        input.read(buffer, 0, 4);
        return ByteFormatHelper.toFloat(buffer);
    }

    @Override
    public String readString() throws EOFException {
        // size is a byte count. A negative value is rejected in readIntoBuffer, and zero returns
        // without touching the buffer.
        final int size = VarIntHelper.readVarUInt32(input);

        if (size == 0) {
            return "";
        }

        readIntoBuffer(size);

        // Only the first size bytes are decoded, because bytes past them may be left over from an
        // earlier, longer read.
        return StringHelper.decodeUtf8(buffer, 0, size);
    }

    @Override
    public String readWString() throws EOFException {
        final int count = VarIntHelper.readVarUInt32(input);

        // The upper bound keeps count << 1 from overflowing int: 1073741823 units give 2147483646
        // bytes.
        if (count < 0 || count > Integer.MAX_VALUE / 2) {
            throw new EOFException("Invalid string length: " + count);
        }

        // Each unit takes two bytes, so a count of 3 reads 6 bytes.
        final int size = count << 1;

        if (size == 0) {
            return "";
        }

        readIntoBuffer(size);

        return StringHelper.decodeUtf16(buffer, 0, size);
    }

    @Override
    public void readContainerEnd() {
        // Do nothing
    }

    @Override
    public FieldTag readFieldBegin() throws EOFException {
        final DataType stop = DataType.BT_STOP;
        final byte b = input.readByte();
        final DataType type = DataType.fromValue(b & 0x1F);
        // Example: header 0x45 gives type 5 and fieldId 2. Header 0xC3 followed by 0x90 gives type
        // 3 and fieldId 144. Header 0xE3 followed by 0x34 and 0x12 gives type 3 and fieldId 0x1234
        // = 4660, low byte first.
        final int id = b & 0xE0;
        final int fieldId;

        // The upper three bits hold the field id, or mark a one- or two-byte id that follows
        if (id == 0xE0) {
            fieldId = (input.readByte() & 0xFF) | ((input.readByte() & 0xFF) << 8);
        } else if (id == 0xC0) {
            fieldId = input.readByte() & 0xFF;
        } else {
            fieldId = id >> 5;
        }

        return new FieldTag(type, fieldId);
    }

    @Override
    public MapTag readMapBegin() throws EOFException {
        // Key and value types are single bytes, and count is an unsigned varint read through
        // readUInt32.
        final DataType keyType = DataType.fromValue(readUInt8());
        final DataType valueType = DataType.fromValue(readUInt8());
        final int count = readUInt32();
        return new MapTag(count, keyType, valueType);
    }

    @Override
    public ListTag readListBegin() throws EOFException {
        final DataType elementType = DataType.fromValue(readUInt8());
        final int count = readUInt32();
        return new ListTag(count, elementType);
    }

    @Override
    public void skip(final DataType type) throws EOFException {
        switch (type) {
            case BT_STRING: {
                final int len = readUInt32();
                input.skipBytes(len);
                break;
            }
            case BT_WSTRING: {
                // The count is in two-byte units, so it is doubled into a byte count before
                // skipping.
                final int len = readUInt32() << 1;
                input.skipBytes(len);
                break;
            }
            case BT_SET:
            case BT_LIST: {
                skipList();
                break;
            }
            case BT_STRUCT: {
                // Fields are skipped until a BT_STOP_BASE or BT_STOP header. After BT_STOP_BASE
                // the outer loop starts on the next section, so a struct with several base
                // sections is consumed through to its final BT_STOP.
                FieldTag field;
                do {
                    field = readFieldBegin();
                    while (field.type != DataType.BT_STOP && field.type != DataType.BT_STOP_BASE) {
                        skip(field.type);
                        readFieldEnd();
                        field = readFieldBegin();
                    }
                } while (field.type != DataType.BT_STOP);
                break;
            }
            default: {
                // Every other type is handed to ProtocolHelper.skipValue with this reader.
                ProtocolHelper.skipValue(this, type);
                break;
            }
        }
    }

    public final void skipList() throws EOFException {
        final ListTag tag = readListBegin();

        // Single-byte elements are skipped with one skipBytes call of count bytes. Any other
        // element type is skipped one by one through skip, which recurses into nested lists, sets
        // and structs.
        if (tag.elementType == DataType.BT_UINT8 || tag.elementType == DataType.BT_INT8) {
            input.skipBytes(tag.count);
        } else {
            for (int i = 0; i < tag.count; i++) {
                skip(tag.elementType);
            }
        }

        // Called to keep the begin and end calls paired, even though this reader reads nothing at
        // a container end.
        readContainerEnd();
    }

    @Override
    public boolean hasCapability(final ProtocolCapability type) {
        // CLONEABLE and CAN_SEEK depend on the InputSource, and omitted fields and tags are always
        // supported. Any other capability is answered by ProtocolReader.
        switch (type) {
            case CAN_OMIT_FIELDS:
                return true;
            case CLONEABLE:
                return input.isCloneable();
            case TAGGED:
                return true;
            case CAN_SEEK:
                return input.isSeekable();
            default:
                return super.hasCapability(type);
        }
    }

    @Override
    public void close() throws IOException {
        input.close();
    }

    @Override
    public String toString() {
        return String.format("[%s version=%d]", getClass().getName(), version.getValue());
    }

    /**
     * Grows the array to exactly size without keeping its old contents, so callers must overwrite
     * the bytes they use.
     */
    public final void ensureBuffer(int size) {
        if (buffer.length < size) {
            buffer = new byte[size];
        }
    }

    /**
     * Grows the buffer while filling it, keeping the bytes read so far, and each pass reads the
     * next chunk. Example with a 64-byte buffer and size 200: read 64, grow to 128 and read 64
     * more, then grow to min(200, 256) = 200 and read the last 72. A buffer already at least size
     * long is filled in one read.
     */
    private void readIntoBuffer(int size) throws EOFException {
        if (size < 0) {
            throw new EOFException("Invalid string length: " + size);
        }
        int filled = 0;
        while (filled < size) {
            if (buffer.length <= filled) {
                buffer = Arrays.copyOf(buffer, (int) Math.min(size, Math.max(64L, (long) filled * 2)));
            }
            final int n = Math.min(size, buffer.length) - filled;
            input.read(buffer, filled, n);
            filled += n;
        }
    }

}
