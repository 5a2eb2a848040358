package app.renvovo.dispatch;

import androidx.fragment.app.Fragment;

import com.melsavo.renvovo.Selectable;

import app.dialog.NoteListFragment;
import app.dialog.NotesListFragment;
import app.pagelist.PageGroup;

/**
 * Takes the notes that a widget's configure list gets after its sort order changed and shows them
 * as a refresh of the list. Kind 27 is the mini note list, any other kind the sticky note list.
 */
public final class ResultCallback implements Selectable {
    public final Fragment fragment;
    public final int kind;

    public ResultCallback(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        PageGroup group = (PageGroup) value;
        switch (kind) {
            case 27:
                ((NotesListFragment) fragment).applyLoadedResult(group, true);
                return;
            default:
                ((NoteListFragment) fragment).maybeLoadPage(group, true);
                return;
        }
    }
}
