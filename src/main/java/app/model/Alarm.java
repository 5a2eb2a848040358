package app.model;

/**
 * The app lock's password, the one row of the password table. value holds the encoded password
 * and type how it is entered.
 */
public final class Alarm {
    private final long id;
    private final PasswordType type;
    private final String value;
    private final long syncedTimestamp;

    public Alarm(long id, PasswordType type, String value, long syncedTimestamp) {
        this.id = id;
        this.type = type;
        this.value = value;
        this.syncedTimestamp = syncedTimestamp;
    }

    /**
     * A new password: id and syncedTimestamp are 0.
     */
    public Alarm(PasswordType type, String value) {
        this(0, type, value, 0);
    }

    public long getId() {
        return id;
    }

    public PasswordType getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public long getSyncedTimestamp() {
        return syncedTimestamp;
    }
}
