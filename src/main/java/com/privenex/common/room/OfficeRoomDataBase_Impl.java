/*
 * Supplies Room's concrete database for the ThumbnailFiles and RecentFiles tables at schema
 * version 2. createOpenHelper wires a delegate into the SQLite open helper, and that delegate
 * creates, drops and validates both tables during open and migration. The invalidation tracker
 * watches both tables so observers learn of writes. clearAllTables empties the tables, checkpoints
 * the write-ahead log and vacuums the file. Each database object builds its two DAOs lazily, and
 * each DAO is created at most once.
 */
package com.privenex.common.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.RecentDao;
import unnamed.RecentDao_Impl;
import unnamed.ThumbnailDao;
import unnamed.ThumbnailDao_Impl;

public final class OfficeRoomDataBase_Impl extends OfficeRoomDataBase {
    /**
     * Cached DAOs, volatile so the unlocked fast path in the getters sees a fully built object.
     */
    public volatile RecentDao recentDao;
    public volatile ThumbnailDao thumbnailDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 2 is the schema version. The two strings passed after the delegate are the
        // identity hash and a legacy hash, which Room checks against room_master_table when the
        // file is opened.
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Only bitmapThumbnail may be null, and id is assigned by AUTOINCREMENT when left
                // null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ThumbnailFiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `fileName` TEXT NOT NULL, `path` TEXT NOT NULL, `storageId` TEXT NOT NULL, `storageName` TEXT NOT NULL, `title` TEXT NOT NULL, `writer` TEXT NOT NULL, `lastEditor` TEXT NOT NULL, `page` INTEGER NOT NULL, `word` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `bitmapThumbnail` BLOB)");
                // isDirectory and isFavorite are stored as TEXT, and the validation below expects
                // exactly that affinity.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentFiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `fileName` TEXT NOT NULL, `path` TEXT NOT NULL, `size` INTEGER NOT NULL, `lastAccessed` INTEGER NOT NULL, `thumbnailDrawableId` INTEGER NOT NULL, `isDirectory` TEXT NOT NULL, `isFavorite` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed key 42 with INSERT OR REPLACE keeps a single hash row. Its value must
                // equal the identity hash given to RoomOpenHelper, or Room rejects the file on
                // open.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8fc57cd552964e4810395b266846cb01')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `ThumbnailFiles`");
                _db.execSQL("DROP TABLE IF EXISTS `RecentFiles`");
                // The callback list may be null when none were registered. Each callback hears of
                // the destructive migration only after both tables are gone.
                if (OfficeRoomDataBase_Impl.this.mCallbacks != null) {
                    for (int _i = 0; _i < OfficeRoomDataBase_Impl.this.mCallbacks.size(); _i++) {
                        ((RoomDatabase.Callback) OfficeRoomDataBase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (OfficeRoomDataBase_Impl.this.mCallbacks != null) {
                    for (int _i = 0; _i < OfficeRoomDataBase_Impl.this.mCallbacks.size(); _i++) {
                        ((RoomDatabase.Callback) OfficeRoomDataBase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and the tracker initialised before user callbacks run, so
                // callbacks can already query and observe.
                OfficeRoomDataBase_Impl.this.mDatabase = _db;
                OfficeRoomDataBase_Impl.this.internalInitInvalidationTracker(_db);
                if (OfficeRoomDataBase_Impl.this.mCallbacks != null) {
                    for (int _i = 0; _i < OfficeRoomDataBase_Impl.this.mCallbacks.size(); _i++) {
                        ((RoomDatabase.Callback) OfficeRoomDataBase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Drops any FTS sync triggers before migrating, which is Room's fixed
                // pre-migration step.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected columns are built as name, type, not-null flag, primary-key position,
                // default and origin. Only id has key position 1, and it is nullable so
                // AUTOINCREMENT can fill it.
                HashMap<String, TableInfo.Column> _columnsThumbnailFiles = new HashMap<>(12);
                _columnsThumbnailFiles.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsThumbnailFiles.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
                _columnsThumbnailFiles.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                _columnsThumbnailFiles.put("storageId", new TableInfo.Column("storageId", "TEXT", true, 0, null, 1));
                _columnsThumbnailFiles.put("storageName", new TableInfo.Column("storageName", "TEXT", true, 0, null, 1));
                _columnsThumbnailFiles.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsThumbnailFiles.put("writer", new TableInfo.Column("writer", "TEXT", true, 0, null, 1));
                _columnsThumbnailFiles.put("lastEditor", new TableInfo.Column("lastEditor", "TEXT", true, 0, null, 1));
                _columnsThumbnailFiles.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, 1));
                _columnsThumbnailFiles.put("word", new TableInfo.Column("word", "INTEGER", true, 0, null, 1));
                _columnsThumbnailFiles.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, 1));
                _columnsThumbnailFiles.put("bitmapThumbnail", new TableInfo.Column("bitmapThumbnail", "BLOB", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysThumbnailFiles = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesThumbnailFiles = new HashSet<>(0);
                TableInfo _infoThumbnailFiles = new TableInfo("ThumbnailFiles", _columnsThumbnailFiles, _foreignKeysThumbnailFiles, _indicesThumbnailFiles);
                // Reads the live schema from the file. For example, a file whose ThumbnailFiles
                // has only 11 columns gives an unequal TableInfo and a failed result.
                TableInfo _existingThumbnailFiles = TableInfo.read(_db, "ThumbnailFiles");
                // ThumbnailFiles is checked first, so a mismatch there returns before RecentFiles
                // is read, and the message names only the first bad table.
                if (!_infoThumbnailFiles.equals(_existingThumbnailFiles)) {
                    return new RoomOpenHelper.ValidationResult(false, "ThumbnailFiles(com.privenex.common.room.thumbnail.ThumbnailDBEntity).\n Expected:\n" + _infoThumbnailFiles + "\n Found:\n" + _existingThumbnailFiles);
                }
                HashMap<String, TableInfo.Column> _columnsRecentFiles = new HashMap<>(8);
                _columnsRecentFiles.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsRecentFiles.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
                _columnsRecentFiles.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                _columnsRecentFiles.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                _columnsRecentFiles.put("lastAccessed", new TableInfo.Column("lastAccessed", "INTEGER", true, 0, null, 1));
                _columnsRecentFiles.put("thumbnailDrawableId", new TableInfo.Column("thumbnailDrawableId", "INTEGER", true, 0, null, 1));
                _columnsRecentFiles.put("isDirectory", new TableInfo.Column("isDirectory", "TEXT", true, 0, null, 1));
                _columnsRecentFiles.put("isFavorite", new TableInfo.Column("isFavorite", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysRecentFiles = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesRecentFiles = new HashSet<>(0);
                TableInfo _infoRecentFiles = new TableInfo("RecentFiles", _columnsRecentFiles, _foreignKeysRecentFiles, _indicesRecentFiles);
                TableInfo _existingRecentFiles = TableInfo.read(_db, "RecentFiles");
                // Valid only when both tables match. A failed result carries the expected and
                // found descriptions for the error.
                if (_infoRecentFiles.equals(_existingRecentFiles)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "RecentFiles(com.privenex.common.room.recent.HomeRecentDBEntity).\n Expected:\n" + _infoRecentFiles + "\n Found:\n" + _existingRecentFiles);
            }
        }, "8fc57cd552964e4810395b266846cb01", "a70c1bee756218745295a829dc5addbd");
        // Names the file from the configuration and routes every open, create and upgrade callback
        // to the RoomOpenHelper built above.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables or views, so the tracker observes just the two named
        // tables.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ThumbnailFiles", "RecentFiles");
    }

    @Override
    public void clearAllTables() {
        // Runs Room's main-thread check before doing the blocking deletes.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables end up empty or neither
            // changes.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `ThumbnailFiles`");
            _db.execSQL("DELETE FROM `RecentFiles`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally even if a delete failed. The checkpoint folds the write-ahead log
            // into the main file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so it is skipped when an outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // com.privenex.common.room.OfficeRoomDataBase
    public ThumbnailDao getThumbnailDao() {
        ThumbnailDao thumbnailDao;
        // Fast path without locking once the DAO exists.
        if (this.thumbnailDao != null) {
            return this.thumbnailDao;
        }
        // Locks on this database object and checks again, so concurrent first calls build only one
        // DAO.
        synchronized (this) {
            if (this.thumbnailDao == null) {
                this.thumbnailDao = new ThumbnailDao_Impl(this);
            }
            thumbnailDao = this.thumbnailDao;
        }
        return thumbnailDao;
    }

    @Override // com.privenex.common.room.OfficeRoomDataBase
    public RecentDao getRecentDao() {
        RecentDao recentDao2;
        if (this.recentDao != null) {
            return this.recentDao;
        }
        // Same locked recheck as for the thumbnail DAO, giving one RecentDao per database object.
        synchronized (this) {
            if (this.recentDao == null) {
                this.recentDao = new RecentDao_Impl(this);
            }
            recentDao2 = this.recentDao;
        }
        return recentDao2;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO to the type converters it declares it needs, so Room can check that they
        // were supplied.
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(RecentDao.class, RecentDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ThumbnailDao.class, ThumbnailDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migrations exist, so no specs are required and the migration list below is
        // empty.
        return new HashSet<>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList(new Migration[0]);
    }
}
