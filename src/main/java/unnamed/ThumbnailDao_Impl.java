/*
 * A Room-style implementation of ThumbnailDao over a given RoomDatabase. It declares no queries,
 * so it only keeps the database.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/** ThumbnailDao over OfficeRoomDataBase, in the shape Room generates. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ThumbnailDao_Impl implements ThumbnailDao {
    private final RoomDatabase __db;

    public ThumbnailDao_Impl(@NonNull RoomDatabase __db) {
        this.__db = __db;
    }

    // No type converters are needed, so the list is empty.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
