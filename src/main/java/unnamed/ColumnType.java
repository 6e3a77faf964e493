package unnamed;

/** The kinds of column a TableSchema makes, by their SQLite type. */
public enum ColumnType {
    TEXT("TEXT"),
    LONG("INTEGER");

    public final String sqlType;

    ColumnType(String sqlType) {
        this.sqlType = sqlType;
    }
}
