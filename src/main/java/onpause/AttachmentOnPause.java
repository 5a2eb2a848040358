package onpause;

import app.attachment.Attachments;
import app.model.AttachmentKind;

/**
 * A row of on_pause_attachment: an attachment of a note as it stood when its editor was first
 * paused. onPausePlainNoteId is the on_pause_id of the on_pause_plain_note row it belongs to, known
 * once that row is written.
 */
public final class AttachmentOnPause {
    public final long onPauseId;
    public long onPausePlainNoteId;
    public final long id;
    public final Attachments directory;
    public final String name;
    public final int width;
    public final int height;
    public final long size;
    public final AttachmentKind type;
    public final String mimeType;
    public final String checksum;
    public final long plainNoteId;

    public AttachmentOnPause(long onPauseId, long onPausePlainNoteId, long id, Attachments directory,
            String name, int width, int height, long size, AttachmentKind type, String mimeType,
            String checksum, long plainNoteId) {
        this.onPauseId = onPauseId;
        this.onPausePlainNoteId = onPausePlainNoteId;
        this.id = id;
        this.directory = directory;
        this.name = name;
        this.width = width;
        this.height = height;
        this.size = size;
        this.type = type;
        this.mimeType = mimeType;
        this.checksum = checksum;
        this.plainNoteId = plainNoteId;
    }
}
