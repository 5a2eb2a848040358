package app.calendar;

import android.view.View;

import com.haibin.calendarview.CalendarView;
import com.melsavo.renvovo.AppUtils;

/**
 * The clicks of CalendarFragment2, picked by action: 0 the month title (opens the year view),
 * 1 the exact-alarm snackbar action, 2 the notification snackbar action, 3 the previous page,
 * anything else the next page.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final CalendarFragment2 fragment;
    public final int action;

    public ActionClickListener(CalendarFragment2 fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                CalendarView calendarView = fragment.calendarView;
                // Already in the year view: nothing to open.
                if (!calendarView.isYearViewVisible()) {
                    int year = fragment.currentMonth.year;
                    calendarView.showYearSelectLayout(year);
                    fragment.monthTitle.setText(String.valueOf(year));
                    fragment.refreshMonths(fragment.calendarViewModel, new MonthKey(year, -1));
                }
                break;
            }
            case 1:
                AppUtils.requestExactAlarm(fragment.exactAlarmLauncher);
                break;
            case 2:
                // With notifications on (the permission is what is missing), the app details page
                // opens; otherwise the notification settings.
                if (AppUtils.areNotificationsEnabled()) {
                    AppUtils.launchAppSettings(fragment.notificationSettingsLauncher);
                } else {
                    AppUtils.launchNotificationSettings(fragment.notificationSettingsLauncher, 0);
                }
                break;
            case 3:
                fragment.calendarView.scrollToPre();
                break;
            default:
                fragment.calendarView.scrollToNext();
                break;
        }
    }
}
