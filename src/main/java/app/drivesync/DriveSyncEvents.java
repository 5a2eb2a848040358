package app.drivesync;

import androidx.lifecycle.MutableLiveData;

import com.melsavo.renvovo.EventLiveData;

/**
 * The Google Drive sync state the settings screen follows, i.e. the callbacks of the syncs the
 * user starts: whether a sync runs, the one-off message, the event that asks for a new sign-in,
 * and the error that needs the user (it carries the exception whose intent resolves it).
 */
public final class DriveSyncEvents extends SyncCallback {
    public final MutableLiveData<Boolean> stateLiveData = syncInProgress;
    public final EventLiveData<String> startEvent = super.errorEvent;
    public final EventLiveData<Boolean> successEvent = signInRequiredEvent;
    public final EventLiveData<Object> errorEvent = exceptionEvent;
}
