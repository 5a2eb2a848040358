package app.drivesync;

import androidx.lifecycle.MutableLiveData;

import com.melsavo.renvovo.EventLiveData;

/**
 * What one Google Drive sync reports while it runs: whether it is in progress, that it is signing
 * in, its one-off error messages, the exception a user can resolve (posted when the run was asked
 * to hand it on), and that a new sign-in is required. The sync runs on a worker thread, so the
 * events are posted.
 */
public class SyncCallback {
    public final MutableLiveData<Boolean> syncInProgress = new MutableLiveData<>();
    public final EventLiveData<Boolean> signingInEvent = new EventLiveData<>();
    public final EventLiveData<String> errorEvent = new EventLiveData<>();
    public final EventLiveData<Object> exceptionEvent = new EventLiveData<>();
    public final EventLiveData<Boolean> signInRequiredEvent = new EventLiveData<>();
}
