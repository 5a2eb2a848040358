package app.attachment;

import app.model.Attachment;

/**
 * An attachment that an image or drawing screen produced for the open note. originalPath is the
 * path of the attachment it replaces, or null for a new one.
 */
public final class NoteEvent {

    public final Attachment attachment;
    public final String originalPath;

    public NoteEvent(Attachment attachment, String originalPath) {
        this.attachment = attachment;
        this.originalPath = originalPath;
    }
}
