/*
 * Decides how many grid columns each position of the fragment's sectioned adapter spans. Only rows
 * of a NoteListAdapter section with item view type 2 take a single column; every other row spans
 * the full width. Both mode values run the same logic.
 */
package app.notelist;

import androidx.recyclerview.widget.GridLayoutManager;

import app.notes3.NoteListAdapter;

public final class FullSpanLookup extends GridLayoutManager.SpanSizeLookup
{
    public final int mode;
    public final TrashFragment fragment;
    public final GridLayoutManager layoutManager;

    public FullSpanLookup(TrashFragment fragment, GridLayoutManager layoutManager, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public final int getSpanSize(int position) {
        return switch (this.mode) {
            case 0 -> {
                // A row outside a note section, or a non-2 row inside one, spans getSpanCount().
                // Example: with 3 columns such a row yields 3, while a type 2 row yields 1.
                try {
                    Object item = this.fragment.adapter.getSectionForPosition(position);
                    if (!(item instanceof NoteListAdapter))
                        yield this.layoutManager.getSpanCount();
                    int adapterType = this.fragment.adapter.getSectionItemViewType(position);
                    if (adapterType != 2)
                        yield this.layoutManager.getSpanCount();
                } catch (IndexOutOfBoundsException ignored) {
                }
                // Reached for type 2 rows and also when a lookup throws IndexOutOfBoundsException,
                // so a position outside the adapter gets one column.
                yield 1;
            }
            default -> {
                try {
                    Object item = this.fragment.adapter.getSectionForPosition(position);
                    if (!(item instanceof NoteListAdapter))
                        yield this.layoutManager.getSpanCount();
                    int adapterType = this.fragment.adapter.getSectionItemViewType(position);
                    if (adapterType != 2)
                        yield this.layoutManager.getSpanCount();
                } catch (IndexOutOfBoundsException ignored) {
                }
                yield 1;
            }
        };
    }
}
