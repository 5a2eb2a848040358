/*
 * Gives each adapter position in a GridLayoutManager its span size. Positions whose section is a
 * NoteListAdapter and whose section item view type is 2 take one cell; every other row, such as
 * headers or other sections, spans the manager's full span count.
 */
package app.dialog;

import androidx.recyclerview.widget.GridLayoutManager;

import app.notes3.NoteListAdapter;
import app.notes3.SectionHost;

public final class NotesSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
    // 0: a position out of range takes a single span; otherwise no such guard.
    public final int mode;
    public final SectionHost fragment;
    public final GridLayoutManager manager;

    public NotesSpanSizeLookup(SectionHost fragment, GridLayoutManager manager, int mode)
    {
        super();
        this.mode = mode;
        this.fragment = fragment;
        this.manager = manager;
    }

    @Override
    public final int getSpanSize(int position)
    {
        switch (this.mode)
        {
            case 0:
            {
                try
                {
                    if (this.fragment.getAdapter().getSectionForPosition(position) instanceof NoteListAdapter)
                    {
                        // With a span count of 3, such items sit three to a row, while other rows
                        // take all 3 spans.
                        if (this.fragment.getAdapter().getSectionItemViewType(position) == 2)
                        {
                            return 1;
                        }
                    }

                    return this.manager.getSpanCount();
                }
                catch (IndexOutOfBoundsException e)
                {
                    // A position the adapter cannot map falls back to one span instead of
                    // throwing.
                    return 1;
                }
            }

            default:
            {
                if (this.fragment.getAdapter().getSectionForPosition(position) instanceof NoteListAdapter)
                {
                    if (this.fragment.getAdapter().getSectionItemViewType(position) == 2)
                    {
                        return 1;
                    }
                }

                return this.manager.getSpanCount();
            }
        }
    }
}
