/*
 * Loads page data for a MonthKey into a CalendarViewModel when run. Kinds 0 to 2 call
 * CalendarFragment.buildPageData, and every other kind, including 3 and above or a negative value,
 * calls CalendarFragment2.loadMonthData.
 */
package app.calendar;

public final class TaskRunnable implements Runnable
{
    public final int kind;
    public final CalendarViewModel target;
    public final MonthKey argument;

    public TaskRunnable(CalendarViewModel target, MonthKey argument, int kind)
    {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Both loaders are static and take the view model explicitly, so the runnable holds no
     * fragment reference.
     */
    @Override
    public final void run()
    {
        switch (kind)
        {
            case 0:
                CalendarFragment.buildPageData(
                        target,
                        argument);
                return;
            case 1:
                CalendarFragment.buildPageData(
                        target,
                        argument);
                return;
            case 2:
                CalendarFragment.buildPageData(
                        target,
                        argument);
                return;
            case 3:
                CalendarFragment2.loadMonthData(
                        target,
                        argument);
                return;
            case 4:
                CalendarFragment2.loadMonthData(
                        target,
                        argument);
                return;
            default:
                CalendarFragment2.loadMonthData(
                        target,
                        argument);
        }
    }
}
