/*
 * Stand-in for the rights-management SDK's policy store: the SQLite database of the SDK's cached
 * policies (RmsManager.POLICY_DATABASE). Opening reads its schema, so a file that is not a
 * database fails with SQLite's "file is not a database".
 */
package com.microsoft.rightsmanagement.policies;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import unnamed.RmsManager;

public class RMSPersistentSQLLiteDBHelper {
    public final Context context;
    public SQLiteDatabase database;

    public RMSPersistentSQLLiteDBHelper(Context context) {
        this.context = context;
    }

    public SQLiteDatabase openDataBase() {
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(RmsManager.POLICY_DATABASE).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        try (Cursor c = database.rawQuery("SELECT count(*) FROM sqlite_master", null)) {
            c.moveToFirst();
        }
        return database;
    }

    public void closeDataBase() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
