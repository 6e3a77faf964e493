package unnamed;

/**
 * The type codes of the tagged binary protocol, as written in field tags and container headers.
 */
public enum DataType {
    BT_STOP(0), BT_STOP_BASE(1), BT_BOOL(2), BT_UINT8(3), BT_UINT16(4), BT_UINT32(5), BT_UINT64(6), BT_FLOAT(7),
    BT_DOUBLE(8), BT_STRING(9), BT_STRUCT(10), BT_LIST(11), BT_SET(12), BT_MAP(13), BT_INT8(14), BT_INT16(15),
    BT_INT32(16), BT_INT64(17), BT_WSTRING(18);

    private final int value;

    DataType(int value) {
        this.value = value;
    }

    public static DataType fromValue(int value) {
        for (DataType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown data type: " + value);
    }
}
