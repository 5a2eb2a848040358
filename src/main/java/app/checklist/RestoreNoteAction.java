package app.checklist;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.model.Note2;
import app.notes3.NoteFragment;

import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.NewGenericFragmentActivity;

/**
 * The undo action of the snackbar shown after a note was restored from the trash: the note goes
 * back to the trash with the timestamp it had there, and the editor and its screen return to the
 * trash's read-only mode. Kind 0 serves NoteEditorFragment, any other kind NoteFragment.
 */
public final class RestoreNoteAction implements View.OnClickListener {

    public final Fragment fragment;
    public final NewGenericFragmentActivity activity;
    public final Note2 note;
    public final long trashedTimestamp;
    public final int kind;

    public RestoreNoteAction(Fragment fragment, NewGenericFragmentActivity activity, Note2 note,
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
        if (kind == 0) {
            NoteEditorFragment editor = (NoteEditorFragment) fragment;
            editor.applyFragmentType(editor.fragmentType = FragmentType.Trash);
        } else {
            NoteFragment editor = (NoteFragment) fragment;
            editor.applyFragmentType(editor.fragmentType = FragmentType.Trash);
        }
        activity.applyFragmentType(FragmentType.Trash);
    }
}
