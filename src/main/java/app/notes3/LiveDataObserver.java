/*
 * Observes LiveData for a NoteListFragment. Kind 0 treats the payload as a Boolean and fully
 * refreshes the adapter when it is true. Any other kind passes a NoteDao payload to refreshPage
 * with true.
 */
package app.notes3;

import androidx.recyclerview.widget.RecyclerView;

import app.model.NoteDao;

public final class LiveDataObserver implements androidx.lifecycle.Observer {
    public final NoteListFragment owner;
    public final int kind;

    public LiveDataObserver(NoteListFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object payload) {
        switch (kind) {
            case 0:
                boolean isBusy = (Boolean) payload;
                if (isBusy) {
                    RecyclerView.Adapter adapter = owner.adapter;
                    // The adapter may not exist yet, and a false payload is ignored.
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
                break;
            default:
                NoteDao entity = (NoteDao) payload;
                owner.refreshPage(entity, true);
        }
    }
}
