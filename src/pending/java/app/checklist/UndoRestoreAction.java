package app.checklist;

import android.view.View;

import app.model.Note2;

import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.NewGenericFragmentActivity;

/**
 * The undo action of the snackbar shown after a note was restored from the trash: the note goes
 * back to the trash with the timestamp it had there, and the editor and its screen return to the
 * trash's read-only mode.
 */
public final class UndoRestoreAction implements View.OnClickListener {

    public final NoteEditorFragment fragment;
    public final NewGenericFragmentActivity activity;
    public final Note2 note;
    public final long trashedTimestamp;
    public final int kind;

    public UndoRestoreAction(NoteEditorFragment fragment, NewGenericFragmentActivity activity, Note2 note,
            long trashedTimestamp, int kind) {
        this.fragment = fragment;
        this.activity = activity;
        this.note = note;
        this.trashedTimestamp = trashedTimestamp;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        note.setTrashed(true);
        note.setTrashedTimestamp(trashedTimestamp);
        fragment.applyFragmentType(fragment.fragmentType = FragmentType.Trash);
        activity.applyFragmentType(FragmentType.Trash);
    }
}
