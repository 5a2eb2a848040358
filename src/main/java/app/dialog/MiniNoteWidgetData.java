package app.dialog;

import app.model.NoteBundle;
import app.model.NoteIdentity;

/**
 * What one mini note widget shows: its mini_note_config row and the note it is bound to. Either may
 * be null while the widget is not configured or the note is gone.
 */
public final class MiniNoteWidgetData {
    public final NoteIdentity noteIdentity;
    public final NoteBundle noteBundle;

    public MiniNoteWidgetData(NoteIdentity noteIdentity, NoteBundle noteBundle) {
        this.noteIdentity = noteIdentity;
        this.noteBundle = noteBundle;
    }
}
