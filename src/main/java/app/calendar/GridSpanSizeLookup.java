package app.calendar;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * F is the layout manager's span count. Both kinds compute the same size.
 */
public final class GridSpanSizeLookup extends D0.A_2
{
    public final int kind;
    public final CalendarFragment fragment;
    public final GridLayoutManager layoutManager;

    public GridSpanSizeLookup(CalendarFragment fragment, GridLayoutManager layoutManager, int kind)
    {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    // Items of view type 2 take one span; all others fill the row.
    @Override
    public final int m(int i2)
    {
        switch (kind)
        {
            case 0:
                CalendarFragment calendarFragment = this.fragment;
                try
                {
                    return calendarFragment.adapter.getItemViewType(i2) == 2
                            ? 1
                            : this.layoutManager.F;
                }
                catch (IndexOutOfBoundsException unused)
                {
                    return 1;
                }
            default:
                CalendarFragment calendarFragment2 = this.fragment;
                try
                {
                    return calendarFragment2.adapter.getItemViewType(i2) != 2
                            ? this.layoutManager.F
                            : 1;
                }
                catch (IndexOutOfBoundsException unused)
                {
                    return 1;
                }
        }
    }
}
