/*
 * Wraps a platform SQLiteDatabase for SqliteHelperBase callers; each method passes its arguments
 * straight to the wrapped connection and returns that call's result unchanged.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** An open connection of a SqliteHelperBase database. */
public final class SqlDatabase {
    private final SQLiteDatabase db;

    /**
     * SqliteHelperBase builds these around the connections it opens and the one it creates.
     */
    SqlDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    public Cursor rawQuery(String sql, String[] args) {
        return db.rawQuery(sql, args);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public void close() {
        db.close();
    }
}
