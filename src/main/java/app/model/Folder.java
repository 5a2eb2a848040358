package app.model;

/**
 * A row of trash: the uuid of a deleted note and when the deletion was synced.
 */
public final class Folder {
    public final String uuid;
    public final long syncedTimestamp;

    public Folder(String uuid, long syncedTimestamp) {
        this.uuid = uuid;
        this.syncedTimestamp = syncedTimestamp;
    }
}
