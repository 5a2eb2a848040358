/*
 * Holds the process-wide LocalBackupRoomDatabase: getInstance builds it through Room on the first
 * call and returns that same object afterward, while the DAO accessor is supplied by the
 * Room-built subclass.
 */
package com.melsavo.renvovo.repository.local_backup;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.database.migration.DatabaseMigration;

import com.melsavo.renvovo.AppFolder;
import com.melsavo.renvovo.RenvoVoApplication;

import dao.BackupDao;

import data.BackgroundExecutor;

import java.util.concurrent.ExecutorService;

public abstract class LocalBackupRoomDatabase extends RoomDatabase
{
    public abstract BackupDao localBackupDao();

    public static volatile LocalBackupRoomDatabase INSTANCE;

    public static LocalBackupRoomDatabase getInstance()
    {
        if (INSTANCE == null)
        {
            // Rechecked under the class lock so concurrent first calls build only one database.
            synchronized (LocalBackupRoomDatabase.class)
            {
                if (INSTANCE == null)
                {
                    RenvoVoApplication application = RenvoVoApplication.instance;
                    ExecutorService executorService = BackgroundExecutor.executor;

                    // The backup folder path and "local-backup" are joined with no separator added
                    // here; the application's static instance serves as the builder's context, so
                    // it must be set before the first call.
                    RoomDatabase.Builder builder = Room.databaseBuilder(application, LocalBackupRoomDatabase.class, AppFolder.Backup.getPath() + "local-backup");
                    builder.addMigrations(new DatabaseMigration(0, false, false));
                    INSTANCE = (LocalBackupRoomDatabase) builder.build();
                }
            }
        }
        return INSTANCE;
    }
}
