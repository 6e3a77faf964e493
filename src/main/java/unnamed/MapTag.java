package unnamed;

/**
 * The head of a map: how many entries follow and the types of their keys and values.
 */
public final class MapTag {
    public final int count;
    public final DataType keyType;
    public final DataType valueType;

    public MapTag(int count, DataType keyType, DataType valueType) {
        this.count = count;
        this.keyType = keyType;
        this.valueType = valueType;
    }
}
