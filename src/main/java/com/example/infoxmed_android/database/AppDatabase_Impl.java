/*
 * Builds the open helper that creates or drops the two tables, and wires the invalidation tracker
 * on open. It also empties both tables inside one transaction and lazily creates a single
 * MyDao_Impl bound to this database. The version passed to the delegate, the table SQL and the
 * table names given to the tracker must all agree with AppDatabase's annotation and entities.
 */
package com.example.infoxmed_android.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.example.infoxmed_android.dao.MyDao;
import com.example.infoxmed_android.dao.MyDao_Impl;

import java.util.HashMap;

/**
 * What Room's processor would generate for AppDatabase, written by hand (see AppDatabase).
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so the double-checked creation in MyDao publishes a fully built instance to other
     * threads.
     */
    private volatile MyDao _myDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // The 1 is the schema version and must equal the version in AppDatabase's annotation.
        final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // Column names and types here must match the entity fields, since queries in
                // MyDao_Impl rely on them; the ch_pdf key is pmid, not a separate id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ch_pdf` (`pmid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `status` INTEGER NOT NULL, `time` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `document` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `update_number` INTEGER NOT NULL, `status` INTEGER NOT NULL)");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // Dropping both tables lets a destructive migration fallback recreate them through
                // createAllTables.
                db.execSQL("DROP TABLE IF EXISTS `ch_pdf`");
                db.execSQL("DROP TABLE IF EXISTS `document`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // mDatabase must be set before the tracker is initialised, because the tracker
                // works through this open database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Reports the schema as valid without inspecting db, so a column mismatch only
                // surfaces when a query runs.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "infoxmed-appdatabase-1", "infoxmed-appdatabase-1");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean there are no shadow tables or views, and the table names must match
        // those created above for observers to be notified.
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), "ch_pdf", "document");
    }

    @Override
    public void clearAllTables() {
        // Both deletes run in one transaction, so either both tables end up empty or neither
        // changes. The tables themselves remain.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `ch_pdf`");
            db.execSQL("DELETE FROM `document`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public MyDao MyDao() {
        // The unlocked check skips synchronisation after the first call, and the locked re-check
        // stops two threads from each building a DAO.
        if (_myDao == null) {
            synchronized (this) {
                if (_myDao == null) {
                    _myDao = new MyDao_Impl(this);
                }
            }
        }
        return _myDao;
    }
}
