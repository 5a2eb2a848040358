package app.callbacks;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Carries the outcome of a biometric or device-credential prompt back to the lock screen that
 * opened it: true once the user is authenticated.
 */
public final class AuthCallback extends ViewModel {
    public final MutableLiveData<Boolean> authResult = new MutableLiveData<>();
}
