package app.model;

/**
 * A note's id, uuid and synced timestamp, as read to merge one database into another.
 */
public final class SyncInfo {
    public final long noteId;
    public final String uuid;
    public final long timestamp;

    public SyncInfo(long noteId, String uuid, long timestamp) {
        this.noteId = noteId;
        this.uuid = uuid;
        this.timestamp = timestamp;
    }
}
