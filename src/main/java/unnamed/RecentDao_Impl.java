/*
 * Implements RecentDao on Room's runtime classes. Insert and update share one binding of the
 * entity's eight columns in a fixed order. getByPath maps the first matching row back into an
 * entity. Each write runs in its own transaction, which is marked successful only if the adapter
 * returns without throwing, so a failed write leaves nothing behind. The read runs outside a
 * transaction.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privenex.common.room.recent.HomeRecentDBEntity;

import java.util.Collections;
import java.util.List;

/** RecentDao over OfficeRoomDataBase, in the shape Room generates. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentDao_Impl implements RecentDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<HomeRecentDBEntity> __insertionAdapterOfHomeRecentDBEntity;
    private final EntityDeletionOrUpdateAdapter<HomeRecentDBEntity> __updateAdapterOfHomeRecentDBEntity;

    public RecentDao_Impl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHomeRecentDBEntity = new EntityInsertionAdapter<HomeRecentDBEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR ABORT makes a constraint conflict, such as an id already present, throw
                // instead of replacing the row, and the transaction then ends unsuccessful.
                return "INSERT OR ABORT INTO `RecentFiles` (`id`,`fileName`,`path`,`size`,`lastAccessed`,`thumbnailDrawableId`,`isDirectory`,`isFavorite`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull HomeRecentDBEntity entity) {
                bindColumns(statement, entity);
            }
        };
        this.__updateAdapterOfHomeRecentDBEntity = new EntityDeletionOrUpdateAdapter<HomeRecentDBEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Every column is rewritten, id included. The entity's id is bound again as
                // parameter 9 for the WHERE clause. With a null id, `id` = NULL matches no row, so
                // nothing changes.
                return "UPDATE OR ABORT `RecentFiles` SET `id` = ?,`fileName` = ?,`path` = ?,`size` = ?,`lastAccessed` = ?,`thumbnailDrawableId` = ?,`isDirectory` = ?,`isFavorite` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull HomeRecentDBEntity entity) {
                bindColumns(statement, entity);
                if (entity.id == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.id);
                }
            }
        };
    }

    // The parameter order must match both column lists: 1 id, 2 fileName, 3 path, 4 size, 5
    // lastAccessed, 6 thumbnailDrawableId, 7 isDirectory, 8 isFavorite. A null id is bound as
    // NULL.
    private static void bindColumns(SupportSQLiteStatement statement, HomeRecentDBEntity entity) {
        if (entity.id == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, entity.id);
        }
        statement.bindString(2, entity.fileName);
        statement.bindString(3, entity.path);
        statement.bindLong(4, entity.size);
        statement.bindLong(5, entity.lastAccessed);
        statement.bindLong(6, entity.thumbnailDrawableId);
        statement.bindString(7, entity.isDirectory);
        statement.bindString(8, entity.isFavorite);
    }

    @Override
    public void insert(final HomeRecentDBEntity entity) {
        __db.assertNotSuspendingTransaction();
        // If the adapter throws, setTransactionSuccessful is skipped, and endTransaction in
        // finally rolls the insert back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfHomeRecentDBEntity.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final HomeRecentDBEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle runs the UPDATE for this one entity inside the transaction opened above.
            __updateAdapterOfHomeRecentDBEntity.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public HomeRecentDBEntity getByPath(final String path) {
        final String _sql = "SELECT * FROM RecentFiles WHERE path = ? LIMIT 1";
        // A pooled statement with one argument, returned by release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (path == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, path);
        }
        __db.assertNotSuspendingTransaction();
        // The cursor is used as returned (no copy), with no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // No matching path gives null; LIMIT 1 means at most one row is ever read.
            if (!_cursor.moveToFirst()) {
                return null;
            }
            final HomeRecentDBEntity _result = new HomeRecentDBEntity();
            // Each column is found by name and throws if it is missing. id is the one nullable
            // column read, so SQL NULL maps to a null id.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            _result.id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId);
            _result.fileName = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "fileName"));
            _result.path = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "path"));
            _result.size = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "size"));
            _result.lastAccessed = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "lastAccessed"));
            _result.thumbnailDrawableId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailDrawableId"));
            _result.isDirectory = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "isDirectory"));
            _result.isFavorite = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite"));
            return _result;
        } finally {
            // Runs on every path, including the null return, so neither the cursor nor the pooled
            // statement is left open.
            _cursor.close();
            _statement.release();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
