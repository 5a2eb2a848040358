/*
 * Carries out widget actions for one app widget id, chosen by kind when accept receives the
 * widget's config. Kinds 0 and 1 move a calendar widget back or forward one month, then save it
 * and refresh the widget. Kind 2 opens quick-add for the date in the config. Kind 3 opens the
 * note-list widget configuration, and any other kind opens the sort chooser. The two-argument
 * constructor always builds kind 2. Every launch starts a new task and clears any existing one.
 */
package app.dialog;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import app.calendar.CalendarMonth;
import app.demo.ShopHelper;
import app.model.CalendarWidgetConfig;
import app.model.WidgetSettings;
import app.time.CalendarDate;

import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.widget.AppWidgetIdType;
import com.melsavo.renvovo.widget.CalendarAppWidgetProvider;
import com.melsavo.renvovo.widget.NoteListAppWidgetConfigureFragmentActivity;
import com.melsavo.renvovo.widget.QuickAddLauncherFragmentActivity;
import com.melsavo.renvovo.widget.SortLauncherFragmentActivity;

public final class WidgetLauncher implements com.melsavo.renvovo.Selectable {

    /**
     * 0 previous month, 1 next month, 2 quick add, 3 list configuration, any other value sort
     * chooser.
     */
    public final int kind;
    public final int appWidgetId;
    public final Context context;

    public WidgetLauncher(final int appWidgetId, final int kind, final Context context) {
        this.kind = kind;
        this.appWidgetId = appWidgetId;
        this.context = context;
    }

    public WidgetLauncher(final Context context, final int appWidgetId) {
        this.kind = 2;
        this.context = context;
        this.appWidgetId = appWidgetId;
    }

    @Override
    public void accept(Object object) {
        switch (kind) {
            case 0: {
                CalendarWidgetConfig config = (CalendarWidgetConfig) object;
                // previousMonth handles the move to an earlier month, and the same pattern with
                // nextMonth handles kind 1.
                CalendarMonth calendarMonth = config.getYearMonth().previousMonth();
                CalendarDate today = CalendarDate.today();
                // Keep today's day when landing on the current month, else use the 1st.
                short day = new CalendarMonth(today.year, today.month).equals(calendarMonth)
                        ? today.day
                        : (short) 1;
                // Every setting other than year, month and day is carried over, so paging through
                // months does not change how the widget looks.
                CalendarAppWidgetProvider.saveAndUpdateWidget(
                        context,
                        appWidgetId,
                        new CalendarWidgetConfig(
                                appWidgetId,
                                calendarMonth.year,
                                calendarMonth.month,
                                day,
                                config.isShowLunarCalendar(),
                                config.isAutoSwitchToToday(),
                                config.getAlpha(),
                                config.getCalendarSize(),
                                config.getFontType(),
                                config.getTextSize(),
                                config.getLayout(),
                                config.getListViewRow(),
                                config.getVisibleAttachmentCount(),
                                config.getTheme()));
                break;
            }
            case 1: {
                CalendarWidgetConfig config = (CalendarWidgetConfig) object;
                CalendarMonth calendarMonth = config.getYearMonth().nextMonth();
                CalendarDate today = CalendarDate.today();
                // Keep today's day when landing on the current month, else use the 1st.
                short day = new CalendarMonth(today.year, today.month).equals(calendarMonth)
                        ? today.day
                        : (short) 1;
                CalendarAppWidgetProvider.saveAndUpdateWidget(
                        context,
                        appWidgetId,
                        new CalendarWidgetConfig(
                                appWidgetId,
                                calendarMonth.year,
                                calendarMonth.month,
                                day,
                                config.isShowLunarCalendar(),
                                config.isAutoSwitchToToday(),
                                config.getAlpha(),
                                config.getCalendarSize(),
                                config.getFontType(),
                                config.getTextSize(),
                                config.getLayout(),
                                config.getListViewRow(),
                                config.getVisibleAttachmentCount(),
                                config.getTheme()));
                break;
            }
            case 2: {
                CalendarWidgetConfig config = (CalendarWidgetConfig) object;
                YearMonthDay yearMonthDay = config.getYearMonthDay();
                Intent launchIntent =
                        new Intent(
                                context,
                                QuickAddLauncherFragmentActivity.class);
                // The date goes along as YearMonthDay, alongside the widget id and the Calendar
                // widget type, so the activity knows which widget and day started it.
                launchIntent.putExtra("INTENT_EXTRA_YEAR_MONTH_DAY", yearMonthDay);
                launchIntent.putExtra(
                        AppWidgetManager.EXTRA_APPWIDGET_ID,
                        appWidgetId);
                launchIntent.putExtra(
                        "INTENT_EXTRA_APP_WIDGET_ID_TYPE",
                        (Parcelable) AppWidgetIdType.Calendar);
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity
                // context such as a widget's context. FLAG_ACTIVITY_CLEAR_TASK clears any task
                // already there.
                launchIntent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(launchIntent);
                break;
            }
            case 3: {
                {
                    WidgetSettings widgetSettings = (WidgetSettings) object;
                    // Null settings are allowed here. The screen still opens, but without the
                    // config extra and without touching the global theme.
                    if (widgetSettings != null) {
                        // The settings must belong to the widget this launcher was built for.
                        AppUtils.requireTrue(appWidgetId == widgetSettings.getAppWidgetId());
                        // The theme is resolved through the shop helper and written back into the
                        // settings, and it becomes the global note-list widget theme before the
                        // screen opens.
                        widgetSettings.setTheme(ShopHelper.resolveTheme(widgetSettings.getTheme()));
                        RenvoVoOptions.INSTANCE.setNoteListAppWidgetTheme(widgetSettings.getTheme());
                    }
                    Intent launchIntent =
                            new Intent(
                                    context,
                                    NoteListAppWidgetConfigureFragmentActivity.class);
                    launchIntent.setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    launchIntent.putExtra(
                            AppWidgetManager.EXTRA_APPWIDGET_ID,
                            appWidgetId);
                    if (widgetSettings != null) {
                        launchIntent.putExtra(
                                "INTENT_EXTRA_NOTE_LIST_CONFIG",
                                widgetSettings);
                    }

                    context.startActivity(launchIntent);
                }
                break;
            }
            default : {
                {
                    WidgetSettings widgetSettings = (WidgetSettings) object;
                    // Unlike kind 3, null settings mean nothing is launched.
                    if (widgetSettings != null) {
                        AppUtils.requireTrue(appWidgetId == widgetSettings.getAppWidgetId());

                        AppLogger sortOption =
                                widgetSettings.getSortOption();
                        if (sortOption == null) {
                            // Settings that have no sort option open the chooser with the app's
                            // default option preselected.
                            sortOption = AppUtils.defaultSortOption;
                        }

                        Intent launchIntent =
                                new Intent(
                                        context,
                                        SortLauncherFragmentActivity.class);
                        launchIntent.setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        launchIntent.putExtra(
                                AppWidgetManager.EXTRA_APPWIDGET_ID,
                                appWidgetId);
                        launchIntent.putExtra(
                                "INTENT_EXTRA_SELECTED_SORT_OPTION",
                                sortOption);

                        context.startActivity(launchIntent);
                    }
                }
                break;
            }
        }
    }
}
