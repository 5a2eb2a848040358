package com.melsavo.renvovo.repository;

import backup.BackupUtils;

import com.melsavo.renvovo.RenvoVoApplication;

import dao.DaoProvider;
import dao.DatabaseCallback;
import dao.NoteReminderDao;

import database.SourceMigration;

import migration.VersionMigration;

import source.DatabaseSource;

import upgrade.EarlyMigration;
import upgrade.FlaggedMigration;
import upgrade.LateMigration;

import z2.m_2;
import z2.t_2;
import z2.w_2;

public abstract class RenvoVoNamedRoomDatabase extends w_2 implements DaoProvider {

    /**
     * Builds a new database on every call; unlike RenvoVoRoomDatabase.getInstance nothing is
     * cached, so each call opens its own instance for the given file name. name must not be null,
     * since equals is called on it.
     */
    public static RenvoVoNamedRoomDatabase createNamed(String name) {
        t_2 builder = m_2.a(
                RenvoVoApplication.instance, RenvoVoNamedRoomDatabase.class, name);

        // Same migration sequence as RenvoVoRoomDatabase.getInstance; only the FlaggedMigration
        // flag, the source migration and the DatabaseCallback argument differ, so a change to one
        // list usually belongs in both.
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
        builder.a(new FlaggedMigration(false));
        // The extract database and backup databases get different migration sources.
        SourceMigration backupMigration;
        // Only the exact extract name gets the Extract source; every other name is treated as
        // Backup.
        if (name.equals(BackupUtils.getExtractDatabaseName())) {
            backupMigration = new SourceMigration(DatabaseSource.Extract);
        } else {
            backupMigration = new SourceMigration(DatabaseSource.Backup);
        }
        builder.a(backupMigration);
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
        DatabaseCallback forceCheckPointCallback = new DatabaseCallback(0);
        builder.d.add(forceCheckPointCallback);

        RenvoVoNamedRoomDatabase db = (RenvoVoNamedRoomDatabase) builder.b();
        return db;
    }

    public abstract NoteReminderDao getSyncDao();
}
