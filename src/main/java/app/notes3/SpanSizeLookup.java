/*
 * Gives GridLayoutManager the span width of each position in the owner's sectioned adapter. Both
 * kinds run identical code, so kind does not change the result.
 */
package app.notes3;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final NoteListFragment owner;
    public final GridLayoutManager layoutManager;
    public final int kind;

    public SpanSizeLookup(NoteListFragment owner, GridLayoutManager gridLayoutManager, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        layoutManager = gridLayoutManager;
    }

    // Only items of view type 2 inside a NoteListAdapter take a single span; the rest fill the row.
    @Override
    public final int getSpanSize(int idx) {
        NoteListFragment fragment = owner;
        switch (kind) {
            // With a span count of 3, a header or an item of any other view type returns 3 and
            // fills the row, while a view type 2 item in a NoteListAdapter section returns 1,
            // giving three per row.
            case 0:
                try {
                    Object obj = fragment.adapter.getSectionForPosition(idx);
                    if (!(obj instanceof NoteListAdapter)) {
                        return layoutManager.getSpanCount();
                    }
                    return (fragment.adapter.getSectionItemViewType(idx) != 2) ? layoutManager.getSpanCount() : 1;
                } catch (IndexOutOfBoundsException e) {
                    return 1;
                }
            default:
                try {
                    Object obj = fragment.adapter.getSectionForPosition(idx);
                    if (!(obj instanceof NoteListAdapter)) {
                        return layoutManager.getSpanCount();
                    }
                    return (fragment.adapter.getSectionItemViewType(idx) != 2) ? layoutManager.getSpanCount() : 1;
                } catch (IndexOutOfBoundsException e) {
                    return 1;
                }
        }
    }
}
