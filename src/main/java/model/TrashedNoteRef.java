package model;

/**
 * Which trashed note: its uuid and row id.
 */
public final class TrashedNoteRef {
    public final String uuid;
    public final long id;

    public TrashedNoteRef(String uuid, long id) {
        this.uuid = uuid;
        this.id = id;
    }
}
