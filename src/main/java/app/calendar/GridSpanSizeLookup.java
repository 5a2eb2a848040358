/*
 * Sizes grid items for a GridLayoutManager by asking the host's sectioned adapter for each
 * position's view type. View type 2 takes a single span and every other type takes the manager's
 * full span count. Both kind values produce the same answer.
 */
package app.calendar;

import androidx.recyclerview.widget.GridLayoutManager;

import app.notes3.SectionHost;

public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
    public final int kind;
    public final SectionHost fragment;
    public final GridLayoutManager layoutManager;

    public GridSpanSizeLookup(SectionHost fragment, GridLayoutManager layoutManager, int kind)
    {
        super();
        this.kind = kind;
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    // Items of view type 2 take one span; all others fill the row.
    @Override
    public final int getSpanSize(int i2)
    {
        switch (kind)
        {
            case 0:
                SectionHost calendarFragment = this.fragment;
                try
                {
                    return calendarFragment.getAdapter().getItemViewType(i2) == 2
                            ? 1
                            : this.layoutManager.getSpanCount();
                }
                catch (IndexOutOfBoundsException unused)
                {
                    return 1;
                }
            default:
                SectionHost calendarFragment2 = this.fragment;
                try
                {
                    return calendarFragment2.getAdapter().getItemViewType(i2) != 2
                            ? this.layoutManager.getSpanCount()
                            : 1;
                }
                catch (IndexOutOfBoundsException unused)
                {
                    return 1;
                }
        }
    }
}
