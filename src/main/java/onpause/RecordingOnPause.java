package onpause;

import app.attachment.Attachments;

/**
 * A row of on_pause_recording: a recording of a note as it stood when its editor was first
 * paused. onPausePlainNoteId is the on_pause_id of the on_pause_plain_note row it belongs to, known
 * once that row is written.
 */
public final class RecordingOnPause {
    public final long onPauseId;
    public long onPausePlainNoteId;
    public final long id;
    public final Attachments directory;
    public final String name;
    public final long length;
    public final long size;
    public final String checksum;
    public final long plainNoteId;

    public RecordingOnPause(long onPauseId, long onPausePlainNoteId, long id, Attachments directory,
            String name, long length, long size, String checksum, long plainNoteId) {
        this.onPauseId = onPauseId;
        this.onPausePlainNoteId = onPausePlainNoteId;
        this.id = id;
        this.directory = directory;
        this.name = name;
        this.length = length;
        this.size = size;
        this.checksum = checksum;
        this.plainNoteId = plainNoteId;
    }
}
