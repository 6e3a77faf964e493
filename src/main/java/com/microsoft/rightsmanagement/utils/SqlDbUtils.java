package com.microsoft.rightsmanagement.utils;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.microsoft.rightsmanagement.exceptions.ProtectionException;
import com.microsoft.rightsmanagement.logger.RMSLogWrapper;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import unnamed.DatabaseHelper;

public class SqlDbUtils {
    private static final String TAG = "SqlDbUtils";

    /**
     * Attempts to open a writable database with the given databaseName. If it does not exist creates
     * an empty one.
     * If database is corrupt, attempts deleting the database and recreating it.
     * If opening fails even the second time throws ProtectionException.
     *
     * @param context      Application context.
     * @param dbHelper     the DatabaseHelper managing the database and its creation.
     * @param databaseName the name of the database to be deleted.
     * @return The opened SQLiteDatabase.
     * @throws ProtectionException If opening fails.
     */
    public static SQLiteDatabase openCreateDataBase(Context context, DatabaseHelper dbHelper,
                                                    String databaseName) throws ProtectionException
    {
        // A null result means getWritableDatabase threw SQLiteException, and the file is then
        // treated as corrupt.
        SQLiteDatabase db = openDataBase(dbHelper, databaseName);
        if (db == null) {
            if (context.getDatabasePath(databaseName) != null) {
                RMSLogWrapper.rmsWarning(TAG, "Delete database: ", databaseName);
                // Deleting the file lets the helper create an empty database on the retry, so
                // anything stored in it is lost.
                context.deleteDatabase(databaseName);
            }
            RMSLogWrapper.rmsTrace(TAG, "Data base was corrupt retrying after deletion.");
            // There is only one retry. A second null falls through to the exception below.
            db = openDataBase(dbHelper, databaseName);
        }
        if (db == null) {
            throw new ProtectionException(TAG, "Database is corrupt, failed deleting and reopening it.");
        }
        return db;
    }

    /**
     * Opens a writable Rights Management database.
     *
     * @param dbHelper     the DatabaseHelper managing the database and its creation.
     * @param databaseName the name of the database.
     * @return The opened SQLiteDatabase on success, null in case of failure.
     */
    private static SQLiteDatabase openDataBase(DatabaseHelper dbHelper, String databaseName) {
        // Only SQLiteException is turned into null. Any other exception propagates to the caller
        // of openCreateDataBase.
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
        } catch (SQLiteException exception) {
            RMSLogWrapper.rmsError("SqlDBUtils", "Exception in opening database");
        }
        return db;
    }
}
