package app.notes3;

import D0.X_2;

import app.model.NoteDao;

public final class LiveDataObserver implements androidx.lifecycle.E_2 {
    public final NoteListFragment owner;
    public final int kind;

    public LiveDataObserver(NoteListFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void a(Object payload) {
        switch (kind) {
            case 0:
                // payload must be a non-null Boolean. True refreshes the adapter when one exists;
                // false does nothing.
                boolean isBusy = (Boolean) payload;
                if (isBusy) {
                    X_2 adapter = owner.adapter;
                    if (adapter != null)
                        adapter.d();
                }
                break;
            default:
                NoteDao entity = (NoteDao) payload;
                // Every other kind passes the NoteDao to refreshPage with true.
                owner.refreshPage(entity, true);
        }
    }
}
