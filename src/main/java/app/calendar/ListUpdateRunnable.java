/*
 * Pushes a MonthData into the view model's monthDataLiveData with setValue, and every kind does
 * the same.
 */
package app.calendar;

public final class ListUpdateRunnable implements Runnable
{
    public final int kind;
    public final CalendarViewModel target;
    public final MonthData item;

    public ListUpdateRunnable(CalendarViewModel target, MonthData item, int kind)
    {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    /**
     * LiveData.setValue may only be called on the main thread, so run must execute there.
     */
    @Override
    public final void run()
    {
        switch (kind)
        {
            case 0:
                target.monthDataLiveData.setValue(item);
                break;
            default:
                target.monthDataLiveData.setValue(item);
                break;
        }
    }
}
