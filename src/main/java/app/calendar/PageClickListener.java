/*
 * Handles clicks on the calendar page's controls, with action choosing the behavior. Action 0
 * requests the exact-alarm permission and 1 opens notification or app settings. Action 2 opens the
 * year picker and loads that year, action 3 scrolls to the previous month, and any other action
 * scrolls to the next.
 */
package app.calendar;

import android.view.View;

import com.haibin.calendarview.CalendarView;
import com.melsavo.renvovo.AppUtils;

public final class PageClickListener implements View.OnClickListener
{
    public final int action;
    public final CalendarFragment fragment;

    public PageClickListener(CalendarFragment fragment, int action)
    {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        switch (action)
        {
            case 0:
                AppUtils.requestExactAlarm(fragment.reminderLauncher);
                break;
            case 1:
                fragment.getClass();
                // With notifications on, the app settings page opens; otherwise the notification
                // settings, both through reminderLauncher.
                boolean enabled = AppUtils.areNotificationsEnabled();
                if (enabled)
                {
                    AppUtils.launchAppSettings(fragment.reminderLauncher);
                }
                else
                {
                    AppUtils.launchNotificationSettings(fragment.reminderLauncher, 0);
                }
                break;
            case 2:
            {
                CalendarFragment fragment = this.fragment;
                CalendarView calendarView = fragment.calendarView;
                // Only acts while the year picker is hidden: it opens at the page's year, the
                // title shows that year, and a MonthKey with month -1 for that year is loaded.
                if (!calendarView.isYearViewVisible())
                {
                    int i2 = fragment.currentPage.year;
                    calendarView.showYearSelectLayout(i2);
                    fragment.titleView.setText(String.valueOf(i2));
                    fragment.loadPage(fragment.calendarViewModel, new MonthKey(i2, -1));
                }
                break;
            }
            case 3:
                this.fragment.calendarView.scrollToPre();
                break;
            default:
                this.fragment.calendarView.scrollToNext();
                break;
        }
    }
}
