/*
 * Room access to the RecentFiles table. It looks up one row by path, returning null when none
 * matches, inserts a row, and updates a row matched by its id.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.privenex.common.room.recent.HomeRecentDBEntity;

/** Recent-files list of OfficeRoomDataBase. */
@Dao
public interface RecentDao {
    @Query("SELECT * FROM RecentFiles WHERE path = :path LIMIT 1")
    HomeRecentDBEntity getByPath(String path);

    @Insert
    void insert(HomeRecentDBEntity entity);

    @Update
    void update(HomeRecentDBEntity entity);
}
