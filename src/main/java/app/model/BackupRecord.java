package app.model;

import androidx.lifecycle.MutableLiveData;

import com.melsavo.renvovo.BackPressHandler;

/**
 * State of a running note restore or copy (BackupHelper.restoreDatabaseAsync): restoreProgress is
 * true while it runs, restoreResult carries the message shown once when it ends.
 */
public final class BackupRecord extends androidx.lifecycle.ViewModel {

    public final MutableLiveData restoreProgress;
    public final BackPressHandler restoreResult;

    public BackupRecord() {
        this.restoreProgress = new MutableLiveData();
        this.restoreResult = new BackPressHandler();
    }
}
