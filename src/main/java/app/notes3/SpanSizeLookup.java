package app.notes3;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SpanSizeLookup extends D0.A_2 {
    public final NoteListFragment owner;
    public final GridLayoutManager layoutManager;
    public final int kind;

    public SpanSizeLookup(NoteListFragment owner, GridLayoutManager gridLayoutManager, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
        layoutManager = gridLayoutManager;
    }

    // Only items of view type 2 inside a NoteListAdapter take a single span; the rest fill the row.
    @Override
    public final int m(int idx) {
        NoteListFragment fragment = owner;
        // Both kinds compute the same span size.
        switch (kind) {
            case 0:
                try {
                    Object obj = fragment.adapter.p(idx);
                    if (!(obj instanceof NoteListAdapter)) {
                        return layoutManager.F;
                    }
                    return (fragment.adapter.q(idx) != 2) ? layoutManager.F : 1;
                } catch (IndexOutOfBoundsException e) {
                    return 1;
                }
            default:
                try {
                    Object obj = fragment.adapter.p(idx);
                    if (!(obj instanceof NoteListAdapter)) {
                        return layoutManager.F;
                    }
                    return (fragment.adapter.q(idx) != 2) ? layoutManager.F : 1;
                } catch (IndexOutOfBoundsException e) {
                    return 1;
                }
        }
    }
}
