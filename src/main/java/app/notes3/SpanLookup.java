/*
 * GridLayoutManager span rule for the notes list. It asks the fragment's adapter for the section
 * object and view type at a position, then gives some items a single span and the rest the full
 * row width. Both kinds apply the same rule.
 */
package app.notes3;

import androidx.recyclerview.widget.GridLayoutManager;


public final class SpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final int kind;
    public final NotesFragment owner;
    public final GridLayoutManager layoutManager;

    public SpanLookup(NotesFragment owner, GridLayoutManager layoutManager, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.layoutManager = layoutManager;
    }

    // Items of view type 2 inside a section take one span; everything else fills the row.
    @Override
    public final int getSpanSize(int adapterPosition) {
        NotesFragment owner = this.owner;
        int defaultSize = 1;
        switch (this.kind) {
            case 0:
                // Example with a span count of 3: a view type 2 item whose section object is a
                // NoteListAdapter takes 1 span, so three fit side by side. A header in that
                // section, or any position whose section is something else, takes all 3.
                try {
                    Object item = owner.adapter.getSectionForPosition(adapterPosition);
                    if (item instanceof NoteListAdapter) {

                        int viewType = owner.adapter.getItemViewType(adapterPosition);
                        if (viewType != 2) {
                            return this.layoutManager.getSpanCount();
                        }
                    } else {
                        return this.layoutManager.getSpanCount();
                    }

                    return defaultSize;
                } catch (IndexOutOfBoundsException e) {
                    return defaultSize;
                }

            default:
                try {
                    Object item = owner.adapter.getSectionForPosition(adapterPosition);
                    if (item instanceof NoteListAdapter) {

                        int viewType = owner.adapter.getItemViewType(adapterPosition);
                        if (viewType != 2) {
                            return this.layoutManager.getSpanCount();
                        }
                    } else {
                        return this.layoutManager.getSpanCount();
                    }

                    return defaultSize;
                } catch (IndexOutOfBoundsException e) {
                    // Same fallback for every kind other than 0.
                    return defaultSize;
                }
        }
    }
}
