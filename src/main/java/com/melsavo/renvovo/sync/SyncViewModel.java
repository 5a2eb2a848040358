/*
 * Gathers a sync screen's observable state: a syncing flag, four EventLiveData streams for
 * message, success, error and finish, and two streams read from the database when the view model
 * is built.
 */
package com.melsavo.renvovo.sync;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.melsavo.renvovo.EventLiveData;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import app.model.Backup;

public class SyncViewModel extends ViewModel {
    /**
     * Keeps its last value and replays it to each new observer; it holds nothing until a value is
     * set.
     */
    private final MutableLiveData<Boolean> syncing = new MutableLiveData<>();
    private final EventLiveData<String> message = new EventLiveData<>();
    private final EventLiveData<Boolean> success = new EventLiveData<>();
    private final EventLiveData<Exception> error = new EventLiveData<>();
    private final EventLiveData<Boolean> finished = new EventLiveData<>();

    /**
     * The app lock password and the lock recovery email, as stored; the settings screen shows
     * and edits the lock from them.
     */
    public final LiveData alarmLiveData = RenvoVoRoomDatabase.getInstance().getPasswordDao().observeAll();
    /**
     * Comes from the singleton database's recoveryEmailDao, fetched once when the view model is
     * created, so every observer shares this same stream.
     */
    public final LiveData<Backup> backupLiveData = RenvoVoRoomDatabase.getInstance().recoveryEmailDao().getBackupLiveData();

    /**
     * Returns the mutable type, so callers can set the flag as well as observe it.
     */
    public MutableLiveData<Boolean> getSyncing() {
        return syncing;
    }

    public EventLiveData<String> getMessage() {
        return message;
    }

    public EventLiveData<Boolean> getSuccess() {
        return success;
    }

    public EventLiveData<Exception> getError() {
        return error;
    }

    public EventLiveData<Boolean> getFinished() {
        return finished;
    }
}
