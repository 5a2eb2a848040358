/*
 * Feeds a calendar home-screen widget's collection view: row 0 is a six-by-seven month grid, and
 * each later row is one note that falls on the selected day. onDataSetChanged loads the widget
 * config, resolves theme values into fields, then trims two caches to the shown month and its two
 * neighbours. monthCache holds the day cells for each month and first weekday; dayEventsCache
 * holds notes grouped by day millis for each month and archive option. The shown month's grid is
 * built on the calling thread, while missing neighbours and event maps are queued on one shared
 * single-thread executor. The color and resource fields are set only in onDataSetChanged, and
 * buildMonthViews and buildEventViews read them from there.
 */
package app.dialog;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.melsavo.renvovo.ActivityTheme;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.DateStyle;
import com.melsavo.renvovo.NoteColor;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.attachment.CollageView;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.widget.CalendarAppWidgetProvider;

import app.calendar.TitleFormatter;
import app.calendar.FirstDayOfWeek;
import app.calendar.CalendarMonth;
import androidx.core.content.ContextCompat;
import app.backup.BackupHelper;
import androidx.appcompat.view.ContextThemeWrapper;
import app.demo.ShopHelper;
import app.font.FontFamily;
import app.model.CalendarWidgetConfig;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteType;
import app.notes.CalendarWidgetRepository;
import app.notes.NoteIntents;
import app.notes.NoteRangeQuery;
import app.reminder.CalendarEventType;
import app.reminder.ReminderHelper;
import app.theme2.ThemeHelper;
import app.layout.ViewMode;

import java.time.DayOfWeek;
import java.time.LocalDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CalendarRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory
{
    /**
     * Context passed in at construction; used for the package name, AppWidgetManager lookups and
     * the themed wrapper.
     */
    public final Context context;
    /**
     * Read from the launching intent, falling back to INVALID_APPWIDGET_ID when the extra is
     * absent; it keys the provider's config map, the repository lookup and every fill-in intent.
     */
    public final int appWidgetId;
    /**
     * Null until loadSettings runs; most methods dereference it, so getEvents checks it and
     * buildMonthViews loads it first.
     */
    public CalendarWidgetConfig widgetConfig = null;

    /**
     * Day-cell grids keyed by month and first weekday, so changing the week start misses the cache
     * and rebuilds; prefetchMonths trims it to three entries.
     */
    public final ConcurrentHashMap<MonthKey, MonthData> monthCache = new ConcurrentHashMap<>();
    /**
     * Notes grouped by day-start millis, keyed by month and the show-archived option; a concurrent
     * map because tasks handed this factory run on the executor thread.
     */
    public final ConcurrentHashMap<EventsKey, HashMap<Long, List<NoteBundle>>> dayEventsCache =
            new ConcurrentHashMap<>();
    /**
     * Static, so every factory instance shares one worker thread, and queued loaders run one at a
     * time in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * These fields, down to replacementEventColor, are filled only by onDataSetChanged from the
     * widget's theme and hold 0 before that.
     */
    public int textColor, dimTextColor, sundayTextColor;
    public int prevIconRes, nextIconRes;
    public int todayBackgroundRes, todayTextColor, selectedBackgroundRes;
    public int slabSerifLayoutRes, notoSansLayoutRes;
    public int headerBackgroundColor;
    public int eventBarAltColor;
    public int defaultEventColor, replacementEventColor;

    /**
     * Last month-grid view built; getViewAt refreshes it for row 0 and getLoadingView reuses it.
     */
    public RemoteViews loadingView;

    /**
     * Seven weekday header ids in left-to-right order; buildMonthViews fills them starting from
     * the configured first weekday.
     */
    public static final int[] dayHeaderIds = {
        R.id.header_day0, R.id.header_day1, R.id.header_day2, R.id.header_day3,
        R.id.header_day4, R.id.header_day5, R.id.header_day6
    };

    /**
     * 42 cell ids, six rows of seven, indexed like the DayCell list from buildMonth; each is a
     * click target for its day.
     */
    public static final int[] dayCellIds = {
        R.id.cell0_0, R.id.cell0_1, R.id.cell0_2, R.id.cell0_3, R.id.cell0_4, R.id.cell0_5, R.id.cell0_6,
        R.id.cell1_0, R.id.cell1_1, R.id.cell1_2, R.id.cell1_3, R.id.cell1_4, R.id.cell1_5, R.id.cell1_6,
        R.id.cell2_0, R.id.cell2_1, R.id.cell2_2, R.id.cell2_3, R.id.cell2_4, R.id.cell2_5, R.id.cell2_6,
        R.id.cell3_0, R.id.cell3_1, R.id.cell3_2, R.id.cell3_3, R.id.cell3_4, R.id.cell3_5, R.id.cell3_6,
        R.id.cell4_0, R.id.cell4_1, R.id.cell4_2, R.id.cell4_3, R.id.cell4_4, R.id.cell4_5, R.id.cell4_6,
        R.id.cell5_0, R.id.cell5_1, R.id.cell5_2, R.id.cell5_3, R.id.cell5_4, R.id.cell5_5, R.id.cell5_6,
    };

    /**
     * Per-cell containers for event bars, matched to dayCellIds by index.
     */
    public static final int[] eventBarIds = {
        R.id.bars0_0, R.id.bars0_1, R.id.bars0_2, R.id.bars0_3, R.id.bars0_4, R.id.bars0_5, R.id.bars0_6,
        R.id.bars1_0, R.id.bars1_1, R.id.bars1_2, R.id.bars1_3, R.id.bars1_4, R.id.bars1_5, R.id.bars1_6,
        R.id.bars2_0, R.id.bars2_1, R.id.bars2_2, R.id.bars2_3, R.id.bars2_4, R.id.bars2_5, R.id.bars2_6,
        R.id.bars3_0, R.id.bars3_1, R.id.bars3_2, R.id.bars3_3, R.id.bars3_4, R.id.bars3_5, R.id.bars3_6,
        R.id.bars4_0, R.id.bars4_1, R.id.bars4_2, R.id.bars4_3, R.id.bars4_4, R.id.bars4_5, R.id.bars4_6,
        R.id.bars5_0, R.id.bars5_1, R.id.bars5_2, R.id.bars5_3, R.id.bars5_4, R.id.bars5_5, R.id.bars5_6,
    };

    /**
     * Day-number text ids, matched by index to the other grids; their count of 42 is the size
     * buildMonth pads the grid up to.
     */
    public static final int[] dayNumberIds = {
        R.id.cell0_0_day, R.id.cell0_1_day, R.id.cell0_2_day, R.id.cell0_3_day, R.id.cell0_4_day,
        R.id.cell0_5_day, R.id.cell0_6_day,
        R.id.cell1_0_day, R.id.cell1_1_day, R.id.cell1_2_day, R.id.cell1_3_day, R.id.cell1_4_day,
        R.id.cell1_5_day, R.id.cell1_6_day,
        R.id.cell2_0_day, R.id.cell2_1_day, R.id.cell2_2_day, R.id.cell2_3_day, R.id.cell2_4_day,
        R.id.cell2_5_day, R.id.cell2_6_day,
        R.id.cell3_0_day, R.id.cell3_1_day, R.id.cell3_2_day, R.id.cell3_3_day, R.id.cell3_4_day,
        R.id.cell3_5_day, R.id.cell3_6_day,
        R.id.cell4_0_day, R.id.cell4_1_day, R.id.cell4_2_day, R.id.cell4_3_day, R.id.cell4_4_day,
        R.id.cell4_5_day, R.id.cell4_6_day,
        R.id.cell5_0_day, R.id.cell5_1_day, R.id.cell5_2_day, R.id.cell5_3_day, R.id.cell5_4_day,
        R.id.cell5_5_day, R.id.cell5_6_day,
    };

    public CalendarRemoteViewsFactory(Context context, Intent intent)
    {
        this.context = context;
        // A missing extra leaves INVALID_APPWIDGET_ID, and loadSettings then fetches or creates a
        // config under that id.
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    @Override
    public void onCreate()
    {
    }

    /**
     * The steps run in this order because the theme and every cache key come from widgetConfig:
     * settings first, then theme values, then month grids, then event maps.
     */
    @Override
    public void onDataSetChanged()
    {
        loadSettings();

        // The themed wrapper lets the attributes below resolve against the config's chosen theme,
        // not the plain context's.
        int styleResId = ThemeHelper.resolveThemeStyle(ActivityTheme.Main, widgetConfig.getTheme());
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, styleResId);

        // One TypedValue is reused, and each resolveAttribute overwrites it, so each result is
        // copied out before the next call; fields read from data take the raw value, those read
        // from resourceId take a resource reference.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = themedContext.getTheme();

        theme.resolveAttribute(2130969624, typedValue, true);
        textColor = typedValue.data;

        theme.resolveAttribute(2130969716, typedValue, true);
        dimTextColor = typedValue.data;

        theme.resolveAttribute(2130968768, typedValue, true);
        sundayTextColor = typedValue.data;

        theme.resolveAttribute(2130968762, typedValue, true);
        prevIconRes = typedValue.resourceId;

        theme.resolveAttribute(2130968758, typedValue, true);
        nextIconRes = typedValue.resourceId;

        theme.resolveAttribute(2130968843, typedValue, true);
        todayBackgroundRes = typedValue.resourceId;

        theme.resolveAttribute(2130968844, typedValue, true);
        todayTextColor = typedValue.data;

        theme.resolveAttribute(2130968847, typedValue, true);
        selectedBackgroundRes = typedValue.resourceId;

        theme.resolveAttribute(2130968774, typedValue, true);
        slabSerifLayoutRes = typedValue.resourceId;

        theme.resolveAttribute(2130968775, typedValue, true);
        notoSansLayoutRes = typedValue.resourceId;

        theme.resolveAttribute(2130969201, typedValue, true);
        headerBackgroundColor = typedValue.data;

        theme.resolveAttribute(2130968842, typedValue, true);
        eventBarAltColor = typedValue.data;

        theme.resolveAttribute(2130970066, typedValue, true);
        defaultEventColor = typedValue.data;

        theme.resolveAttribute(2130970064, typedValue, true);
        replacementEventColor = typedValue.data;

        // Builds the shown month's grid now, so the first buildMonthViews finds it in monthCache.
        prefetchMonths();

        CalendarMonth nowYearMonth = widgetConfig.getYearMonth();
        CalendarMonth nextYearMonth = nowYearMonth.nextMonth();
        CalendarMonth prevYearMonth = nowYearMonth.previousMonth();

        // The archive option is part of every events key, so toggling it makes all three lookups
        // miss and reload.
        boolean showArchived = RenvoVoOptions.isShowArchivedReminderInCalendar();
        EventsKey nowKey = new EventsKey(nowYearMonth, showArchived);
        EventsKey nextKey = new EventsKey(nextYearMonth, showArchived);
        EventsKey prevKey = new EventsKey(prevYearMonth, showArchived);

        // A pending update for this widget drops every cached event list.
        Set<Integer> pendingUpdates = CalendarAppWidgetProvider.activeWidgetIds;
        // The provider's static set marks widgets that asked for a refresh; the id is removed here
        // so the full clear happens once per request.
        if (pendingUpdates.contains(appWidgetId)) {
            pendingUpdates.remove(appWidgetId);
            dayEventsCache.clear();
        } else {
            // Otherwise only the shown month and its neighbours are kept; e.g. moving from May to
            // June keeps May, June and July and drops April.
            Set<EventsKey> validEventKeys = new HashSet<>();
            validEventKeys.add(nowKey);
            validEventKeys.add(nextKey);
            validEventKeys.add(prevKey);
            dayEventsCache.keySet().retainAll(validEventKeys);
        }

        // Each missing month is queued on its own, the shown month first, so it is handled before
        // its neighbours on the single worker thread; until its map is cached, getEvents returns
        // an empty list and cells draw no bars.
        if (!dayEventsCache.containsKey(nowKey)) {
            executor.execute(new EventsLoader(this, nowYearMonth, showArchived, nowKey, 0));
        }
        if (!dayEventsCache.containsKey(nextKey)) {
            executor.execute(new EventsLoader(this, nextYearMonth, showArchived, nextKey, 1));
        }
        if (!dayEventsCache.containsKey(prevKey)) {
            executor.execute(new EventsLoader(this, prevYearMonth, showArchived, prevKey, 2));
        }
    }

    @Override
    public void onDestroy()
    {

    }

    /**
     * Row 0 is the month grid and rows 1..n are the selected day's notes, so an empty day still
     * yields one row.
     */
    @Override
    public int getCount()
    {
        return getEvents().size() + 1;
    }

    /**
     * Row 0 takes Long.MAX_VALUE as its fixed id; note rows use their note id, which
     * buildEventViews requires to be positive, and rows past the list give -1.
     */
    @Override
    public long getItemId(int i)
    {
        if (i == 0) {
            return Long.MAX_VALUE;
        }
        List<NoteBundle> events = getEvents();
        if (i - 1 >= 0 && i - 1 < events.size()) {
            NoteBundle bundle = events.get(i - 1);
            Note2 note = bundle.getNote();
            return note.getId();
        }

        return -1L;
    }

    @Override
    public RemoteViews getLoadingView()
    {
        // Builds the grid on first use; later calls reuse whatever getViewAt(0) stored last.
        return loadingView != null ? loadingView : (loadingView = buildMonthViews());
    }

    @Override
    public RemoteViews getViewAt(int i)
    {
        // Rebuilds the grid and remembers it, so the loading view matches the latest month shown.
        if (i == 0) {
            return loadingView = buildMonthViews();
        }
        List<NoteBundle> events = getEvents();
        if (i - 1 >= 0 && i - 1 < events.size()) {
            return buildEventViews(events.get(i - 1));
        }

        // An index past the list, e.g. after the day's notes shrank, returns an empty event layout
        // instead of failing.
        return buildEventViews(null);
    }

    @Override
    public int getViewTypeCount()
    {
        return 3;
    }

    @Override
    public boolean hasStableIds()
    {
        // Stable ids come from getItemId: the grid's fixed id and the note ids.
        return true;
    }

    /**
     * Looks up the provider's static config map, then the repository, and finally creates and
     * saves a config for today. Only a config read from the repository has its theme passed
     * through the shop and night-theme helpers; the result goes into the static map so later calls
     * and factories share it.
     */
    public final void loadSettings()
    {
        CalendarWidgetConfig cached = CalendarAppWidgetProvider.widgetConfigs.get(appWidgetId);
        if (cached == null) {
            CalendarWidgetConfig loadedSettings = CalendarWidgetRepository.get(appWidgetId);
            if (loadedSettings == null) {
                loadedSettings = CalendarAppWidgetProvider.createTodayConfig(appWidgetId);
                CalendarWidgetRepository.save(loadedSettings);
            } else {
                loadedSettings.setTheme(BackupHelper.resolveNightTheme(
                        ShopHelper.resolveTheme(loadedSettings.getTheme())));
            }
            CalendarAppWidgetProvider.widgetConfigs.put(appWidgetId, loadedSettings);
            this.widgetConfig = loadedSettings;
        } else {
            this.widgetConfig = cached;
        }
    }

    /**
     * Returns null for any month other than the shown one or its neighbours; otherwise returns 42
     * DayCells starting on the first weekday on or before the 1st.
     */
    public final MonthData buildMonth(CalendarMonth target, FirstDayOfWeek weekStart)
    {
        // Only the shown month and its two neighbours are built.
        CalendarMonth anchor = widgetConfig.getYearMonth();
        if (!target.equals(anchor) &&
                !target.equals(anchor.nextMonth()) &&
                !target.equals(anchor.previousMonth())) {

            return null;
        }

        LocalDate firstOfMonth = LocalDate.of(target.year, target.month, 1);

        // gridStart and gridEnd are the first and last day of the target month.
        LocalDate gridStart = firstOfMonth.with(java.time.temporal.TemporalAdjusters.firstDayOfMonth());

        LocalDate gridEnd = firstOfMonth.with(java.time.temporal.TemporalAdjusters.lastDayOfMonth());

        List<DayCell> cells = new ArrayList<>();

        // Days of the previous month up to the first day of the week.
        LocalDate cursor = gridStart;
        // Walks back from the 1st, inserting at the front, until the day is the first weekday;
        // e.g. a month starting on Wednesday with a Monday week start gets Tuesday and then Monday
        // prepended, two out-of-month cells.
        while (!cursor.getDayOfWeek().equals(weekStart.dayOfWeek)) {
            cursor = cursor.plusDays(-1L);
            cells.add(0, new DayCell(cursor, false));
        }

        // Every day of the month is added with the in-month flag set.
        cursor = gridStart;
        while (!cursor.isAfter(gridEnd)) {
            cells.add(new DayCell(cursor, true));
            cursor = cursor.plusDays(1L);
        }

        // Days of the next month until the grid is full.
        cursor = gridEnd;
        // Pads with next-month days up to 42; e.g. 2 leading cells plus 30 days leaves 10
        // trailing. At most 6 + 31 = 37 cells come first, so at least 5 are always added here.
        while (cells.size() < dayNumberIds.length) {
            cursor = cursor.plusDays(1L);
            cells.add(new DayCell(cursor, false));
        }

        return new MonthData(cells, weekStart);
    }

    /**
     * Assembles row 0 from the cached grid, the cached event map and the theme fields that
     * onDataSetChanged resolved.
     */
    public final RemoteViews buildMonthViews()
    {
        // The loading view can be requested before onDataSetChanged, so settings are loaded here
        // when needed.
        if (widgetConfig == null) {
            loadSettings();
        }

        // The Normal size uses one grid layout, and every other size uses the other.
        int calendarWidgetLayoutId;
        if (widgetConfig.getCalendarSize() == CalendarSize.Normal) {
            calendarWidgetLayoutId = 2131558457;
        } else {
            calendarWidgetLayoutId = 2131558458;
        }

        RemoteViews views = new RemoteViews("com.melsavo.renvovo", calendarWidgetLayoutId);

        views.setImageViewResource(R.id.next_month_button, nextIconRes);
        views.setImageViewResource(R.id.previous_month_button, prevIconRes);

        CalendarMonth yearMonth = widgetConfig.getYearMonth();
        FirstDayOfWeek weekStart = RenvoVoOptions.INSTANCE.getFirstDayOfWeek();

        MonthKey key = new MonthKey(yearMonth, weekStart);
        MonthData monthData;
        if (monthCache.containsKey(key)) {
            monthData = monthCache.get(key);
        } else {
            // On a miss, prefetchMonths builds the shown month synchronously, so the check below
            // holds for the anchor month.
            prefetchMonths();
            monthData = monthCache.get(key);
        }
        AppUtils.requireTrue(monthData != null);

        Map<Long, List<NoteBundle>> eventsByDay;
        eventsByDay = dayEventsCache.get(new EventsKey(yearMonth, RenvoVoOptions.isShowArchivedReminderInCalendar()));
        // With no event map yet, after a cache clear or while a load is queued, every cell draws
        // without bars.
        if (eventsByDay == null) {
            eventsByDay = Collections.emptyMap();
        }

        views.setTextViewText(R.id.month_year,
                TitleFormatter.formatMonth(widgetConfig.getYear(), widgetConfig.getMonth()));
        views.setInt(R.id.month_year, "setTextColor", textColor);

        // Header names rotate from the first weekday, and the string array is read with Sunday at
        // 0 through Saturday at 6; e.g. a Monday week start fills the headers from indices 1..6
        // and then 0.
        DayOfWeek day = monthData.weekStart.dayOfWeek;
        for (int headerIdx = 0; headerIdx < dayHeaderIds.length; ++headerIdx) {
            String[] weekDayNames = RenvoVoApplication.instance.getResources().getStringArray(2130903045);
            String longDayString;
            switch (day) {
                case SUNDAY:
                    longDayString = weekDayNames[0];
                    break;
                case MONDAY:
                    longDayString = weekDayNames[1];
                    break;
                case TUESDAY:
                    longDayString = weekDayNames[2];
                    break;
                case WEDNESDAY:
                    longDayString = weekDayNames[3];
                    break;
                case THURSDAY:
                    longDayString = weekDayNames[4];
                    break;
                case FRIDAY:
                    longDayString = weekDayNames[5];
                    break;
                case SATURDAY:
                    longDayString = weekDayNames[6];
                    break;
                default:
                    AppUtils.requireTrue(false);
                    longDayString = null;
                    break;
            }
            views.setTextViewText(dayHeaderIds[headerIdx], longDayString.toUpperCase());

            // Only the Sunday header gets its own color, wherever Sunday falls in the row.
            int dayTextColor = (day == DayOfWeek.SUNDAY) ? sundayTextColor : textColor;
            views.setInt(dayHeaderIds[headerIdx], "setTextColor", dayTextColor);

            day = day.plus(1L);
        }

        // nowDate is the config's selected date; todayDate is the device's current date.
        LocalDate nowDate = widgetConfig.getDate();
        LocalDate todayDate = LocalDate.now();

        for (int index = 0; index < monthData.cells.size(); ++index) {
            DayCell cell = monthData.cells.get(index);
            final int dayNumberId = dayNumberIds[index];
            final int dayCellId = dayCellIds[index];

            int year = cell.date.getYear();
            boolean selected = nowDate.equals(cell.date);
            boolean today = todayDate.equals(cell.date);
            int date = cell.date.getDayOfMonth();

            views.setTextViewText(dayNumberId, Integer.toString(date));

            // Checked before today, so a selected day that is also today gets the selected styling
            // and its bars are hidden by passing null. A positive computeCellSize sets the
            // number's width and height to the same value, so its background sits in a square.
            if (selected) {
                int size = computeCellSize();
                int cellId = dayNumberIds[index];
                if (size > 0) {
                    views.setInt(cellId, "setWidth", size);
                    views.setInt(cellId, "setHeight", size);
                }
                views.setInt(cellId, "setBackgroundResource", todayBackgroundRes);
                views.setInt(cellId, "setTextColor", todayTextColor);
                bindEventBars(views, index, null);
            } else if (today) {
                int size = computeCellSize();
                int cellId = dayNumberIds[index];
                if (size > 0) {
                    views.setInt(cellId, "setWidth", size);
                    views.setInt(cellId, "setHeight", size);
                }
                views.setInt(cellId, "setBackgroundResource", selectedBackgroundRes);
                views.setInt(cellId, "setTextColor", textColor);

                // Out-of-month cells are dimmed; in-month Sundays take the Sunday color, and other
                // days take the plain text color.
                int dayTextColor = cell.inMonth ?
                        ((cell.date.getDayOfWeek() == DayOfWeek.SUNDAY) ? sundayTextColor : textColor) : dimTextColor;
                views.setInt(dayNumberId, "setTextColor", dayTextColor);

                // Event maps are keyed by ReminderHelper.localDateToMillis of the date, the same
                // conversion getEvents uses.
                List<NoteBundle> dayEvents = eventsByDay.get(ReminderHelper.localDateToMillis(cell.date));
                bindEventBars(views, index, dayEvents);
            } else {
                int cellId = dayNumberIds[index];
                // Background 0 removes any background from the number, so only the selected day
                // and today carry one.
                views.setInt(cellId, "setBackgroundResource", 0);
                views.setInt(cellId, "setTextColor", textColor);

                int dayTextColor = cell.inMonth ?
                        ((cell.date.getDayOfWeek() == DayOfWeek.SUNDAY) ? sundayTextColor : textColor) : dimTextColor;
                views.setInt(dayNumberId, "setTextColor", dayTextColor);

                List<NoteBundle> dayEvents = eventsByDay.get(ReminderHelper.localDateToMillis(cell.date));
                bindEventBars(views, index, dayEvents);
            }

            // Each cell's fill-in carries the widget id and the cell's own year, month and day,
            // which for padding cells lie in the adjacent month.
            Intent fillIn = new Intent();
            fillIn.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            int month = cell.date.getMonthValue();
            fillIn.putExtra(
                    "INTENT_EXTRA_YEAR_MONTH_DAY",
                    new YearMonthDay(year, month, date)
            );
            // The intent's own URI form becomes its data, so fill-ins for different cells differ
            // in data and are not treated as equal by Intent.filterEquals.
            fillIn.setData(Uri.parse(fillIn.toUri(Intent.URI_INTENT_SCHEME)));
            views.setOnClickFillInIntent(dayCellId, fillIn);
        }

        views.setInt(R.id.days_header, "setBackgroundColor", headerBackgroundColor);

        return views;
    }

    /**
     * Returns a size in pixels for the square day highlight.
     */
    public final int computeCellSize()
    {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        Bundle options = manager.getAppWidgetOptions(appWidgetId);

        // OPTION_APPWIDGET_MIN_WIDTH is in dp, and getInt reads 0 when the host supplied no value.
        int minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int sevenCellWidth = minWidth / 7;

        // Under 7 dp of width, the integer division gives 0 and the size falls back to the cap: 40
        // dp for Normal, 32 dp otherwise.
        if (sevenCellWidth <= 0) {
            int defaultSize = (widgetConfig.getCalendarSize() == CalendarSize.Normal) ? 40 : 32;
            return AppUtils.dpToPxInt(defaultSize);
        }

        // Otherwise one seventh of the width, capped; e.g. a minimum width of 250 dp gives 35,
        // under Normal's 40, so 35 dp is converted to pixels.
        int cap = (widgetConfig.getCalendarSize() == CalendarSize.Normal) ? 40 : 32;
        return AppUtils.dpToPxInt(Math.min(sevenCellWidth, cap));
    }

    /**
     * index picks the cell's bar container, and a null or empty list hides it.
     */
    public final void bindEventBars(RemoteViews views, int index, List<NoteBundle> noteBundles)
    {
        int barsId = eventBarIds[index];

        if (noteBundles == null || noteBundles.isEmpty()) {
            views.setViewVisibility(barsId, View.GONE);
            return;
        }

        // Clears earlier bars so a rebind does not stack them, then shows the container.
        views.removeAllViews(barsId);
        views.setViewVisibility(barsId, View.VISIBLE);

        // At most the first three notes get a bar, taken in the order getEventsByDay sorted them.
        int maxBars = 3;
        int count = Math.min(maxBars, noteBundles.size());

        for (int i = 0; i < count; ++i) {
            NoteBundle event = noteBundles.get(i);
            Note2 note = event.getNote();

            int eventColor = note.getBackgroundColorForTheme(widgetConfig.getTheme());

            int layoutRes;
            if (widgetConfig.getCalendarSize() == CalendarSize.Normal) {
                layoutRes = 2131558460;
            } else {
                layoutRes = 2131558461;
            }

            RemoteViews eventView = new RemoteViews("com.melsavo.renvovo", layoutRes);

            int colorToUse = eventColor;

            // The theme's default event color is swapped for its replacement.
            if (eventColor == defaultEventColor && defaultEventColor == ContextCompat.getColor(RenvoVoApplication.instance, 2131100172)) {
                colorToUse = replacementEventColor;
            }

            // A swapped color also paints the second strip with eventBarAltColor, and an unchanged
            // one paints it with the header background, so only swapped bars show a distinct
            // second strip.
            if (colorToUse != eventColor) {
                eventView.setInt(R.id.event_bar, "setBackgroundColor", colorToUse);
                eventView.setInt(R.id.event_bar_alt_color, "setBackgroundColor", eventBarAltColor);
            } else {
                eventView.setInt(R.id.event_bar, "setBackgroundColor", eventColor);
                eventView.setInt(R.id.event_bar_alt_color, "setBackgroundColor", headerBackgroundColor);
            }

            views.addView(barsId, eventView);
        }
    }

    /**
     * Builds one note row; a null bundle returns the font's layout with nothing bound, which
     * getViewAt uses for out-of-range rows.
     */
    public final RemoteViews buildEventViews(NoteBundle noteBundle)
    {
        String packageName = context.getPackageName();

        // Only SlabSerif and NotoSans are accepted; any other font fails the check.
        int layoutId;
        if (widgetConfig.getFontType() == FontFamily.SlabSerif) {
            layoutId = slabSerifLayoutRes;
        } else {
            AppUtils.requireTrue(widgetConfig.getFontType() == FontFamily.NotoSans);
            layoutId = notoSansLayoutRes;
        }

        RemoteViews views = new RemoteViews(packageName, layoutId);
        if (noteBundle == null) {
            return views;
        }

        ViewMode layout = widgetConfig.getLayout();
        int listViewRow = widgetConfig.getListViewRow();
        int alpha = widgetConfig.getAlpha();
        NoteColor theme = widgetConfig.getTheme();
        int visibleAttachmentCount = widgetConfig.getVisibleAttachmentCount();

        // Only the two list modes are valid here; CompactList drops the lock icon and attachments,
        // and drops the body when there is a title.
        AppUtils.requireTrue(layout == ViewMode.CompactList ||
                layout == ViewMode.List);

        Note2 note = noteBundle.getNote();
        String title = note.getTitle();
        String liteBody = note.getLiteBody();
        int color = note.getColorForTheme(theme);
        boolean checked = note.isChecked();
        NoteType noteType = note.getType();
        boolean locked = note.isLocked();
        long reminderDate = note.getReminderTimestamp();
        String label = note.getLabel();
        CalendarEventType repeatFrequency = note.getReminderType();
        List displayAttachments = noteBundle.getAttachments();
        // -1 shows every attachment.
        if (visibleAttachmentCount != -1) {
            // Trims to the configured count; e.g. 5 attachments with a count of 2 keeps the first
            // 2, and subList returns a view onto the list.
            int actualCount = Math.min(displayAttachments.size(), visibleAttachmentCount);
            displayAttachments = displayAttachments.subList(0, actualCount);
        }

        int backgroundColor = ThemeHelper.getBackgroundColor(color);
        int foregroundColor = ThemeHelper.getForegroundColor(color);
        // Checked notes draw title and body with the foreground shade of the note color, and
        // unchecked notes use its background shade.
        int titleColor = checked ? foregroundColor : backgroundColor;
        int liteBodyColor = checked ? foregroundColor : ThemeHelper.getBackgroundColor(color);

        boolean hasTitle;
        if (AppUtils.isBlank(title)) {
            hasTitle = false;
            views.setViewVisibility(R.id.widget_title, View.GONE);
        } else {
            hasTitle = true;
            views.setViewVisibility(R.id.widget_title, View.VISIBLE);
            views.setTextViewText(R.id.widget_title, title);
        }

        // Locked notes hide attachments and body in both modes; the lock icon shows only in List,
        // in a variant picked by whether the note color is dark.
        if (locked) {
            if (layout == ViewMode.CompactList) {
                views.setViewVisibility(R.id.lock_icon, View.GONE);
            } else {
                int lockIconId;
                if (ThemeHelper.isColorDark(color)) {
                    lockIconId = 2131230883;
                } else {
                    lockIconId = 2131230886;
                }
                views.setImageViewResource(R.id.lock_icon, lockIconId);
                views.setViewVisibility(R.id.lock_icon, View.VISIBLE);
            }

            views.setViewVisibility(R.id.attachment_widget, View.GONE);
            views.setViewVisibility(R.id.widget_lite_body, View.GONE);

        } else {
            views.setViewVisibility(R.id.lock_icon, View.GONE);

            // Attachments render through CollageView only in List mode, and only when some remain
            // after trimming.
            if ((displayAttachments.isEmpty()) || layout == ViewMode.CompactList) {
                views.setViewVisibility(R.id.attachment_widget, View.GONE);
            } else {
                views.setViewVisibility(R.id.attachment_widget, View.VISIBLE);
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                CollageView.updateWidget(context, appWidgetManager,
                        views, appWidgetId, R.id.attachment_widget, displayAttachments, true);
            }

            // A blank body is hidden; in CompactList the body shows only in place of a missing
            // title, on a single line.
            if (AppUtils.isBlank(liteBody)) {
                views.setViewVisibility(R.id.widget_lite_body, View.GONE);
            } else if (layout == ViewMode.CompactList && hasTitle) {
                views.setViewVisibility(R.id.widget_lite_body, View.GONE);
            } else {
                if (layout == ViewMode.CompactList) {
                    views.setBoolean(R.id.widget_lite_body, "setSingleLine", true);
                } else {
                    views.setBoolean(R.id.widget_lite_body, "setSingleLine", false);
                    // -1 means no row limit.
                    if (listViewRow == -1) {
                        views.setInt(R.id.widget_lite_body, "setMaxLines", Integer.MAX_VALUE);
                    } else {
                        views.setInt(R.id.widget_lite_body, "setMaxLines", listViewRow);
                    }
                }

                views.setViewVisibility(R.id.widget_lite_body, View.VISIBLE);

                // One-line layouts get the body with spaces between its lines, and multi-line ones
                // get it with newlines; e.g. List with listViewRow 1 takes the spaced form.
                if (layout == ViewMode.CompactList ||
                        (layout == ViewMode.List && listViewRow == 1)) {
                    views.setTextViewText(R.id.widget_lite_body, note.getLiteBodyWithSpaces(note.getColor()));
                } else {
                    views.setTextViewText(R.id.widget_lite_body, note.getLiteBodyWithNewlines(note.getColor()));
                }
            }
        }

        // The row background is the note color with the config's alpha applied.
        views.setInt(R.id.r_linear_layout_widget, "setBackgroundColor",
                ThemeHelper.applyAlpha(color, alpha));

        views.setTextViewTextSize(R.id.widget_title, TypedValue.COMPLEX_UNIT_SP,
                ThemeHelper.getTextSizeValue(widgetConfig.getTextSize()));
        views.setTextViewTextSize(R.id.widget_lite_body, TypedValue.COMPLEX_UNIT_SP,
                ThemeHelper.getTextSizeValue(widgetConfig.getTextSize()));

        // Checked notes strike through the title, and their body too unless the note is a
        // checklist; anti-alias is included in every case because setPaintFlags replaces all the
        // flags.
        if (checked) {
            views.setInt(R.id.widget_title, "setPaintFlags", Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            if (noteType == NoteType.Checklist) {
                views.setInt(R.id.widget_lite_body, "setPaintFlags", Paint.ANTI_ALIAS_FLAG);
            } else {
                views.setInt(R.id.widget_lite_body, "setPaintFlags", Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        } else {
            views.setInt(R.id.widget_title, "setPaintFlags", Paint.ANTI_ALIAS_FLAG);
            views.setInt(R.id.widget_lite_body, "setPaintFlags", Paint.ANTI_ALIAS_FLAG);
        }

        views.setTextColor(R.id.widget_title, titleColor);
        views.setTextColor(R.id.widget_lite_body, liteBodyColor);

        // The label shows only in List mode and only when it is not blank.
        if (AppUtils.isBlank(label) == false && layout == ViewMode.List) {
            views.setTextViewText(R.id.widget_label, label);
            views.setTextColor(R.id.widget_label, foregroundColor);
            views.setViewVisibility(R.id.widget_label, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.widget_label, View.GONE);
        }

        // The date line's color is chosen from the selected day: a due reminder takes the
        // background shade, any other the foreground shade.
        long nowMillis = ReminderHelper.localDateToMillis(widgetConfig.getDate());
        long dayStartMillis = ReminderHelper.getLocalDayStartMillis(nowMillis, reminderDate);
        long currentTime = System.currentTimeMillis();
        if (ReminderHelper.isAlarmDue(repeatFrequency, dayStartMillis, currentTime)) {
            views.setTextColor(R.id.calendar_reminder_date, backgroundColor);
        } else {
            views.setTextColor(R.id.calendar_reminder_date, foregroundColor);
        }

        // DateTime reminders show their own timestamp; the only other accepted type, AllDay, shows
        // the selected date without a time.
        if (repeatFrequency == CalendarEventType.DateTime) {
            String dateTimeStr = AppUtils.formatDateTime(reminderDate);
            views.setTextViewText(R.id.calendar_reminder_date, dateTimeStr);
        } else {
            AppUtils.requireTrue(repeatFrequency == CalendarEventType.AllDay);
            AppUtils.requireTrue(nowMillis > 0);

            String dateStr = AppUtils.formatTimestamp(nowMillis, DateStyle.DateOnly, true, true);
            views.setTextViewText(R.id.calendar_reminder_date, dateStr);
        }

        Intent intent = new Intent();
        long noteId = noteBundle.getNote().getId();
        // Note ids must be positive; they double as row ids in getItemId.
        AppUtils.requireTrue(AppUtils.isPositive(noteId));
        NoteIntents.putNoteIdIntent(intent, noteId, TaskAffinity.Launcher);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // As in the grid, the URI form set as data keeps fill-ins for different notes distinct.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        views.setOnClickFillInIntent(R.id.widget_body, intent);

        return views;
    }

    /**
     * Returns the notes for the selected day of the shown month, or an empty list when settings
     * are not loaded, the month's map is not cached, or the day has no notes.
     */
    public List<NoteBundle> getEvents()
    {
        if (widgetConfig == null) {
            return Collections.emptyList();
        }

        CalendarMonth key = widgetConfig.getYearMonth();
        boolean showArchived = RenvoVoOptions.isShowArchivedReminderInCalendar();
        EventsKey eventsKey = new EventsKey(key, showArchived);
        HashMap<Long, List<NoteBundle>> dayMap = dayEventsCache.get(eventsKey);
        if (dayMap != null) {
            int selectedDay = widgetConfig.getSelectedDate();
            // The selected day-of-month is combined with the shown year and month, then converted
            // with the same millis key used for grouping.
            LocalDate date = LocalDate.of(key.year, key.month, selectedDay);
            List<NoteBundle> list = dayMap.get(ReminderHelper.localDateToMillis(date));
            if (list != null) {
                return list;
            }
        }

        return Collections.emptyList();
    }

    /**
     * Builds the day map for one month, or returns null when key is neither the shown month nor a
     * neighbour, or when its bounds are not positive; reverse picks
     * NoteRangeQuery.findNotesBetween, otherwise findAllNotesBetween.
     */
    public final HashMap<Long, List<NoteBundle>> getEventsByDay(CalendarMonth key, boolean reverse)
    {
        CalendarMonth yearMonth = widgetConfig.getYearMonth();
        if (key.equals(yearMonth) ||
                key.equals(yearMonth.nextMonth()) ||
                key.equals(yearMonth.previousMonth())) {
            long fromDateTime = key.startMillis();
            long toDateTime = key.endMillis();
            if (fromDateTime > 0 && toDateTime > 0) {
                List<NoteBundle> events;
                if (reverse) {
                    events = NoteRangeQuery.findNotesBetween(
                            fromDateTime, toDateTime);
                } else {
                    events = NoteRangeQuery.findAllNotesBetween(
                            fromDateTime, toDateTime);
                }
                // Group the notes by every day of the month they fall on.
                HashMap<Long, List<NoteBundle>> eventsByDay = new HashMap<>();
                for (NoteBundle bundle : events) {
                    Note2 note = bundle.getNote();

                    // Gives one key for each day the note falls on in this month, so one bundle
                    // may appear under several keys.
                    List<Long> repeatTimes = ReminderHelper.getNextRemindTimes(
                            note, key.year, key.month, key.month);

                    for (Long dayKey : repeatTimes) {
                        List<NoteBundle> dayEvents = eventsByDay.get(dayKey);
                        if (dayEvents == null) {
                            dayEvents = new ArrayList<>();
                            eventsByDay.put(dayKey, dayEvents);
                        }
                        dayEvents.add(bundle);
                    }
                }

                // Each day's list is sorted in place together with its day key, which fixes the
                // order of the bars and the rows.
                Set<Map.Entry<Long, List<NoteBundle>>> entrySet = eventsByDay.entrySet();
                for (Map.Entry<Long, List<NoteBundle>> entry : entrySet) {
                    Long day = entry.getKey();
                    List<NoteBundle> bundles = entry.getValue();
                    TitleFormatter.sortNotes(day, bundles);
                }

                return eventsByDay;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Trims monthCache to the shown month and its neighbours under the current week start, then
     * fills the gaps.
     */
    public final void prefetchMonths()
    {
        CalendarMonth anchor = widgetConfig.getYearMonth();
        CalendarMonth nextMonth = anchor.nextMonth();
        CalendarMonth prevMonth = anchor.previousMonth();
        FirstDayOfWeek weekStart = RenvoVoOptions.INSTANCE.getFirstDayOfWeek();

        MonthKey nowKey = new MonthKey(anchor, weekStart);
        MonthKey nextKey = new MonthKey(nextMonth, weekStart);
        MonthKey prevKey = new MonthKey(prevMonth, weekStart);

        Set<MonthKey> validKeys = new HashSet<>();
        validKeys.add(nowKey);
        validKeys.add(nextKey);
        validKeys.add(prevKey);
        monthCache.keySet().retainAll(validKeys);

        // The shown month is built at once, its neighbours in the background.
        if (!monthCache.containsKey(nowKey)) {
            // Built on the calling thread because buildMonthViews needs it at once; buildMonth
            // returns null only outside its three-month window, and the anchor is always inside
            // it.
            MonthData monthData = buildMonth(anchor, weekStart);
            AppUtils.requireTrue(monthData != null);
            monthCache.put(nowKey, monthData);
        }

        // Neighbours are queued next month first, then the previous month, and each builds on the
        // executor thread.
        if (!monthCache.containsKey(nextKey)) {
            executor.execute(new MonthLoader(this, nextMonth, weekStart, nextKey, 0));
        }

        if (!monthCache.containsKey(prevKey)) {
            executor.execute(new MonthLoader(this, prevMonth, weekStart, prevKey, 1));
        }
    }
}
