package app.model;

/**
 * A row of password_recovery_email: the email address a forgotten app lock password is sent to.
 */
public final class Backup {
    public final long id;
    public final String value;
    public final long syncedTimestamp;

    public Backup(long id, String value, long syncedTimestamp) {
        this.id = id;
        this.value = value;
        this.syncedTimestamp = syncedTimestamp;
    }
}
