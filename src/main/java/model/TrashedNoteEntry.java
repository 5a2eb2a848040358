package model;

import java.util.ArrayList;

/**
 * A trashed note to delete for good, with the attachments and recordings whose files go with it.
 */
public final class TrashedNoteEntry {
    public final TrashedNoteRef ref;
    public final ArrayList attachments;
    public final ArrayList recordings;

    public TrashedNoteEntry(TrashedNoteRef ref, ArrayList attachments, ArrayList recordings) {
        this.ref = ref;
        this.attachments = attachments;
        this.recordings = recordings;
    }
}
