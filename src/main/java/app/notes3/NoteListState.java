/*
 * Immutable holder that bundles a note, display settings, flags, a timestamp and a precomputed
 * DiffUtil result, so they travel together as one value. Every field is final and set once in the
 * constructor, so changing any part means building a new instance.
 */
package app.notes3;

import app.archive.BooleanPair;
import app.footer.FooterInfo;
import app.model.NoteDao;
import app.notes.TaskHolder;
import app.message.MessagePrompt;
import androidx.recyclerview.widget.DiffUtil;

public final class NoteListState {
    public final NoteDao note;
    public final TaskHolder folder;
    public final BooleanPair colors;
    public final MessagePrompt theme;
    public final boolean showCheck;
    public final FooterInfo layout;
    public final boolean pinned;
    public final long timestamp;
    /**
     * A DiffResult describes the changes between two lists and can be dispatched to an adapter; it
     * is computed before this object is built.
     */
    public final DiffUtil.DiffResult pagingSource;

    public NoteListState(
            NoteDao note,
            TaskHolder folder,
            BooleanPair colors,
            MessagePrompt theme,
            boolean showCheck,
            FooterInfo layout,
            boolean pinned,
            long timestamp,
            DiffUtil.DiffResult pagingSource) {

        this.note = note;
        this.folder = folder;
        this.colors = colors;
        this.theme = theme;
        this.showCheck = showCheck;
        this.layout = layout;
        this.pinned = pinned;
        this.timestamp = timestamp;
        this.pagingSource = pagingSource;
    }
}
