package app.signup;

import com.melsavo.renvovo.AppUtils;

/**
 * Identifies the last signup request by email, token and the multi-sync flag.
 */
public final class Credentials {
    @x5.b_2("email")
    public final String email;
    @x5.b_2("token")
    public final String token;
    @x5.b_2("enabled")
    public final boolean enabled;

    /**
     * Both strings must be non-blank. equals and hashCode dereference them, so they must never be
     * null.
     */
    public Credentials(String email, String token, boolean enabled) {
        AppUtils.requireTrue(!AppUtils.isBlank(email));
        AppUtils.requireTrue(!AppUtils.isBlank(token));

        this.email = email;
        this.token = token;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Credentials that = (Credentials) o;

        if (enabled != that.enabled) {
            return false;
        }
        if (!email.equals(that.email)) {
            return false;
        }
        return token.equals(that.token);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal credentials always hash alike.
        return g2.a_2.b(email.hashCode() * 31, 31, token) + (enabled ? 1 : 0);
    }
}
