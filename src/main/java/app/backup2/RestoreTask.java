/*
 * Restores a stored backup into a database inside a transaction. The first constructor sets mode
 * 0, whose run wraps a mode-1 copy of the same arguments in database.runInTransaction. The second
 * sets mode 1, which calls BackupHelper.restore and logs a success or fail event; a false result
 * throws, so the transaction rolls back.
 */
package app.backup2;

import app.backup.BackupHelper;
import app.model.ChangeRecord;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.repository.RenvoVoNamedRoomDatabase;

import java.util.ArrayList;
import java.util.List;

public final class RestoreTask implements Runnable {

    public final int mode;

    public final ChangeRecord backupRecord;
    public final RenvoVoNamedRoomDatabase database;
    public final List snapshottableEntities;

    public RestoreTask(RenvoVoNamedRoomDatabase database, ChangeRecord backupRecord,
                       ArrayList snapshottableEntities) {
        this.mode = 0;
        this.database = database;
        this.backupRecord = backupRecord;
        this.snapshottableEntities = snapshottableEntities;
    }

    /**
     * Takes the same arguments as the first constructor in a different order; the order alone
     * chooses mode 1.
     */
    public RestoreTask(ChangeRecord backupRecord, RenvoVoNamedRoomDatabase database,
                       ArrayList snapshottableEntities) {
        this.mode = 1;
        this.backupRecord = backupRecord;
        this.database = database;
        this.snapshottableEntities = snapshottableEntities;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                // The raw list field is cast back to ArrayList to fit the constructor; it is the
                // object that was passed in.
                database.runInTransaction(new RestoreTask(backupRecord, database,
                        (ArrayList) snapshottableEntities));
                break;
            }
            default: {
                if (!BackupHelper.restore(database, backupRecord,
                        (ArrayList) snapshottableEntities)) {
                    AppUtils.logAnalyticsEvent("restore_fail", null);
                    throw new RuntimeException();
                }

                AppUtils.logAnalyticsEvent("restore_success", null);
                break;
            }
        }
    }
}
