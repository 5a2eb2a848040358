package app.model;

/**
 * A row of tab_info_trash: the uuid of a deleted tab and when the deletion was synced.
 */
public final class Label {
    public final String uuid;
    public final long syncedTimestamp;

    public Label(String uuid, long syncedTimestamp) {
        this.uuid = uuid;
        this.syncedTimestamp = syncedTimestamp;
    }
}
