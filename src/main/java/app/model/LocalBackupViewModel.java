/*
 * Keeps two status MutableLiveData, which hold no value until something sets them, and a
 * BackPressHandler for as long as the ViewModel lives. It also keeps the local backups LiveData
 * from LocalBackupRoomDatabase's DAO, requested once in the constructor so every observer shares
 * that one source.
 */
package app.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.melsavo.renvovo.BackPressHandler;
import com.melsavo.renvovo.repository.local_backup.LocalBackupRoomDatabase;

public final class LocalBackupViewModel extends androidx.lifecycle.ViewModel {

    public final MutableLiveData backupStatus;
    public final BackPressHandler backupLock;

    public final MutableLiveData restoreStatus;

    public final LiveData backups;

    public LocalBackupViewModel() {
        this.backupStatus = new MutableLiveData();
        this.backupLock = new BackPressHandler();
        this.restoreStatus = new MutableLiveData();

        this.backups =
                LocalBackupRoomDatabase.getInstance().localBackupDao().getLocalBackups();
    }
}
