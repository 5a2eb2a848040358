/*
 * Holds an account email, token and enabled flag as an immutable value that Gson serializes under
 * the names email, token and enabled. Two instances are equal only when all three fields match.
 */
package app.signup;

import com.melsavo.renvovo.AppUtils;

public final class Credentials {
    @com.google.gson.annotations.SerializedName("email")
    public final String email;
    @com.google.gson.annotations.SerializedName("token")
    public final String token;
    @com.google.gson.annotations.SerializedName("enabled")
    public final boolean enabled;

    public Credentials(String email, String token, boolean enabled) {
        // Email and token are checked for blankness before any field is set; equals and hashCode
        // later dereference both without null checks.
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
        // The hash combines the fields in the same order equals checks them, with enabled adding 1
        // or 0, so equal credentials always hash alike.
        return (email.hashCode() * 31 + token.hashCode()) * 31 + (enabled ? 1 : 0);
    }
}
