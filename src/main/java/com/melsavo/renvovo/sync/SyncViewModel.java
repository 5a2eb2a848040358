package com.melsavo.renvovo.sync;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.p;

import com.google.api.client.googleapis.b.a.b.a.d;
import com.melsavo.renvovo.EventLiveData;

/**
 * Each getter hands back the same final holder, so every caller watches one shared instance for as
 * long as this view model lives.
 */
public class SyncViewModel extends ViewModel {
    private final p<Boolean> syncing = new p<>();
    private final EventLiveData<String> message = new EventLiveData<>();
    private final EventLiveData<Boolean> success = new EventLiveData<>();
    private final EventLiveData<d> error = new EventLiveData<>();
    private final EventLiveData<Boolean> finished = new EventLiveData<>();

    public p<Boolean> getSyncing() {
        return syncing;
    }

    public EventLiveData<String> getMessage() {
        return message;
    }

    public EventLiveData<Boolean> getSuccess() {
        return success;
    }

    public EventLiveData<d> getError() {
        return error;
    }

    public EventLiveData<Boolean> getFinished() {
        return finished;
    }
}
