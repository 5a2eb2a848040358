/*
 * Runs one backup operation on the calling thread, chosen by the action code given at
 * construction: 0 restores the record through BackupHelper, 1 deletes its row from the local
 * backup database, and any other value exports it. Every path posts FALSE to the view model's
 * backupStatus in a finally block, so observers see the operation end even when it throws.
 */
package app.backup2;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.TaskAffinityRegistry;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.repository.local_backup.LocalBackupRoomDatabase;

import app.backup.BackupHelper;
import app.model.ChangeRecord;
import app.model.LocalBackupViewModel;

public final class BackupRunnable implements Runnable
{
    public final int action;
    public final LocalBackupViewModel task;
    public final ChangeRecord backup;

    public BackupRunnable(LocalBackupViewModel localBackupViewModel, ChangeRecord backup, int action)
    {
        this.action = action;
        this.task = localBackupViewModel;
        this.backup = backup;
    }

    private void deleteBackup()
    {
        try
        {
            // Delete and export hold TaskAffinityRegistry.lock, so they wait for any other code
            // holding the same lock.
            synchronized (TaskAffinityRegistry.lock)
            {
                LocalBackupRoomDatabase.getInstance().runInTransaction(
                        () -> LocalBackupRoomDatabase.getInstance().localBackupDao().delete(backup));
            }
        }
        finally
        {
            task.backupStatus.postValue(Boolean.FALSE);
        }
    }

    @Override
    public void run()
    {
        // The action chosen at construction selects which backup operation runs.
        switch (action)
        {
            case 0:
            {
                try
                {
                    boolean success = BackupHelper.restoreBackup(task, backup);

                    // Only a successful restore sets the restored flag; a false result leaves the
                    // stored option as it was.
                    if (success)
                        RenvoVoOptions.setBackupRestored(true);

                    Boolean.toString(success);
                }
                finally
                {
                    task.backupStatus.postValue(Boolean.FALSE);
                }
                return;
            }
            case 1:
                deleteBackup();
                return;
            // Any action other than 0 or 1, for example 2, runs the export.
            default:
            {
                try
                {
                    boolean success;

                    synchronized (TaskAffinityRegistry.lock)
                    {
                        success = BackupHelper.exportBackup(task, backup);
                    }

                    if (success)
                        AppUtils.logAnalyticsEvent("export_success", null);
                    else
                        AppUtils.logAnalyticsEvent("export_fail", null);
                }
                finally
                {
                    task.backupStatus.postValue(Boolean.FALSE);
                }
                return;
            }
        }
    }
}
