/*
 * Room row for the ThumbnailFiles table, holding a thumbnail image as bytes next to the document's
 * properties. Each string column defaults to empty, so a row is valid without them.
 */
package com.privenex.common.room.thumbnail;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A cached document thumbnail with the document's properties (table ThumbnailFiles). */
@Entity(tableName = "ThumbnailFiles")
public class ThumbnailDBEntity {
    /**
     * A null id is unset, so Room generates the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public Integer id;
    @NonNull
    public String fileName = "";
    @NonNull
    public String path = "";
    @NonNull
    public String storageId = "";
    @NonNull
    public String storageName = "";
    @NonNull
    public String title = "";
    @NonNull
    public String writer = "";
    @NonNull
    public String lastEditor = "";
    public int page;
    public int word;
    public long lastModified;
    /**
     * A BLOB column, and the only non-key reference field that may be null.
     */
    public byte[] bitmapThumbnail;
}
