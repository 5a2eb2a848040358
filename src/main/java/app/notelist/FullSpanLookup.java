package app.notelist;

import D0.A_2;

import androidx.recyclerview.widget.GridLayoutManager;

import app.notes3.NoteListAdapter;

/**
 * Both modes behave the same.
 */
public final class FullSpanLookup extends A_2
{
    public final int mode;
    public final TrashFragment fragment;
    public final GridLayoutManager layoutManager;

    public FullSpanLookup(TrashFragment fragment, GridLayoutManager layoutManager, int mode) {
        super(0);
        this.mode = mode;
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public final int m(int position) {
        return switch (this.mode) {
            case 0 -> {
                try {
                    Object item = this.fragment.adapter.getItem(position);
                    if (!(item instanceof NoteListAdapter))
                        yield this.layoutManager.F;
                    int adapterType = this.fragment.adapter.getItemViewType(position);
                    if (adapterType != 2)
                        yield this.layoutManager.F;
                } catch (IndexOutOfBoundsException ignored) {
                }
                yield 1;
            }
            default -> {
                try {
                    Object item = this.fragment.adapter.getItem(position);
                    if (!(item instanceof NoteListAdapter))
                        yield this.layoutManager.F;
                    int adapterType = this.fragment.adapter.getItemViewType(position);
                    if (adapterType != 2)
                        yield this.layoutManager.F;
                } catch (IndexOutOfBoundsException ignored) {
                }
                yield 1;
            }
        };
    }
}
