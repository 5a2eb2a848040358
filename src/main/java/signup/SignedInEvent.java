package signup;

import app.signup.Credentials;

/**
 * What an account was signed up for sync notifications with: its email, the messaging token and
 * whether multi-device sync is on.
 */
public final class SignedInEvent {
    public final String email;
    public final String token;
    public final boolean enabled;

    public SignedInEvent(String email, String token, boolean enabled) {
        this.email = email;
        this.token = token;
        this.enabled = enabled;
    }

    public Credentials toCredentials() {
        return new Credentials(email, token, enabled);
    }
}
