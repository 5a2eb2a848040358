/*
 * getInstance builds the single Room database lazily with double-checked locking on the class
 * object. It registers migrations, the Default source migration and DatabaseCallback(1), then
 * returns the cached object on every later call. The abstract getters name every DAO this database
 * offers; RenvoVoRoomDatabase_Impl implements them, each backed by a cached field, and getNoteDao
 * and noteHelper share one field.
 */
package com.melsavo.renvovo.repository;

import com.melsavo.renvovo.RenvoVoApplication;

import dao.CalendarConfigDao;
import dao.CalendarDao;
import dao.DaoProvider;
import dao.DatabaseCallback;
import dao.ImaginaryUuidDao;
import dao.MiniNoteConfigDao;
import dao.NoteDao;
import dao.NoteListConfigDao;
import dao.OnPauseDao;
import dao.StickyNoteConfigDao;

import app.attachment.Attachments;
import app.database.migration.DatabaseMigration;
import app.migrations.LiteBodyMigration;
import app.migrations.PlainNoteMigration22;
import app.migrations.RecordingMigration;
import app.notes.PasswordDao;
import app.notes.PlainNoteDao;
import app.notes.RecoveryEmailDao;

import database.SourceMigration;

import orphan.OrphanDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Process-wide database stored in the file "renvovo", reached through getInstance.
 */
public abstract class RenvoVoRoomDatabase extends RoomDatabase
        implements DaoProvider {

    /**
     * volatile, so a thread reading it outside the lock sees the database only after build() has
     * fully returned. Because the field is public, code reading it directly instead of through
     * getInstance can still find null.
     */
    public static volatile RenvoVoRoomDatabase instance = null;

    /**
     * The first caller does the build while later first-time callers wait on the class lock. The
     * context passed to Room is RenvoVoApplication.instance, which must be set by then.
     */
    public static RenvoVoRoomDatabase getInstance() {
        if (instance == null) {
            // The second check inside the lock stops two threads that both saw null from each
            // building a database on the same file.
            synchronized (RenvoVoRoomDatabase.class) {
                if (instance == null) {
                    RoomDatabase.Builder<RenvoVoRoomDatabase> builder = Room.databaseBuilder(
                            RenvoVoApplication.instance, RenvoVoRoomDatabase.class, "renvovo");

                    // Keep this sequence in step with RenvoVoNamedRoomDatabase.createNamed; it
                    // differs only in the PlainNoteMigration22 flag (true here), the Default source
                    // and DatabaseCallback(1).
                    builder.addMigrations(new DatabaseMigration(11, false, false));
                    // Room chains these migrations by their start and end versions rather than by
                    // the order of these calls, so the list is a set of steps.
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
                    builder.addMigrations(new PlainNoteMigration22(true));
                    // Default, in place of the Extract or Backup source that createNamed chooses
                    // by file name.
                    builder.addMigrations(new SourceMigration(Attachments.Default));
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
                    // Room invokes this callback when it creates or opens the file.
                    DatabaseCallback forceCheckPointCallback = new DatabaseCallback(1);
                    builder.addCallback(forceCheckPointCallback);

                    // Assigned only after builder.build() returns, so the fast path above never
                    // returns a database that is still being built.
                    instance = (RenvoVoRoomDatabase) builder.build();
                }
            }
        }

        // After the block the field is non-null unless build() threw, in which case the exception
        // has already propagated and the field stays null for the next attempt.
        return instance;
    }

    /**
     * The implementation fills the same field for getNoteDao and noteHelper, so both return one
     * shared NoteDao.
     */
    public abstract NoteDao getNoteDao();

    /**
     * The implementation constructs it with 0 as the second argument.
     */
    public abstract PasswordDao getPasswordDao();

    /**
     * noteReminderDao, trashDao and noteDao each cache their own PlainNoteDao, so these three
     * getters give three distinct objects.
     */
    public abstract PlainNoteDao noteReminderDao();

    public abstract PlainNoteDao trashDao();

    public abstract CalendarDao getCalendarDao();

    public abstract OrphanDao getOrphanDao();

    public abstract OnPauseDao getOnPauseDao();

    public abstract CalendarConfigDao calendarConfigDao();

    public abstract MiniNoteConfigDao miniNoteConfigDao();

    public abstract NoteListConfigDao noteListConfigDao();

    public abstract StickyNoteConfigDao stickyNoteConfigDao();

    public abstract PlainNoteDao noteDao();

    public abstract RecoveryEmailDao recoveryEmailDao();

    public abstract ImaginaryUuidDao imaginaryUuidDao();

    public abstract NoteDao noteHelper();
}
