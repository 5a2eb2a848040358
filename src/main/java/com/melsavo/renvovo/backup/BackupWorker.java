/*
 * A WorkManager worker that creates an automatic backup when AppUtils.isDailyDue reports the run
 * as due, with the check made under TaskAffinityRegistry.lock. A backup is made only if auto
 * backup is enabled and the plain_note table is not empty. There must also be either no backup
 * yet, or a newest backup that is at least 24 hours old and differs from the live data in tabs,
 * lock password or notes. Success is returned on every path that returns, including after an
 * SQLiteException.
 */
package com.melsavo.renvovo.backup;

import app.model.BackupType;
import app.model.ChangeRecord;
import app.model.Alarm;
import app.model.NoteBundle;

import androidx.work.ListenableWorker.Result;
import androidx.work.ListenableWorker.Result.Success;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.melsavo.renvovo.TaskAffinityRegistry;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.local_backup.LocalBackupRoomDatabase;

import app.notes.DatabaseHolder;
import app.notes.PlainNoteDao;

import java.util.ArrayList;

import app.backup.BackupHelper;


public class BackupWorker extends Worker {
    public BackupWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        // The lock is held across the due check and the whole backup. The nested synchronized
        // block around finishBackup re-enters the same monitor, which Java allows.
        synchronized (TaskAffinityRegistry.lock) {
            boolean execute = AppUtils.isDailyDue("BACKUP_WORKER_LAST_START_TIMESTAMP");
            if (execute) {
                return backupIfNeeded();
            } else {
                return new Success();
            }
        }
    }

    // Skips the backup when the latest backup already holds the current data.
    public final Result backupIfNeeded() {
        boolean autoBackup =
                RenvoVoApplication.instance.preferences.getBoolean("AUTO_BACKUP", false);
        if (!autoBackup) {
            return new Success();
        }

        try {
            PlainNoteDao plainNoteDao = (PlainNoteDao) RenvoVoRoomDatabase
                    .getInstance()
                    .noteDao();
            // Counts rows directly with a Room query. The cursor is closed and the query released
            // in finally even if reading fails, and an empty cursor counts as 0.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM plain_note", 0);
            RoomDatabase database = plainNoteDao.database;
            database.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(database, query, false, null);
            int noteCount;
            try {
                noteCount = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
                query.release();
            }

            if (noteCount == 0) {
                return new Success();
            }

            ArrayList backupList =
                    LocalBackupRoomDatabase
                            .getInstance()
                            .localBackupDao()
                            .getAll();

            if (!backupList.isEmpty()) {
                // The first entry returned by getAll is taken as the latest backup.
                ChangeRecord latestBackup = (ChangeRecord) backupList.get(0);

                // 86400000 ms is 24 hours. A backup whose version is 23 hours old ends this run;
                // one that is 25 hours old goes on to the comparison.
                if (System.currentTimeMillis() - latestBackup.version < 86400000L) {
                    return new Success();
                }

                String backupName = BackupHelper.getDatabaseFilePath(latestBackup);
                ArrayList activeList = RenvoVoRoomDatabase
                        .getInstance()
                        .getTabInfoDao()
                        .queryTabs();
                ArrayList latestBackupList =
                        DatabaseHolder.INSTANCE
                                .getDatabase(backupName)
                                .getTabInfoDao().queryTabs();
                // Tabs are compared first, then the lock password (two nulls count as equal), then
                // the notes; any difference skips the rest and falls through to createBackup.
                if (activeList.equals(latestBackupList)) {
                    Alarm lockPassword =
                            RenvoVoRoomDatabase.getInstance().getPasswordDao().getPassword();
                    Alarm latestBackupLockPassword =
                            DatabaseHolder.INSTANCE
                                    .getDatabase(backupName)
                                    .getPasswordDao().getPassword();

                    if (lockPassword == null ?
                            latestBackupLockPassword == null :
                            lockPassword.equals(latestBackupLockPassword)) {
                        int offset = 0;
                        // Notes are compared page by page, with the offset growing by 5120 each
                        // round; a size mismatch or an unequal note breaks out and a backup is
                        // made. For example, matching pages at offsets 0 and 5120 followed by
                        // empty pages at 10240 mean the data matches, and no backup is made.
                        compare:
                        while (true) {
                            ArrayList plainNotes =
                                    RenvoVoRoomDatabase
                                            .getInstance()
                                            .noteHelper()
                                            .queryNotesPage(offset);
                            ArrayList latestBackupPlainNotes =
                                    DatabaseHolder.INSTANCE
                                            .getDatabase(backupName)
                                            .noteHelper().queryNotesPage(offset);

                            int listSize = plainNotes.size();
                            if (listSize != latestBackupPlainNotes.size()) {
                                break;
                            }

                            for (int index = 0; index < listSize; ++index) {
                                if (!((NoteBundle) plainNotes.get(index)).equals((NoteBundle) latestBackupPlainNotes.get(index))) {
                                    break compare;
                                }
                            }

                            AppUtils.requireTrue(plainNotes.size() == latestBackupPlainNotes.size());
                            // The sizes are equal here, so both pages are empty together, which
                            // marks the end of both note lists.
                            if (plainNotes.isEmpty() || latestBackupPlainNotes.isEmpty()) {
                                return new Success();
                            }
                            offset += 5120;
                        }
                    }
                }
            }
        } catch (SQLiteException e) {
            // Any SQLiteException raised while checking ends the run without a backup.
            return new Success();
        }

        // Reached when there is no earlier backup or when a comparison found a difference.
        BackupHelper.createBackup(BackupType.Auto);

        // finishBackup runs under the shared lock, apart from createBackup.
        synchronized (TaskAffinityRegistry.lock) {
            BackupHelper.finishBackup();
        }

        return new Success();
    }
}
