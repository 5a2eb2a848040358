package app.cloud.account;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melsavo.renvovo.BackPressHandler;
import com.melsavo.renvovo.cloud.ResetPasswordResponse;
import com.melsavo.renvovo.cloud.SignUpResponse;

import java.util.UUID;

/**
 * What the sign-in, sign-up and reset-password screens share with their activity: whether a
 * request runs, its one-off answers and messages, and the key of the latest request, so that the
 * answer to an older one is dropped.
 */
public final class CloudAccountViewModel extends ViewModel {
    public final MutableLiveData<Boolean> stateLiveData = new MutableLiveData<>(false);
    public final BackPressHandler<String> messageLiveData = new BackPressHandler<>();
    // The email found for the purchase on this device.
    public final BackPressHandler<String> signInLiveData = new BackPressHandler<>();
    // Fires once the account is signed in and stored.
    public final BackPressHandler<Void> signInStatusLiveData = new BackPressHandler<>();
    public final BackPressHandler<SignUpResponse> signUpLiveData = new BackPressHandler<>();
    public final BackPressHandler<ResetPasswordResponse> resetPasswordLiveData = new BackPressHandler<>();
    public String requestKey;

    public void startNewRequest() {
        requestKey = UUID.randomUUID().toString();
    }
}
