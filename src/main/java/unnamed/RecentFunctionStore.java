/*
 * Keeps recently used functions in a database table with title, definition, detail and date
 * columns. The nested helper declares that schema and seeds four entries when the database is
 * created. The store saves a function by updating its date if the title exists and inserting it
 * otherwise, and it loads the list newest first. Each method opens its own database handle and
 * closes it before returning.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.privenex.util.CMLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

public class RecentFunctionStore {

    static public class RecentFunctionDbHelper extends SqliteHelperBase {

        @Override
        public void onCreate(SqlDatabase db) {
            insertDefaultFunctions(db);
        }

        @Override
        public TableSchema getSchema() {

            TableSchema schema = new TableSchema("RecentFunctions",
                    new ColumnDef("title", ColumnType.TEXT),
                    new ColumnDef("definition", ColumnType.TEXT),
                    new ColumnDef("detail", ColumnType.TEXT),
                    new ColumnDef("date", ColumnType.LONG));

            return schema;
        }

        public void insertDefaultFunctions(SqlDatabase db) {

            // The two arrays are paired by index and must stay the same length, because the loop
            // reads both with the same i.
            String[] funcTitleList = { 	"SUM",
                    "AVERAGE",
                    "MAX",
                    "MIN"};
            String[] funcDefList = {	"SUM(number1[,number2],...)",
                    "AVERAGE(number1[,number2],...)",
                    "MAX(number1[,number2],...)",
                    "MIN(number1[,number2],...)"
            };
            int nFuncCount = funcTitleList.length;	// Count

            ContentValues 	initials= new ContentValues();
            // All seeded rows share one timestamp, so ORDER BY date leaves their relative order to
            // the database.
            long 			date = System.currentTimeMillis();

            // Runs backwards, inserting MIN first and SUM last. A failed insert is logged, and the
            // remaining rows are still inserted.
            for(int i = nFuncCount-1; i > -1; i--)
            {
                // One ContentValues object is reused for every row, so it must be cleared before
                // each pass.
                initials.clear();

                initials.put("title", funcTitleList[i]);
                initials.put("definition", funcDefList[i]);
                initials.put("date", date);


                try {
                    db.insert("RecentFunctions", null, initials);
                } catch (Exception e) {
                    CMLog.e("RecentFunctionDBManager", "Insert initial FunctionList fail, title : "+funcTitleList[i]);
                }
            }
        }

        public RecentFunctionDbHelper(Context context ) {
            // Passes the database file name and schema version 3 to the base helper.
            super(context, "PORecentFunctions.db", null, 3);
        }

    }


    public RecentFunctionDbHelper helper = null;

    public RecentFunctionStore(Context context) {
        helper =  new RecentFunctionDbHelper(context);
    }


    /**
     * Reads rows oldest first by date, then reverses the list so the most recent function comes
     * first. Each row becomes a map with "title" and "definition" keys. If an error occurs, it is
     * logged and the rows read so far are still returned.
     */
    public ArrayList<TreeMap<String, String>> loadRecentFunctions() {

        ArrayList<TreeMap<String, String>> recentFunctions = new ArrayList<TreeMap<String, String>>();
        SqlDatabase db = null;

        try {
            db = helper.getReadableDb();
            Cursor cursor = db.rawQuery("SELECT title, definition FROM RecentFunctions ORDER BY date", null);
            try {
                while (cursor.moveToNext()) {
                    String title = cursor.getString(0);
                    String definition = cursor.getString(1);

                    TreeMap<String, String> function = new TreeMap<String, String>();
                    function.put("title", title);
                    function.put("definition", definition);
                    recentFunctions.add(function);
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch(Exception e) {
            CMLog.trace(e.getStackTrace());
        } finally {
            if (db != null) {
                db.close();
            }
        }

        Collections.reverse(recentFunctions);

        return recentFunctions;
    }

    // 함수가 DB에 저장되어 있는지 확인
    public final boolean hasRecentFunction(String title) {
        SqlDatabase db = null;
        // Matches by title alone. Any exception is logged and reported as false.
        try {
            db = helper.getReadableDb();
            Cursor cursor = db.rawQuery("SELECT * FROM RecentFunctions WHERE title=?", new String[]{title});
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    return true;
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch(Exception e) {
            CMLog.trace(e.getStackTrace());
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return false;
    }

    /**
     * Checks existence through hasRecentFunction, which opens and closes its own handle before the
     * writable one is taken here. For an existing title only the date is updated, so the stored
     * definition is kept even if a different one is passed. Returns false only when an exception
     * is caught.
     */
    public boolean saveRecentFunction(String title, String definition) {
        boolean success = true;

        SqlDatabase db = null;

        try {
            boolean has = hasRecentFunction(title);

            db = helper.getWritableDb();	// Write
            long date = System.currentTimeMillis();

            ContentValues values = new ContentValues();

            if( has ) {
                values.put("date", date);

                db.update("RecentFunctions", values, "title=?", new String[]{title});
            } else {
                values.put("title", title);
                values.put("definition", definition);
                values.put("date", date);

                db.insert("RecentFunctions", null, values);	// insert
            }
        } catch(Exception e) {
            success = false;
            CMLog.trace(new Throwable().getStackTrace());
        } finally {
            if( db != null) {
                db.close();
            }
        }

        return success;
    }
    /**
     * Compares against a newly loaded list using TreeMap equality, so entry must hold exactly the
     * title and definition keys with matching values.
     */
    public boolean containsEntry(TreeMap<String, String> entry) {
        return loadRecentFunctions().contains(entry);
    }


}
