package app.cloud.account;

import androidx.lifecycle.MutableLiveData;

import com.melsavo.renvovo.EventLiveData;

/**
 * The RenvoVo Cloud sync state the settings screen follows, i.e. the callbacks of the syncs the
 * user starts: whether a sync runs, the one-off message, and the event that asks for a new
 * sign-in.
 */
public final class CloudSyncEvents extends CloudCallbacks {
    public final MutableLiveData<Boolean> stateLiveData = inProgress;
    public final EventLiveData<String> startEvent = message;
    public final EventLiveData<Boolean> successEvent = signInRequired;
}
