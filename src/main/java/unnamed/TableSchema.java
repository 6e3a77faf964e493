/*
 * Holds one table's name and columns and builds the CREATE TABLE statement that SqliteHelperBase
 * runs.
 */
package unnamed;

/** The one table of a SqliteHelperBase database: its name and columns. */
public final class TableSchema {
    public final String name;
    public final ColumnDef[] columns;

    public TableSchema(String name, ColumnDef... columns) {
        this.name = name;
        this.columns = columns;
    }

    public String getCreateSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
        for (int i = 0; i < columns.length; i++) {
            // Each column is written as "name sqlType" and joined by ", ". Columns a and b of
            // table t give "CREATE TABLE IF NOT EXISTS t (a A, b B)".
            sql.append(i > 0 ? ", " : "").append(columns[i].name).append(' ').append(columns[i].type.sqlType);
        }
        return sql.append(')').toString();
    }
}
