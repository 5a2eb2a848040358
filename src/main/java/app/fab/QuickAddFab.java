package app.fab;

import app.model.NoteType;

import com.melsavo.renvovo.R;

/**
 * What the floating add button of the notes list does: add a text note, a checklist, or offer
 * both. None hides the button.
 */
public enum QuickAddFab {
    None(0, null),
    Note(R.drawable.ic_fab_text, NoteType.Text),
    Checklist(R.drawable.ic_fab_checklist, NoteType.Checklist),
    NoteAndChecklist(R.drawable.ic_fab_add, null);

    public final int iconResourceId;
    public final NoteType noteType;

    QuickAddFab(int iconResourceId, NoteType noteType) {
        this.iconResourceId = iconResourceId;
        this.noteType = noteType;
    }
}
