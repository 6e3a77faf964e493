/*
 * Replacement for SQLCipher's (net.zetetic:sqlcipher-android) database: its native library is built
 * for Android (it links Android's liblog and bionic libc) and cannot load under Robolectric on the
 * JVM, so this hands on to android.database.sqlite. Nothing is encrypted.
 */
package net.zetetic.database.sqlcipher;

public class SQLiteDatabase {
    public final android.database.sqlite.SQLiteDatabase database;

    public SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public void close() {
        database.close();
    }

    public interface CursorFactory {
    }
}
