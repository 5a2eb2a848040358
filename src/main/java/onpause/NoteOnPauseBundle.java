package onpause;

import java.util.ArrayList;

/**
 * The snapshot an editor writes when it is first paused: the on_pause_plain_note row with the
 * attachment and recording rows that belong to it.
 */
public final class NoteOnPauseBundle {
    public OnPausePlainNote note;
    public ArrayList<AttachmentOnPause> attachments;
    public ArrayList<RecordingOnPause> recordings;
}
