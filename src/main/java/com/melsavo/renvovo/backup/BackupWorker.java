package com.melsavo.renvovo.backup;

import model.BackupInfo;
import model.BackupRequest;
import model.BackupTrigger;
import model.LockPassword;
import app.model.NoteBundle;

import S2.y_2;
import S2.z_2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import c5.a_2;

import com.melsavo.renvovo.AppSyncState;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.local_backup.LocalBackupRoomDatabase;

import data.DatabaseManager;
import data.PlainNoteDao;

import java.util.ArrayList;

import backupmanager.BackupManager;

import z2.w_2;
import z2.x_2;

/**
 * Periodic auto backup. It makes a new backup only when auto backup is on, notes exist, and the
 * newest backup is at least a day old or differs from the current data.
 */
public class BackupWorker extends Worker {
    public BackupWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final z_2 doWork() {
        // The start check runs under the shared lock, so two overlapping runs cannot both pass it
        // at once.
        synchronized (AppSyncState.lock) {
            boolean execute = AppUtils.isDailyDue("BACKUP_WORKER_LAST_START_TIMESTAMP");
            if (execute) {
                return backupIfNeeded();
            } else {
                return new y_2();
            }
        }
    }

    // Skips the backup when the latest backup already holds the current data.
    public final z_2 backupIfNeeded() {
        boolean autoBackup =
                RenvoVoApplication.instance.sharedPreferences.getBoolean("AUTO_BACKUP", false);
        // Auto backup counts as off when the preference was never stored.
        if (!autoBackup) {
            return new y_2();
        }

        try {
            PlainNoteDao plainNoteDao = (PlainNoteDao) RenvoVoRoomDatabase
                    .getInstance()
                    .plainNoteDao();
            // An empty cursor counts as zero notes. The cursor and query are released in finally
            // even if reading fails.
            x_2 query = x_2.c(0, "SELECT COUNT(*) FROM plain_note");
            w_2 database = plainNoteDao.db;
            database.h();
            Cursor cursor = a_2.u(database, query, false);
            int noteCount;
            try {
                noteCount = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
                query.e();
            }

            if (noteCount == 0) {
                return new y_2();
            }

            ArrayList backupList =
                    LocalBackupRoomDatabase
                            .getInstance()
                            .getBackupDao()
                            .getBackups();

            if (!backupList.isEmpty()) {
                // Element 0 is taken as the newest, so this relies on getBackups returning the
                // newest first.
                BackupInfo latestBackup = (BackupInfo) backupList.get(0);

                // 86400000 ms is 24 hours. A backup younger than that ends the run without a new
                // one.
                if (System.currentTimeMillis() - latestBackup.timestamp < 86400000L) {
                    return new y_2();
                }

                String backupName = BackupManager.getDatabaseName(latestBackup);
                ArrayList activeList = RenvoVoRoomDatabase
                        .getInstance()
                        .infoDao()
                        .getAll();
                ArrayList latestBackupList =
                        DatabaseManager.INSTANCE
                                .getDatabase(backupName)
                                .infoDao().getAll();
                // The order is: info rows first, then the lock password (null on both sides counts
                // as equal), then the notes page by page.
                if (activeList.equals(latestBackupList)) {
                    LockPassword lockPassword =
                            RenvoVoRoomDatabase.getInstance().lockPasswordDao().getLockPassword();
                    LockPassword latestBackupLockPassword =
                            DatabaseManager.INSTANCE
                                    .getDatabase(backupName)
                                    .lockPasswordDao().getLockPassword();

                    if (lockPassword == null ?
                            latestBackupLockPassword == null :
                            lockPassword.equals(latestBackupLockPassword)) {
                        // Pages are compared at offsets stepping by 5120. A differing size or
                        // differing content leaves the loop and falls through to a new backup.
                        // Pages that are empty on both sides at the same offset mean every row
                        // matched. Example: 6000 notes give pages of 5120, 880 and 0.
                        int offset = 0;
                        compare:
                        while (true) {
                            ArrayList plainNotes =
                                    RenvoVoRoomDatabase
                                            .getInstance()
                                            .plainNoteDao()
                                            .getPlainNotes(offset);
                            ArrayList latestBackupPlainNotes =
                                    DatabaseManager.INSTANCE
                                            .getDatabase(backupName)
                                            .plainNoteDao().getPlainNotes(offset);

                            int listSize = plainNotes.size();
                            if (listSize != latestBackupPlainNotes.size()) {
                                break;
                            }

                            for (int index = 0; index < listSize; ++index) {
                                if (!((NoteBundle) plainNotes.get(index)).hasSameContent((NoteBundle) latestBackupPlainNotes.get(index))) {
                                    break compare;
                                }
                            }

                            // The size check above guarantees this holds.
                            AppUtils.requireTrue(plainNotes.size() == latestBackupPlainNotes.size());
                            if (plainNotes.isEmpty() || latestBackupPlainNotes.isEmpty()) {
                                return new y_2();
                            }
                            offset += 5120;
                        }
                    }
                }
            }
        } catch (SQLiteException e) {
            // Any SQLite failure during the checks ends the run without a backup.
            return new y_2();
        }

        // Reached when no backup exists or the current data differs from the newest backup.
        BackupManager.backup(new BackupRequest(), BackupTrigger.Auto);

        synchronized (AppSyncState.lock) {
            BackupManager.finishBackup();
        }

        return new y_2();
    }
}
