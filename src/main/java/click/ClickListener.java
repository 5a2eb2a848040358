package click;

import android.view.View;

import com.melsavo.renvovo.MainActivity;

import androidx.fragment.app.Fragment;

import app.dialog.NoteListFragment;
import app.dialog.NotesListFragment;

import app.model.NoteType;

/**
 * The add button of an empty notes list: it creates a text note in the current tab. Kind 15 is
 * the tab list (NoteListFragment), kind 16 the single list (NotesFragment); both act alike. Kind 8
 * is the mini note widget's configure list, kind 9 the sticky note widget's: each opens a new
 * text note for the widget.
 */
public final class ClickListener implements View.OnClickListener {

    public final Fragment fragment;
    public final int kind;

    public ClickListener(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 8:
                ((NotesListFragment) fragment).launchMiniNoteWidgetConfigure();
                break;
            case 9:
                ((NoteListFragment) fragment).createNewNote();
                break;
            case 15:
            default:
                ((MainActivity) fragment.requireActivity()).createNote(NoteType.Text);
                break;
        }
    }
}
