/*
 * Sets how many grid columns each adapter position takes in the search results grid. It asks the
 * fragment's adapter which section owns the position, then checks the item view type within that
 * section. Positions the adapter rejects with IndexOutOfBoundsException fall back to one span, so
 * a lookup during an adapter change cannot crash layout.
 */
package app.pagelist;


import androidx.recyclerview.widget.GridLayoutManager;

import app.notes3.NoteListAdapter;

/**
 * Gives a note row of view type 2 in a note section one span and every other row layoutManager.getSpanCount().
 */
public final class NoteSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final GridLayoutManager layoutManager;
    public final SearchResultsFragment fragment;
    public final int kind;

    public NoteSpanSizeLookup(SearchResultsFragment fragment, GridLayoutManager layoutManager, int kind) {
        super();
        this.kind = kind;
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public final int getSpanSize(int position) {
        boolean isNoteSection;
        int spanSize;
        // Grid passes kind 0 and CompactGrid passes 1; both branches make the same section lookup.
        int i = this.kind;
        if (i == 0) {
            SearchResultsFragment fragment = this.fragment;
            spanSize = 1;
            try {
                isNoteSection = fragment.adapter.getSectionForPosition(position) instanceof NoteListAdapter;
            } catch (IndexOutOfBoundsException ex) {
                return 1;
            }
        } else {
            SearchResultsFragment fragment = this.fragment;
            spanSize = 1;
            try {
                isNoteSection = fragment.adapter.getSectionForPosition(position) instanceof NoteListAdapter;
            } catch (IndexOutOfBoundsException e) {
                return 1;
            }
        }
        // With spanCount 3, a type-2 note row takes 1 column, so three fit per row, while headers
        // and other sections take all 3.
        GridLayoutManager layoutManager = this.layoutManager;
        try {
            if (!isNoteSection) {
                spanSize = layoutManager.getSpanCount();
            } else if (this.fragment.adapter.getSectionItemViewType(position) != 2) {
                spanSize = layoutManager.getSpanCount();
            }
        } catch (IndexOutOfBoundsException e) {
        }
        return spanSize;
    }
}
