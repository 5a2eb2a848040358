package app.callbacks;

import app.model.Alarm;

/**
 * A temporary password sent to the user's recovery address. It unlocks like the lock password
 * until it expires, and while it is valid no new one of the same type is sent.
 */
public final class PasswordSession {
    public static final long VALIDITY_MILLIS = 24L * 60L * 60L * 1000L;

    private final Alarm password;
    private final long timestamp;

    public PasswordSession(Alarm password) {
        this.password = password;
        this.timestamp = System.currentTimeMillis();
    }

    public Alarm getPassword() {
        return password;
    }

    public Alarm getSecret() {
        return password;
    }

    public Alarm getLockPassword() {
        return password;
    }

    /**
     * When the session was created.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public long getExpiryMillis() {
        return timestamp + VALIDITY_MILLIS;
    }

    public boolean isExpired(long now) {
        return now >= getExpiryMillis() || now < timestamp;
    }

    public boolean isActive() {
        return !isExpired(System.currentTimeMillis());
    }
}
