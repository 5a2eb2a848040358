package com.melsavo.renvovo.repository;

import com.melsavo.renvovo.RenvoVoApplication;

import dao.CalendarDao;
import dao.DaoProvider;
import dao.DatabaseCallback;
import dao.NoteDao;
import dao.NoteReminderDao;
import dao.OnPauseDao;
import dao.PasswordDao;
import dao.TrashDao;

import database.SourceMigration;

import migration.VersionMigration;

import orphan.OrphanDao;

import source.DatabaseSource;

import upgrade.EarlyMigration;
import upgrade.FlaggedMigration;
import upgrade.LateMigration;

import z2.m_2;
import z2.t_2;
import z2.w_2;

/**
 * Process-wide database stored in the file "renvovo", reached through getInstance.
 */
public abstract class RenvoVoRoomDatabase extends w_2
        implements DaoProvider {

    /**
     * Written only inside the class lock in getInstance, and volatile so other threads see the
     * built database without taking the lock.
     */
    public static volatile RenvoVoRoomDatabase instance = null;

    public static RenvoVoRoomDatabase getInstance() {
        if (instance == null) {
            synchronized (RenvoVoRoomDatabase.class) {
                // Second check inside the lock: a thread that waited here must not build a second
                // database after another thread has finished building one.
                if (instance == null) {
                    t_2 builder = m_2.a(
                            RenvoVoApplication.instance, RenvoVoRoomDatabase.class, "renvovo");

                    // Keep this sequence in step with RenvoVoNamedRoomDatabase.createNamed; it
                    // differs only in the FlaggedMigration flag (true here), the Default source
                    // and DatabaseCallback(1).
                    builder.a(new VersionMigration(11, false, false));
                    builder.a(new VersionMigration(19));
                    builder.a(new VersionMigration(24));
                    builder.a(new VersionMigration(25));
                    builder.a(new VersionMigration(26));
                    builder.a(new VersionMigration(27));
                    builder.a(new VersionMigration(28));
                    builder.a(new EarlyMigration(1));
                    builder.a(new EarlyMigration(0));
                    builder.a(new VersionMigration(1));
                    builder.a(new VersionMigration(2));
                    builder.a(new VersionMigration(3));
                    builder.a(new VersionMigration(4));
                    builder.a(new VersionMigration(5));
                    builder.a(new VersionMigration(6));
                    builder.a(new VersionMigration(7));
                    builder.a(new VersionMigration(8));
                    builder.a(new VersionMigration(9));
                    builder.a(new VersionMigration(10));
                    builder.a(new VersionMigration(12));
                    builder.a(new VersionMigration(13));
                    builder.a(new FlaggedMigration(true));
                    builder.a(new SourceMigration(DatabaseSource.Default));
                    builder.a(new VersionMigration(14));
                    builder.a(new VersionMigration(15));
                    builder.a(new VersionMigration(16));
                    builder.a(new VersionMigration(17));
                    builder.a(new LateMigration(0));
                    builder.a(new VersionMigration(18));
                    builder.a(new VersionMigration(20));
                    builder.a(new LateMigration(1));
                    builder.a(new VersionMigration(21));
                    builder.a(new VersionMigration(22));
                    builder.a(new VersionMigration(23));
                    DatabaseCallback forceCheckPointCallback = new DatabaseCallback(1);
                    builder.d.add(forceCheckPointCallback);

                    // Assigned only after builder.b() returns, so the fast path above never
                    // returns a database that is still being built.
                    instance = (RenvoVoRoomDatabase) builder.b();
                }
            }
        }

        return instance;
    }

    public abstract NoteDao getNoteDao();

    public abstract PasswordDao getPasswordDao();

    public abstract NoteReminderDao getSyncDao();

    public abstract TrashDao getTrashDao();

    public abstract CalendarDao getCalendarDao();

    public abstract OrphanDao getOrphanDao();

    public abstract OnPauseDao getOnPauseDao();
}
