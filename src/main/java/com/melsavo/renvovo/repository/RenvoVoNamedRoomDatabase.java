/*
 * Builds a Room database over a file name the caller chooses. It registers the migrations, one
 * source migration chosen by comparing that name with the backup path, and a DatabaseCallback.
 * RenvoVoNamedRoomDatabase_Impl implements the abstract DAO getters and keeps one object per
 * getter for the life of each instance.
 */
package com.melsavo.renvovo.repository;

import app.drivesync.DriveSyncHelper;

import com.melsavo.renvovo.RenvoVoApplication;

import dao.DaoProvider;
import dao.DatabaseCallback;
import dao.NoteDao;

import app.attachment.Attachments;
import app.database.migration.DatabaseMigration;
import app.migrations.LiteBodyMigration;
import app.migrations.PlainNoteMigration22;
import app.migrations.RecordingMigration;
import app.notes.PasswordDao;
import app.notes.PlainNoteDao;
import app.notes.RecoveryEmailDao;

import database.SourceMigration;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class RenvoVoNamedRoomDatabase extends RoomDatabase implements DaoProvider {

    /**
     * Builds a new database on every call; unlike RenvoVoRoomDatabase.getInstance nothing is
     * cached, so each call opens its own instance for the given file name. name must not be null,
     * since equals is called on it.
     */
    public static RenvoVoNamedRoomDatabase createNamed(String name) {
        // The context is RenvoVoApplication.instance, so this relies on the application object
        // having been set before the first call.
        RoomDatabase.Builder<RenvoVoNamedRoomDatabase> builder = Room.databaseBuilder(
                RenvoVoApplication.instance, RenvoVoNamedRoomDatabase.class, name);

        // Same migration sequence as RenvoVoRoomDatabase.getInstance; only the PlainNoteMigration22
        // flag, the source migration and the DatabaseCallback argument differ, so a change to one
        // list usually belongs in both.
        builder.addMigrations(new DatabaseMigration(11, false, false));
        // Room keys each migration by its start and end versions and chains them by version during
        // an upgrade, so the order of these calls is not the order in which they run; a later
        // migration with the same version pair replaces an earlier one.
        builder.addMigrations(new DatabaseMigration(19));
        builder.addMigrations(new DatabaseMigration(24));
        builder.addMigrations(new DatabaseMigration(25));
        builder.addMigrations(new DatabaseMigration(26));
        builder.addMigrations(new DatabaseMigration(27));
        builder.addMigrations(new DatabaseMigration(28));
        builder.addMigrations(new RecordingMigration(1));
        builder.addMigrations(new RecordingMigration(0));
        builder.addMigrations(new DatabaseMigration(1));
        builder.addMigrations(new DatabaseMigration(2));
        builder.addMigrations(new DatabaseMigration(3));
        builder.addMigrations(new DatabaseMigration(4));
        builder.addMigrations(new DatabaseMigration(5));
        builder.addMigrations(new DatabaseMigration(6));
        builder.addMigrations(new DatabaseMigration(7));
        builder.addMigrations(new DatabaseMigration(8));
        builder.addMigrations(new DatabaseMigration(9));
        builder.addMigrations(new DatabaseMigration(10));
        builder.addMigrations(new DatabaseMigration(12));
        builder.addMigrations(new DatabaseMigration(13));
        builder.addMigrations(new PlainNoteMigration22(false));
        // The extract database and backup databases get different migration sources.
        SourceMigration backupMigration;
        // This is an exact string comparison: only a name equal to getBackupPath character for
        // character gets Extract, while any other file, or another spelling of the same path, gets
        // Backup.
        if (name.equals(DriveSyncHelper.getBackupPath())) {
            backupMigration = new SourceMigration(Attachments.Extract);
        } else {
            backupMigration = new SourceMigration(Attachments.Backup);
        }
        builder.addMigrations(backupMigration);
        builder.addMigrations(new DatabaseMigration(14));
        builder.addMigrations(new DatabaseMigration(15));
        builder.addMigrations(new DatabaseMigration(16));
        builder.addMigrations(new DatabaseMigration(17));
        builder.addMigrations(new LiteBodyMigration(0));
        builder.addMigrations(new DatabaseMigration(18));
        builder.addMigrations(new DatabaseMigration(20));
        builder.addMigrations(new LiteBodyMigration(1));
        builder.addMigrations(new DatabaseMigration(21));
        builder.addMigrations(new DatabaseMigration(22));
        builder.addMigrations(new DatabaseMigration(23));
        // Room invokes registered callbacks when it creates or opens this file.
        DatabaseCallback forceCheckPointCallback = new DatabaseCallback(0);
        builder.addCallback(forceCheckPointCallback);

        // Nothing here keeps a reference to the returned database, so closing it is left to the
        // caller.
        RenvoVoNamedRoomDatabase db = (RenvoVoNamedRoomDatabase) builder.build();
        return db;
    }

    /**
     * Both this getter and noteDao return PlainNoteDao, but the implementation caches them in
     * different fields, so they are two distinct objects.
     */
    public abstract PlainNoteDao noteReminderDao();

    public abstract PlainNoteDao noteDao();

    /**
     * The implementation constructs this DAO with 1 as its second argument, where the main
     * database uses 0.
     */
    public abstract PasswordDao getPasswordDao();

    public abstract RecoveryEmailDao recoveryEmailDao();

    public abstract NoteDao noteHelper();
}
