/*
 * Restores the main database from backup files in two stages, selected by the constructor used.
 * The first stage passes a second instance to database.runInTransaction. The second stage checks
 * the data directory and both restore directories, runs DbRestore.restore, and reports the outcome
 * through the view model's backupLock. Each failure posts an error message and then throws
 * RuntimeException out of the transaction call.
 */
package app.backup2;

import app.notes.DbRestore;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.repository.RenvoVoNamedRoomDatabase;

import app.model.LocalBackupViewModel;

public final class RestoreRunnable implements Runnable
{
    public final int action;
    public final RenvoVoNamedRoomDatabase database;
    public final LocalBackupViewModel task;

    /**
     * Parameter order picks the stage: (database, task) builds the outer transaction stage with
     * action 0, while the reversed order builds the inner restore stage with action 1.
     */
    public RestoreRunnable(RenvoVoNamedRoomDatabase database, LocalBackupViewModel task)
    {
        this.action = 0;
        this.database = database;
        this.task = task;
    }

    public RestoreRunnable(LocalBackupViewModel task, RenvoVoNamedRoomDatabase database)
    {
        this.action = 1;
        this.task = task;
        this.database = database;
    }

    @Override
    public void run()
    {
        switch (action)
        {
            case 0:
            {
                // Runs the actual restore inside a database transaction.
                database.runInTransaction(new RestoreRunnable(task, database));
                return;
            }
            default:
            {
                if ((!AppUtils.hasDataDirectory()) ||
                        (!AppUtils.isBackupAvailable(BackupDirectory.RestoreAttachment)) ||
                        (!AppUtils.isBackupAvailable(BackupDirectory.RestoreRecording)))
                {
                    // The message is posted before the throw because the exception itself carries
                    // no text.
                    String message = RenvoVoApplication.instance.getString(
                            R.string.general_error);
                    task.backupLock.postValue(message);
                    AppUtils.logAnalyticsEvent("restore_fail", null);
                    throw new RuntimeException();
                }

                boolean restored;

                try
                {
                    restored = DbRestore.restore(database);
                    if (!restored)
                    {
                        String message = RenvoVoApplication.instance.getString(
                                R.string.general_error);
                        task.backupLock.postValue(message);
                    }
                }
                finally
                {
                    // Both restore directories are checked with true after every restore attempt,
                    // whether it returned true, returned false or threw.
                    AppUtils.checkBackupFile(BackupDirectory.RestoreAttachment, true);
                    AppUtils.checkBackupFile(BackupDirectory.RestoreRecording, true);
                }

                // The failure is logged only after the cleanup in finally, then thrown so it
                // leaves the transaction call.
                if (!restored)
                {
                    AppUtils.logAnalyticsEvent("restore_fail", null);
                    throw new RuntimeException();
                }

                {
                    String message = RenvoVoApplication.instance.getString(
                            R.string.restore_success);
                    task.backupLock.postValue(message);
                    AppUtils.logAnalyticsEvent("restore_success", null);
                }
                return;
            }
        }
    }
}
