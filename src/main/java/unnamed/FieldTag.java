package unnamed;

/**
 * The head of a field: its value's type and its id.
 */
public final class FieldTag {
    public final DataType type;
    public final int id;

    public FieldTag(DataType type, int id) {
        this.type = type;
        this.id = id;
    }
}
