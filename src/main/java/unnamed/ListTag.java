package unnamed;

/**
 * The head of a list or set: how many elements follow and their type.
 */
public final class ListTag {
    public final int count;
    public final DataType elementType;

    public ListTag(int count, DataType elementType) {
        this.count = count;
        this.elementType = elementType;
    }
}
