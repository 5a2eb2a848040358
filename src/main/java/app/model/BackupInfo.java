package app.model;

/**
 * A row of password_recovery_email_trash: a removed recovery email's id and when the removal was
 * synced.
 */
public final class BackupInfo {
    public final long id;
    public final long syncedTimestamp;

    public BackupInfo(long id, long syncedTimestamp) {
        this.id = id;
        this.syncedTimestamp = syncedTimestamp;
    }
}
