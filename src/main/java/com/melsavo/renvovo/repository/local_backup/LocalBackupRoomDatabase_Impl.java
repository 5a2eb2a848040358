/*
 * Concrete Room database that Room.databaseBuilder loads by its `_Impl` suffix when getInstance
 * builds LocalBackupRoomDatabase. It manages one `backup` table: the open helper comes from the
 * configuration's factory with a RoomOpenHelper delegate, clearAllTables empties the table and
 * compacts the file, and localBackupDao lazily creates a single shared BackupDao_Impl over this
 * database.
 */
package com.melsavo.renvovo.repository.local_backup;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import callback.OpenCallback;

import android.content.Context;

import dao.BackupDao;
import dao.BackupDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class LocalBackupRoomDatabase_Impl extends LocalBackupRoomDatabase
{
    /**
     * Written only under the lock in localBackupDao; volatile so the unlocked read sees a
     * completely built DAO.
     */
    public volatile BackupDao_Impl backupDao;

    @Override
    public final InvalidationTracker createInvalidationTracker()
    {
        HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        // No shadow tables and no views, hence the two empty maps; only `backup` is tracked for
        // invalidation.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "backup");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration)
    {
        // RoomOpenHelper treats the two hex strings as identity and legacy hashes and refuses a
        // file whose stored hash differs.
        final RoomOpenHelper delegate = new RoomOpenHelper(configuration, new OpenCallback(this, 5), "3558f981446d0f16b1f00bf8fe6e66a3",
                "80aa7bd33699fe8d116cfd66dd151e80");
        final Context context = configuration.context;
        Intrinsics.checkNotNullParameter(context, "context");
        final SupportSQLiteOpenHelper.Configuration openHelperConfiguration = new SupportSQLiteOpenHelper.Configuration(context, configuration.name, delegate, false, false);
        // The real helper is produced by whichever factory the builder was configured with; the
        // delegate only receives its lifecycle callbacks.
        return configuration.sqliteOpenHelperFactory.create(openHelperConfiguration);
    }

    /**
     * OpenCallback hands the opened file back here, where RoomDatabase's protected members can be
     * reached: queries then run on it and table changes reach the invalidation tracker.
     */
    public final void onOpened(SupportSQLiteDatabase db)
    {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    @Override
    public final void clearAllTables()
    {
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try
        {
            // Opening the transaction through RoomDatabase keeps invalidation tracking in sync; a
            // throwing delete is rolled back by endTransaction in finally.
            super.beginTransaction();
            db.execSQL("DELETE FROM `backup`");
            super.setTransactionSuccessful();
        }
        finally
        {
            super.endTransaction();
            // The checkpoint moves write-ahead log content into the main file before VACUUM, and
            // its cursor is closed immediately.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer one is still
            // open.
            if (!db.inTransaction())
            {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs)
    {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs()
    {
        return new HashSet<>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters()
    {
        final HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        map.put(BackupDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final BackupDao localBackupDao()
    {
        if (backupDao != null)
        {
            return backupDao;
        }
        else
        {
            synchronized (this)
            {
                // Repeated null check under the lock so racing first callers end up sharing one
                // DAO.
                if (this.backupDao == null)
                {
                    this.backupDao = new BackupDao_Impl(this);
                }
                return this.backupDao;
            }
        }
    }
}
