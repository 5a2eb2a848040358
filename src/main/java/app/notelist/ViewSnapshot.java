/*
 * Copies a note's modified time, sort order and trashed time out of a NoteBundle into immutable
 * fields at construction.
 */
package app.notelist;

import app.model.NoteBundle;

public final class ViewSnapshot {
    public final long modifiedTime;
    public final int sortOrder;
    public final long timestamp;

    public ViewSnapshot(NoteBundle noteBundle) {
        this.modifiedTime = noteBundle.getNote().getModifiedTimestamp();
        this.sortOrder = noteBundle.getNote().getOrder();
        this.timestamp = noteBundle.getNote().getTrashedTimestamp();
    }
}
