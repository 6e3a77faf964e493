/*
 * Keeps one shared Room database per process, exposing accessors for a thumbnail DAO and a
 * recent-files DAO. Companion.getInstance reads the volatile static field and, only when it is
 * still null, locks the companion object, checks again, builds the database through buildDatabase
 * and stores it with setInstance. Later callers get the cached object back without taking any
 * lock.
 */
package com.privenex.common.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.RecentDao;
import unnamed.ThumbnailDao;

public abstract class OfficeRoomDataBase extends RoomDatabase {

    public static final Companion Companion = new Companion(null);

    /**
     * Volatile so that a thread reading it outside the lock sees a fully published reference.
     */
    public static volatile OfficeRoomDataBase instance;

    public abstract ThumbnailDao getThumbnailDao();

    public abstract RecentDao getRecentDao();

    public static final class Companion {

        // Lazily creates the shared database instance (double-checked locking).
        public final OfficeRoomDataBase getInstance(Context context) {
            // Throws NullPointerException when context is null, before any database work starts.
            Intrinsics.checkNotNullParameter(context, "context");
            OfficeRoomDataBase instance = OfficeRoomDataBase.getInstance();
            if (instance == null) {
                synchronized (this) {
                    // Checks again under the lock because another thread may have stored an
                    // instance between the first read and getting the lock; without this check,
                    // two databases could be built.
                    instance = OfficeRoomDataBase.getInstance();
                    if (instance == null) {
                        OfficeRoomDataBase.Companion companion = OfficeRoomDataBase.Companion;
                        OfficeRoomDataBase officeRoomDataBase = companion.buildDatabase(context);
                        OfficeRoomDataBase.setInstance(officeRoomDataBase);
                        instance = officeRoomDataBase;
                    }
                }
            }
            return instance;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds a new database on every call, so any caller that skips getInstance gets a
         * separate instance.
         */
        public final OfficeRoomDataBase buildDatabase(Context context) {
            OfficeRoomDataBase officeRoomDataBase;
            synchronized (OfficeRoomDataBase.class) {
                // Main-thread queries are allowed. When no migration path exists for a version
                // change, destructive fallback drops and recreates the tables, so stored rows are
                // lost.
                officeRoomDataBase = (OfficeRoomDataBase) Room.databaseBuilder(context, OfficeRoomDataBase.class, "OfficeDataBase.db").allowMainThreadQueries().fallbackToDestructiveMigration().build();
            }
            return officeRoomDataBase;
        }
    }

    public static final OfficeRoomDataBase getInstance() {
        return instance;
    }

    public static final void setInstance(OfficeRoomDataBase officeRoomDataBase) {
        instance = officeRoomDataBase;
    }
}
