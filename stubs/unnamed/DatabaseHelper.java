/*
 * Stand-in for the rights-management (RMS) SDK's database helper: the SDK's store of cached
 * policies (RmsManager.POLICY_DATABASE), a SQLCipher database opened through SqlDbUtils.
 */
package unnamed;

import android.content.Context;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        super(context, RmsManager.POLICY_DATABASE, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE policies (id TEXT PRIMARY KEY, policy BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
