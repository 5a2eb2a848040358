package app.media;

import app.attachment.Attachments;

/**
 * A voice recording copied into an attachment folder: where it lies, its file name and its
 * duration in milliseconds.
 */
public final class RecordedAudio {
    public final Attachments directory;
    public final String name;
    public final long duration;

    public RecordedAudio(Attachments directory, String name, long duration) {
        this.directory = directory;
        this.name = name;
        this.duration = duration;
    }
}
