package app.drivesync;

/**
 * When a cloud provider last synced, and how many bytes that sync carried.
 */
public final class SyncInfo {
    public final long timestamp;
    public final long bytesToBeSynced;

    public SyncInfo(long timestamp, long bytesToBeSynced) {
        this.timestamp = timestamp;
        this.bytesToBeSynced = bytesToBeSynced;
    }
}
