package app.callbacks;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;

/**
 * Hands a successful biometric or device-credential prompt on to the lock screen's AuthCallback.
 */
public final class AuthenticationCallbackWrapper extends BiometricPrompt.AuthenticationCallback {
    private final AuthCallback authCallback;

    public AuthenticationCallbackWrapper(AuthCallback authCallback) {
        this.authCallback = authCallback;
    }

    @Override
    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
        authCallback.authResult.setValue(true);
    }
}
