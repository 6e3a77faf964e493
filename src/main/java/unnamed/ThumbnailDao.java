package unnamed;

import androidx.room.Dao;

/** Thumbnail cache of OfficeRoomDataBase (table ThumbnailFiles). */
@Dao
public interface ThumbnailDao {
}
