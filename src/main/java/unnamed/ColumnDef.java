package unnamed;

/** One column of a TableSchema. */
public final class ColumnDef {
    public final String name;
    public final ColumnType type;

    public ColumnDef(String name, ColumnType type) {
        this.name = name;
        this.type = type;
    }
}
