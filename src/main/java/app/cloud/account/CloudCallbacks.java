package app.cloud.account;

import androidx.lifecycle.MutableLiveData;

import com.melsavo.renvovo.EventLiveData;

/**
 * What one RenvoVo Cloud sync reports while it runs: whether it is in progress, the one-off
 * messages (failures), that a new sign-in is required, and that the notes were downloaded.
 */
public class CloudCallbacks {
    public final MutableLiveData<Boolean> inProgress = new MutableLiveData<>();
    public final EventLiveData<String> message = new EventLiveData<>();
    public final EventLiveData<Boolean> signInRequired = new EventLiveData<>();
    public final EventLiveData<Boolean> downloaded = new EventLiveData<>();
}
