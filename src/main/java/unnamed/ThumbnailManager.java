/*
 * One shared ThumbnailManager decodes stored thumbnail bytes. It also writes a recent document's
 * thumbnail and properties as a ThumbnailFiles row, keyed by path, in the Room database.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.privenex.common.room.OfficeRoomDataBase;

import java.io.ByteArrayOutputStream;
import java.io.File;

/** The thumbnails of recently opened documents, with their properties (table ThumbnailFiles). */
public class ThumbnailManager {
    private static final ThumbnailManager instance = new ThumbnailManager();

    public static ThumbnailManager getInstance() {
        return instance;
    }

    /**
     * BitmapFactory returns null when the bytes cannot be decoded, and a null array throws at
     * data.length.
     */
    public Bitmap decodeBitmap(Context context, byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** Stores the document's thumbnail (as PNG) in place of any it had. */
    public void saveThumbnail(Context context, String path, Bitmap bitmap, String title, String author, String modifiedBy,
                              int pages, long lastModified, int words) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A null bitmap stores a null bitmapThumbnail rather than an empty PNG.
        if (bitmap != null)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        ContentValues row = new ContentValues();
        // The file name is the path's last segment, so /docs/a.docx gives a.docx.
        row.put("fileName", new File(path).getName());
        row.put("path", path);
        row.put("storageId", "");
        row.put("storageName", "");
        // A null title, author or editor is stored as an empty string.
        row.put("title", title == null ? "" : title);
        row.put("writer", author == null ? "" : author);
        row.put("lastEditor", modifiedBy == null ? "" : modifiedBy);
        row.put("page", pages);
        row.put("word", words);
        row.put("lastModified", lastModified);
        row.put("bitmapThumbnail", bitmap == null ? null : png.toByteArray());
        SupportSQLiteDatabase db = OfficeRoomDataBase.Companion.getInstance(context).getOpenHelper().getWritableDatabase();
        // Deleting the rows with this path first keeps one row per path. CONFLICT_REPLACE also
        // replaces any row that clashes on a unique key.
        db.delete("ThumbnailFiles", "path = ?", new Object[] { path });
        db.insert("ThumbnailFiles", SQLiteDatabase.CONFLICT_REPLACE, row);
    }
}
