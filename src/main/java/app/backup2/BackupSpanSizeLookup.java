/*
 * Sets cell widths in the BackupViewFragment grid. For each adapter position it asks the
 * fragment's sectioned adapter which section owns the position and what view type the item has.
 * Both index values give the same answer: only note items of view type 2 share a row, and
 * everything else takes the full width.
 */
package app.backup2;

import androidx.recyclerview.widget.GridLayoutManager;

import app.notes3.NoteListAdapter;

public final class BackupSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{

    public BackupSpanSizeLookup(BackupViewFragment fragment, GridLayoutManager layoutManager, int index)
    {
        super();
        this.index = index;
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }
    public final int index;

    public final BackupViewFragment fragment;

    public final GridLayoutManager layoutManager;

    @Override
    public final int getSpanSize(int input)
    {
        switch(this.index)
        {
            case 0:
            {
                BackupViewFragment fragment = this.fragment;
                // getSectionForPosition maps a flat adapter position to the section that owns it,
                // which is what the instanceof check then tests.
                Object holder = fragment.adapter.getSectionForPosition(input);

                boolean isNotesHolder = holder instanceof NoteListAdapter;
                GridLayoutManager layoutManager = this.layoutManager;

                // Only note items of view type 2 take a single span, the rest take the full row
                if (!isNotesHolder)
                    return layoutManager.getSpanCount();

                int viewType = fragment.adapter.getSectionItemViewType(input);
                // With a span count of 3, a note item of type 2 takes 1 span, so three fit in a
                // row. A note item of any other type takes all 3 spans.
                return viewType != 2 ? layoutManager.getSpanCount() : 1;
            }
            default:
            {
                BackupViewFragment fragment = this.fragment;
                Object holder = fragment.adapter.getSectionForPosition(input);

                boolean isNotesHolder = holder instanceof NoteListAdapter;
                GridLayoutManager layoutManager = this.layoutManager;

                if (!isNotesHolder)
                    return layoutManager.getSpanCount();

                int viewType = fragment.adapter.getSectionItemViewType(input);
                return viewType != 2 ? layoutManager.getSpanCount() : 1;
            }

        }

    }
}
