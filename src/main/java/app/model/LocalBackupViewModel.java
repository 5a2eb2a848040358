package app.model;

import com.melsavo.renvovo.BackPressHandler;
import com.melsavo.renvovo.repository.local_backup.LocalBackupRoomDatabase;

public final class LocalBackupViewModel extends androidx.lifecycle.ViewModel {

    public final androidx.lifecycle.D_2 backupStatus;
    public final BackPressHandler backupLock;

    public final androidx.lifecycle.D_2 restoreStatus;

    public final androidx.lifecycle.A_2 backups;

    public LocalBackupViewModel() {
        this.backupStatus = new androidx.lifecycle.D_2();
        this.backupLock = new BackPressHandler();
        this.restoreStatus = new androidx.lifecycle.D_2();

        // getLocalBackups is called once per view model, in the constructor, and the result is
        // kept in a final field.
        this.backups =
                LocalBackupRoomDatabase.getInstance().localBackupDao().getLocalBackups();
    }
}
