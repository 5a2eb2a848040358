/*
 * Tells GridLayoutManager how many spans each adapter position takes, based on which section of
 * the owner fragment's sectioned adapter the position falls in. The owner is cast according to
 * kind. It must be an ArchiveFragment for kinds 0 and 1 and a StickyIconFragment for any other
 * kind, or the cast throws.
 */
package app.archive;

import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.sticky.StickyIconFragment;
import browse.BrowseSection;

import app.notes3.NoteListAdapter;

/**
 * Span sizes for grid lists. Kinds 0 and 1 read the archive fragment's adapter; other kinds read
 * the sticky icon fragment's.
 */
public final class GridSpanSizeLookup extends SpanSizeLookup {

    public final Fragment owner;
    public final int kind;
    /**
     * The span count is read at every call, so a later change to it applies on the next layout.
     */
    public final GridLayoutManager lm;

    public GridSpanSizeLookup(Fragment owner, GridLayoutManager lm, int kind) {
        super();
        this.owner = owner;
        this.kind = kind;
        this.lm = lm;
    }

    // Items of view type 2 inside a note section take one span, everything else the full row.
    @Override
    public final int getSpanSize(int position) {
        switch (this.kind) {
            default: {
                StickyIconFragment fragment = (StickyIconFragment) this.owner;
                try {
                    Object type = fragment.adapter.getSectionForPosition(position);
                    // Example with 3 spans: a view-type-2 item in a BrowseSection returns 1. A
                    // different view type in that section, or any position in another kind of
                    // section, returns 3.
                    return !(type instanceof BrowseSection)
                            || fragment.adapter.getSectionItemViewType(
                            position)
                            != 2
                            ? this.lm.getSpanCount() : 1;
                } catch (IndexOutOfBoundsException ignored) {
                    return 1;
                }
            }
            case 0: {
                ArchiveFragment fragment = (ArchiveFragment) this.owner;
                try {
                    Object type = fragment.adapter.getSectionForPosition(position);
                    // This is the same rule as the sticky branch, but for NoteListAdapter
                    // sections. Kinds 0 and 1 behave alike.
                    return !(type instanceof NoteListAdapter)
                            || fragment.adapter.getSectionItemViewType(
                            position)
                            != 2
                            ? this.lm.getSpanCount() : 1;
                } catch (IndexOutOfBoundsException ignored) {
                    return 1;
                }
            }
            case 1: {
                ArchiveFragment fragment = (ArchiveFragment) this.owner;
                try {
                    Object type = fragment.adapter.getSectionForPosition(position);
                    return !(type instanceof NoteListAdapter)
                            || fragment.adapter.getSectionItemViewType(
                            position)
                            != 2
                            ? this.lm.getSpanCount() : 1;
                } catch (IndexOutOfBoundsException ignored) {
                    return 1;
                }
            }
        }
    }
}
