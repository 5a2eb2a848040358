package app.cloud.account;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melsavo.renvovo.BackPressHandler;
import com.melsavo.renvovo.cloud.RegisterInfo;
import com.melsavo.renvovo.cloud.ResetPasswordConfirmResponse;

import java.util.UUID;

/**
 * What the cloud activity shares with its verification-code screens: whether a code is being
 * confirmed (the activity shows its progress bar meanwhile), the one-off answers and messages, and
 * the key of the latest request, so that the answer to an older one is dropped.
 */
public final class CloudViewModel extends ViewModel {
    public final MutableLiveData<Boolean> busyLiveData = new MutableLiveData<>(false);
    public final BackPressHandler<String> messageLiveData = new BackPressHandler<>();
    public final BackPressHandler<RegisterInfo> verificationResultLiveData = new BackPressHandler<>();
    public final BackPressHandler<ResetPasswordConfirmResponse> resetPasswordResultLiveData = new BackPressHandler<>();
    public String requestKey;

    public void reset() {
        requestKey = UUID.randomUUID().toString();
    }
}
