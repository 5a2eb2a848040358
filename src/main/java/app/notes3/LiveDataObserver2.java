/*
 * LiveData observer for the notes fragment. Kind 0 receives a Boolean and forces a full adapter
 * rebind when it is true; any other kind receives a NoteDao and reloads the page with it.
 */
package app.notes3;

import androidx.lifecycle.Observer;

import app.model.NoteDao;
import androidx.recyclerview.widget.RecyclerView;

public final class LiveDataObserver2 implements Observer {

    public final int kind;
    public final NotesFragment owner;

    public LiveDataObserver2(NotesFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object item) {
        NotesFragment owner = this.owner;
        switch (this.kind) {
            case 0:
                boolean darkTheme = (Boolean) item;
                if (darkTheme) {
                    RecyclerView.Adapter adapter = owner.adapter;
                    // The adapter may not exist yet, and then the update is dropped; a false value
                    // is ignored as well.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                break;

            default:
                NoteDao note = (NoteDao) item;
                owner.reloadPage(note, true);

                break;
        }
    }
}
