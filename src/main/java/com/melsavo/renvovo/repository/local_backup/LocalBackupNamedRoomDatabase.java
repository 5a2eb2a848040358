package com.melsavo.renvovo.repository.local_backup;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.database.migration.DatabaseMigration;

import com.melsavo.renvovo.RenvoVoApplication;

import dao.BackupDao;

/**
 * A local-backup database kept in another file, such as the copy unpacked from an imported
 * archive. Same schema and migration as LocalBackupRoomDatabase.
 */
public abstract class LocalBackupNamedRoomDatabase extends RoomDatabase
{
    public abstract BackupDao localBackupDao();

    /**
     * Builds a new database on every call; callers keep and close it themselves.
     */
    public static LocalBackupNamedRoomDatabase createNamed(String name)
    {
        RoomDatabase.Builder builder = Room.databaseBuilder(RenvoVoApplication.instance, LocalBackupNamedRoomDatabase.class, name);
        builder.addMigrations(new DatabaseMigration(0, false, false));
        return (LocalBackupNamedRoomDatabase) builder.build();
    }
}
