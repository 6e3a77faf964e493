/*
 * Skips a value by reading it and discarding the result. Each listed scalar takes one read of its
 * own type. A map reads its header, skips each key and value through the reader's own skip, so
 * nested values can use that reader's shortcuts, and then reads the container end. Every type not
 * listed throws IllegalArgumentException.
 */
package unnamed;

import java.io.EOFException;

/**
 * Reads past a scalar or a map by reading it; a reader's skip falls back on this for the types it has no shortcut
 * for.
 */
public final class ProtocolHelper {
    public static void skipValue(ProtocolReader reader, DataType type) throws EOFException {
        switch (type) {
            case BT_BOOL:
                reader.readBool();
                break;
            case BT_UINT8:
                reader.readUInt8();
                break;
            case BT_INT8:
                reader.readInt8();
                break;
            case BT_UINT16:
                reader.readUInt16();
                break;
            case BT_INT16:
                reader.readInt16();
                break;
            case BT_UINT32:
                reader.readUInt32();
                break;
            case BT_INT32:
                reader.readInt32();
                break;
            case BT_UINT64:
                reader.readUInt64();
                break;
            case BT_INT64:
                reader.readInt64();
                break;
            case BT_FLOAT:
                reader.readFloat();
                break;
            case BT_DOUBLE:
                reader.readDouble();
                break;
            case BT_MAP: {
                MapTag tag = reader.readMapBegin();
                // For example, a map with count 2 runs skip(key), skip(value), skip(key),
                // skip(value) in that order.
                for (int i = 0; i < tag.count; i++) {
                    reader.skip(tag.keyType);
                    reader.skip(tag.valueType);
                }
                reader.readContainerEnd();
                break;
            }
            default:
                throw new IllegalArgumentException("Cannot skip a value of type " + type);
        }
    }
}
