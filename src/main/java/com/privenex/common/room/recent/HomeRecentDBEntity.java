/*
 * Room row for the RecentFiles table. Fields are read and written directly or through setters that
 * assign them unchanged, so Room maps each public field to a column.
 */
package com.privenex.common.room.recent;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One row of the recent-files list (table RecentFiles); flags are stored as "true"/"false" strings. */
@Entity(tableName = "RecentFiles")
public class HomeRecentDBEntity {
    /**
     * A null id is unset, so Room generates the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public Integer id;
    @NonNull
    public String fileName = "";
    @NonNull
    public String path = "";
    public long size;
    public long lastAccessed;
    public int thumbnailDrawableId;
    @NonNull
    public String isDirectory = "false";
    @NonNull
    public String isFavorite = "false";

    public void setName(String name) {
        fileName = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Stores into lastAccessed, so that column holds whatever time the caller passes here.
     */
    public void setModifiedTime(long time) {
        lastAccessed = time;
    }

    public void setThumbnailResId(int resId) {
        thumbnailDrawableId = resId;
    }

    /**
     * Any string is stored as given.
     */
    public void setDirectory(String directory) {
        isDirectory = directory;
    }
}
