package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A database of one table, described by getSchema(): the table is made when the database is
 * created (then onCreate may fill it) and made anew when the version changes.
 */
public abstract class SqliteHelperBase extends SQLiteOpenHelper {

    protected SqliteHelperBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public abstract TableSchema getSchema();

    /** The table has just been made. */
    public abstract void onCreate(SqlDatabase db);

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(getSchema().getCreateSql());
        onCreate(new SqlDatabase(db));
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + getSchema().name);
        onCreate(db);
    }

    public SqlDatabase getReadableDb() {
        return new SqlDatabase(getReadableDatabase());
    }

    public SqlDatabase getWritableDb() {
        return new SqlDatabase(getWritableDatabase());
    }
}
