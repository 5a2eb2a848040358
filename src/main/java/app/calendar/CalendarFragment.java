/*
 * Shows a calendar, either as month pages or as a whole year, with a list of notes grouped by
 * reminder day, and opens a day dialog or a note editor when the user taps. Pages are keyed by
 * MonthKey. loadPage keeps only the requested page and its two neighbours in pageCache, and queues
 * missing pages on TitleFormatter.executor. buildPageData turns notes into per-day marks and
 * per-time note lists, and hands the MonthData to a ListUpdateRunnable on the UI thread;
 * pageLoader observes the view model's monthDataLiveData. The calendar widget's year, month,
 * expand and select callbacks set currentPage and reload. The section callbacks read dayItems by
 * the index the adapter reports for each section.
 */
package app.calendar;

import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.BackPressHandler;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.midnight.MidnightBroadcastReceiverWorker;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import callbacks.DataEncoder;
import app.callbacks.CountHost;
import app.callbacks.MultiCallback;
import app.notes.NoteRangeQuery;
import app.notes.NoteRepository;
import app.notes.ParcelReader;
import app.notes.WorkHelper;
import app.decoration.NoteItemDecoration;
import app.highlight.HighlightState;
import app.holiday.HolidayManager;
import app.layout.LabelType;
import app.layout.ViewMode;
import app.calendarmodel.CalendarDay;
import app.model.NoteBundle;
import app.model.NoteType;
import app.model.ObserveOnceViewModel;
import app.model.Note2;
import app.reminder.DayPool;
import app.reminder.NoteDraft;
import app.reminder.ReminderHelper;
import app.reminder.CalendarEventType;
import app.notes3.ActiveDateMode;
import app.notes3.ListCallback;
import app.notes3.NoteListAdapter;
import app.notes3.ItemHolder2;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import androidx.recyclerview.widget.ItemTouchHelper;
import app.notes3.SectionHost;
import app.theme2.PermissionDialog;
import app.theme2.ThemeHelper;

/**
 * Acts as host for the calendar widget and for the sectioned note list. Many host callbacks return
 * fixed values: selection, swipe, labels, highlighting and click listeners are all switched off
 * for this list.
 */
public class CalendarFragment extends Fragment
        implements PageStore, app.calendarmodel.YearChangeListener, app.calendarmodel.YearViewChangeListener, app.calendarmodel.MonthChangeListener, app.calendarmodel.CalendarSelectListener, SectionHost, CountHost, DateActionListener {

    /**
     * Static, so the count is shared by every instance for the life of the process.
     * updateFabVisibility stops showing the button once the count reaches 3, so the slide-up hint
     * plays at most three times.
     */
    public static int reminderAnimCount;

    public TextView titleView;
    public CalendarView calendarView;
    public CalendarLayout calendarLayout;
    public RecyclerView recyclerView;
    public FloatingActionButton addButton;
    public CalendarLayout.CalendarLayoutListener calendarLayoutListener;
    public int accentColor;
    public CalendarViewModel calendarViewModel;
    public ObserveOnceViewModel reminderViewModel;
    /**
     * Set by onCalendarSelect on a click and read by onAddReminderClicked. It is cleared only at
     * the end of that method, so a return on a permission gate leaves it in place.
     */
    public CalendarDay pendingCalendar;
    public PageRowIndex adapter;
    /**
     * LiveData of all notes, fetched once in the constructor; onCreateView observes it with the
     * view lifecycle owner.
     */
    public final androidx.lifecycle.LiveData dao;
    /**
     * Looked up by onAddReminderClicked with the start-of-day millis from
     * ReminderHelper.localDateToMillis. A day with no entry gives the dialog a new empty list.
     */
    public final HashMap remindersByDate = new HashMap();
    /**
     * Each element is a Pair of TimeKey and note list, one per section. The section callbacks
     * index it with adapter.getSectionIndex and treat an out-of-range index as an empty or missing
     * section.
     */
    public final ArrayList dayItems = new ArrayList();
    /**
     * MonthKey to MonthData. loadPage trims it to the current page and its two neighbours, so it
     * never holds more than three entries after a load.
     */
    public final HashMap pageCache = new HashMap();
    public final DataEncoder changeListener = new DataEncoder(this, 28);
    /**
     * Sections of the current adapter. The list is cleared whenever a new PageRowIndex is
     * installed, so it never refers to sections of a replaced adapter.
     */
    public final ArrayList<NoteListAdapter> pendingItems = new ArrayList<>();
    public final ArrayList selectedItems = new ArrayList();
    /**
     * Flat rows built by rebuildFlatItems: a header, one row per note and a footer for each
     * visible section.
     */
    public final ArrayList flatItems = new ArrayList();
    public final CalendarDataObserver midnightListener = new CalendarDataObserver(this, 2);
    /**
     * Written by the widget callbacks. Those callbacks use -1 as the month when a whole year is
     * meant.
     */
    public volatile MonthKey currentPage = null;
    public final CalendarDataObserver pageLoader = new CalendarDataObserver(this, 0);
    public final CalendarDataObserver permissionListener = new CalendarDataObserver(this, 1);
    public boolean linearLayoutFlag;
    /**
     * Start of the next day in millis, from updateEndOfDay. The initial 0 lets the first
     * refreshIfDayChanged pass its time check.
     */
    public long nextRefreshTime = 0;
    /**
     * Pool of reused CalendarDay objects that getSectionTitle fills to build day info.
     */
    public final DayPool dayPool = new DayPool(7);
    public final ActivityResultLauncher reminderLauncher;
    public final ActivityResultLauncher settingsLauncher;
    public final ActivityResultLauncher notificationPermissionLauncher;

    /**
     * The three launchers are registered during construction because the Activity Result API needs
     * registration before the fragment is created. Each launcher gets a PermissionResultHandler
     * with its own code (2, 3 or 4).
     */
    public CalendarFragment() {
        dao = RenvoVoRoomDatabase.getInstance().noteDao().getAllNotesLiveData();
        reminderLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new PermissionResultHandler(this, 2));
        settingsLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new PermissionResultHandler(this, 3));
        notificationPermissionLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(), new PermissionResultHandler(this, 4));
    }

    /**
     * Runs database queries and then posts its result to the UI thread, so it is meant to run off
     * the main thread. For a month page it scans one month, and for a whole-year key all twelve.
     * For each note with a reminder it collects every reminder time in that range, groups notes by
     * exact time, and builds one CalendarDay per time with a count, the colour of the first sorted
     * note and one mark per note. Example: a note that repeats on three days of the month appears
     * in three time lists.
     */
    public static void buildPageData(final CalendarViewModel viewModel, final MonthKey monthKey) {

        int startMonth;
        int endMonth;

        // A whole-year key covers months 1 to 12; a month key covers just its own month.
        if (monthKey.isWholeYear()) {

            startMonth = 1;
            endMonth = 12;
        } else {

            startMonth = monthKey.month;
            endMonth = startMonth;
        }

        // These checks keep the month range valid before it reaches
        // ReminderHelper.getNextRemindTimes.
        AppUtils.requireTrue(1 <= startMonth && startMonth <= 12);
        AppUtils.requireTrue(1 <= endMonth && endMonth <= 12);
        AppUtils.requireTrue(startMonth <= endMonth);

        final MonthData monthData = new MonthData(monthKey);

        HashMap calendarDays = monthData.dayMarks;
        HashMap notesByDay = monthData.dayNotes;
        HashMap timestamps = monthData.dayTimestamps;
        final long start = monthKey.getStartMillis();
        final long end = monthKey.getEndMillis();

        // When either bound is not positive, nothing is queried and nothing is posted, so
        // observers get no MonthData for that key.
        if (start > 0 && end > 0) {

            List notes;
            // Which query runs depends on the isShowArchivedReminderInCalendar option.
            if (RenvoVoOptions.isShowArchivedReminderInCalendar()) {
                notes = NoteRangeQuery.findNotesBetween(start, end);
            } else {
                notes = NoteRangeQuery.findAllNotesBetween(start, end);
            }

            for (final NoteBundle noteBundle : (List<NoteBundle>) notes) {

                final Note2 note = noteBundle.getNote();

                // Notes with no reminder type add no marks and no list entries.
                if (note.getReminderType() == CalendarEventType.None) {
                    continue;
                }

                // Each returned time adds the same bundle once more, so a repeating reminder
                // appears under every occurrence in range.
                ArrayList<Long> calendarEventTimes = (ArrayList<Long>) ReminderHelper.getNextRemindTimes(
                        note, monthKey.year, startMonth, endMonth);

                for (Long time : calendarEventTimes) {

                    ArrayList notesAtTime = (ArrayList) notesByDay.get(time);
                    if (notesAtTime == null) {

                        notesAtTime = new ArrayList();
                        notesByDay.put(time, notesAtTime);
                    }

                    notesAtTime.add(noteBundle);

                    // Only one TimeKey is made per distinct time, so all notes at that time share
                    // the same key object.
                    if (timestamps.containsKey(time) == false) {

                        final TimeKey timestamp = new TimeKey(time);
                        timestamps.put(time, timestamp);
                    }
                }
            }

            if (notesByDay.isEmpty() == false) {

                final Calendar calendar = Calendar.getInstance();

                for (Map.Entry entry : (Set<Map.Entry>) notesByDay.entrySet()) {

                    final long time = (Long) entry.getKey();
                    final ArrayList notesAtTime = (ArrayList) entry.getValue();

                    // The notes are sorted before index 0 is read, so the day's colour comes from
                    // the note that sorts first, not the first one queried.
                    TitleFormatter.sortNotes(time, notesAtTime);

                    final int reminderCount = notesAtTime.size();
                    final int firstColor = ((NoteBundle) notesAtTime.get(0)).getNote().getBackgroundColor();
                    // One DayMark per note: 1 when the note is checked and 0 otherwise, together
                    // with the note's background colour.
                    final ArrayList marks = new ArrayList();
                    for (final NoteBundle noteBundle : (ArrayList<NoteBundle>) notesAtTime) {

                        final Note2 note = noteBundle.getNote();
                        final int hasCheckedItem = (note.isChecked() ? 1 : 0);
                        marks.add(new app.calendarmodel.DayMark(hasCheckedItem, note.getBackgroundColor()));
                    }

                    int year;
                    int month;
                    int day;
                    {
                        // One Calendar instance is reused for every entry; setTimeInMillis
                        // overwrites the previous entry's fields.
                        calendar.setTimeInMillis(time);
                        year = calendar.get(Calendar.YEAR);
                        // Month starts from 0 till 11.
                        month = calendar.get(Calendar.MONTH);
                        day = calendar.get(Calendar.DAY_OF_MONTH);
                    }
                    // The count shown on the day, for example "3" when three notes share this
                    // time.
                    final String reminderCountString
                            = String.valueOf(reminderCount);
                    final CalendarDay calendarDay = new CalendarDay();
                    calendarDay.year = year;
                    // month starts from 0 till 11.
                    calendarDay.month = month + 1;
                    calendarDay.day = day;
                    calendarDay.countText = reminderCountString;
                    calendarDay.colorIndex = firstColor;
                    calendarDay.marks = marks;
                    // HashMap.put replaces any earlier CalendarDay whose string form is equal.
                    calendarDays.put(calendarDay.toString(), calendarDay);
                }
            }

            // The post happens only after all three maps are filled, so the UI thread never sees a
            // partly built MonthData.
            final Runnable runnable = new ListUpdateRunnable(viewModel, monthData, 0);

            ThemeHelper.runOnUiThread(runnable);
        }
    }

    @Override
    public final void onYearSelected(int year) {

        // The year page is always recorded and the holiday year is always synced, but data loads
        // and the title changes only while the year view is visible.
        currentPage = new MonthKey(year, -1);

        if (calendarView.isYearViewVisible()) {

            titleView.setText(String.valueOf(year));

            loadPage(calendarViewModel, currentPage);
        }

        syncCurrentPage();
    }

    @Override
    public final void onCalendarExpandChanged(boolean isClosed) {

        // Collapsed loads the selected day's month; expanded loads the whole year of the selected
        // day.
        final CalendarDay selectedCalendar = calendarView.getSelectedCalendar();
        if (isClosed) {
            currentPage = new MonthKey(selectedCalendar.year, selectedCalendar.month);
        } else {
            currentPage = new MonthKey(selectedCalendar.year, -1);
        }

        loadPage(calendarViewModel, currentPage);
    }

    /**
     * Accepts page changes and does nothing with them.
     */
    public final void onPageChanged(int arg) {

    }

    public final ItemTouchHelper getEmptyView() {

        return null;
    }

    @Override
    public final boolean isSelectionEnabled() {

        return false;
    }

    @Override
    public final boolean isSwipeEnabled() {

        return false;
    }

    @Override
    public final HighlightState getHighlightState() {

        return null;
    }

    @Override
    public final boolean isSelectionMode() {

        return false;
    }

    @Override
    public final ListCallback getActionHandler() {

        return changeListener;
    }

    @Override
    public final List getNoteBundles(NoteListAdapter item) {

        // An index outside dayItems returns an immutable empty list rather than throwing.
        final int position = adapter.getSectionIndex(item);
        if (AppUtils.isValidIndex(position, dayItems.size())) {

            androidx.core.util.Pair pair = (androidx.core.util.Pair) dayItems.get(position);
            return (List) pair.second;
        } else {

            return Collections.emptyList();
        }
    }

    @Override
    public final long getSectionId(NoteListAdapter item) {

        // An index at or past the end of dayItems gives 0 as the section id.
        final int position = adapter.getSectionIndex(item);
        if (position >= dayItems.size()) {
            return 0L;
        }

        androidx.core.util.Pair pair = (androidx.core.util.Pair) dayItems.get(position);
        return ((TimeKey) pair.first).timeMillis;
    }

    @Override
    public final void onYearMonthChanged(int year, int month) {

        // The adapter is reset before the flat rows are rebuilt, so the rebuild walks the cleared
        // section list instead of the previous month's sections.
        resetAdapter();

        rebuildFlatItems();

        currentPage = new MonthKey(year, month);

        loadPage(calendarViewModel, currentPage);

        syncCurrentPage();
    }

    @Override
    public final boolean isLabelVisible() {

        return false;
    }

    @Override
    public final List getDayItems() {

        return dayItems;
    }

    @Override
    public final CharSequence getSectionTitle(final NoteListAdapter item) {

        // Builds the section header: a smart-formatted date, optionally followed by day info in
        // brackets, and today's header is highlighted with the accent colour.
        final int position = adapter.getSectionIndex(item);
        if (AppUtils.isValidIndex(position, dayItems.size()) == false) {
            return null;
        }

        final androidx.core.util.Pair pair = (androidx.core.util.Pair) dayItems.get(position);
        final TimeKey dayTimestamp = (TimeKey) pair.first;
        final long dayTimestampAsMilliseconds = dayTimestamp.timeMillis;

        String calendarDayAsString = null;
        // Day info is computed only when the day-info option or the holiday feature is on.
        if (RenvoVoOptions.showDayInfo() || ParcelReader.isHolidayFeatureEnabled()) {

            java.time.ZonedDateTime zonedDateTime = ReminderHelper.toZonedDateTime(dayTimestampAsMilliseconds);
            java.time.LocalDate localDate = zonedDateTime.toLocalDate();
            int date = localDate.getDayOfMonth();
            int month = localDate.getMonthValue();
            int year = zonedDateTime.getYear();

            // The pooled object keeps values from its last use, so all three date fields are set
            // before CalendarDayUtils.fill and formatting.
            final CalendarDay calendarDay = (CalendarDay) dayPool.get();

            calendarDay.day = date;
            calendarDay.month = month;
            calendarDay.year = year;
            app.calendarmodel.CalendarDayUtils.fill(calendarDay);
            calendarDayAsString = TitleFormatter.formatDayInfo(calendarDay);
        }

        final long currentTimestampAsMilliseconds = System.currentTimeMillis();

        String formattedDate;
        // Null or empty day info falls back to the plain date. Otherwise a non-breaking space
        // keeps the bracketed info on the same line as the date.
        if (AppUtils.isNullOrEmpty(calendarDayAsString)) {

            formattedDate = AppUtils.formatDateSmart(
                    dayTimestampAsMilliseconds,
                    currentTimestampAsMilliseconds);
        } else {

            formattedDate = AppUtils.formatDateSmart(
                    dayTimestampAsMilliseconds,
                    currentTimestampAsMilliseconds)
                    + "\u00a0" + "(" + calendarDayAsString + ")";
        }

        // Today's header is inverted: accent background with the theme's background colour for the
        // text, over the whole string.
        if (ReminderHelper.isSameDay(dayTimestampAsMilliseconds, currentTimestampAsMilliseconds)) {

            SpannableStringBuilder builder = new SpannableStringBuilder(formattedDate);

            int length = builder.length();

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ThemeHelper.getBackgroundColor(accentColor));
            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(accentColor);

            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end of the string outside the
            // span.
            builder.setSpan(foregroundColorSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(backgroundColorSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return builder;
        }

        return formattedDate;
    }

    @Override
    public final View.OnClickListener getClickListener() {

        return null;
    }

    @Override
    public final boolean isHighlightedPosition(NoteListAdapter item, int toPosition) {

        return false;
    }

    @Override
    public final void onItemRecycled(ItemHolder2 state) {

    }

    @Override
    public final int getHeaderCount(NoteListAdapter item) {

        // Only the first section gets a header of base spacing, which pads the top of the list.
        if (adapter.getSectionIndex(item) == 0) {
            return ThemeHelper.getBaseSpacing();
        } else {
            return 0;
        }
    }

    @Override
    public final int getSectionOffset(NoteListAdapter item) {

        // Only the last section gets an offset, equal to double spacing minus base spacing; with 8
        // and 16 this adds 8. When dayItems is empty, size - 1 is -1, so no valid section matches.
        if (adapter.getSectionIndex(item) == dayItems.size() - 1) {
            return ThemeHelper.getDoubleBaseSpacing() - ThemeHelper.getBaseSpacing();
        } else {
            return 0;
        }
    }

    @Override
    public final LabelType getLayoutKey() {

        return LabelType.Calendar;
    }

    public final boolean isExpanded() {

        return true;
    }

    /**
     * Each check that fails hides the button and returns. When all checks pass, the button slides
     * up; StartAnimationListener receives the fade-out animation, and HideOnAnimationEndListener
     * is attached to that fade-out. Each such run increments the shared counter.
     */
    public final void updateFabVisibility() {

        // Here we abstract our logic that updates the visibility of
        // the FAB and from where we could also trigger the show/hide
        // animation.

        if (addButton == null) {
            return;
        }

        // The button shows only in the compact calendar or while the
        // SCROLL_CALENDAR_TO_VIEW_REMINDERS preference is true, which is its default.
        if (false == (RenvoVoOptions.isCompactCalendar()
                || RenvoVoApplication.instance.preferences.getBoolean("SCROLL_CALENDAR_TO_VIEW_REMINDERS", true))) {

            addButton.setVisibility(View.GONE);

            return;
        }

        if (dayItems.isEmpty()) {

            addButton.setVisibility(View.GONE);

            return;
        }

        if (reminderAnimCount >= 3) {

            addButton.setVisibility(View.GONE);

            return;
        }

        // A collapsed layout hides the button; a null layout does not count against it.
        if (calendarLayout != null && (calendarLayout.isExpand() == false)) {

            addButton.setVisibility(View.GONE);

            return;
        }

        if (calendarView == null || (calendarView.isYearViewVisible())) {

            addButton.setVisibility(View.GONE);

            return;
        }

        // Clearing the animation first stops a previous run from finishing over the new one.
        addButton.clearAnimation();
        addButton.setVisibility(View.VISIBLE);

        var context = requireContext();
        var int1 = AnimationUtils.loadAnimation(context, R.anim.reminder_slide_up);
        var out1 = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);

        int1.setAnimationListener(new StartAnimationListener(this, out1, 0));
        out1.setAnimationListener(new HideOnAnimationEndListener(0, this));

        addButton.startAnimation(int1);
        reminderAnimCount++;
    }

    /**
     * Passes a series of gates before it opens the day dialog: exact alarms on API 31 and later,
     * the notification permission on Android 13 and later, and then notifications being enabled.
     * Each gate that fails shows its own prompt and returns. When all gates pass and a day is
     * pending, it shows CalendarNotesDialog with that day's reminders and then clears
     * pendingCalendar.
     */
    public final void onAddReminderClicked() {

        boolean skipPermissionRequest = false;
        var context = requireContext();
        // AlarmManager.canScheduleExactAlarms exists only from API 31, which is why the check sits
        // behind the version test.
        if (Build.VERSION.SDK_INT >= 31) {
            var alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager.canScheduleExactAlarms() == false) {
                skipPermissionRequest = true;
            }
        }

        if (skipPermissionRequest) {

            var mainActivity = (MainActivity) requireActivity();
            mainActivity.showSnackbar(
                    getString(R.string.enable_alarms_and_reminders),
                    R.string.settings,
                    new PageClickListener(this, 0));

            return;
        }

        if (AppUtils.isAndroid13OrAbove()
                && androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {

            // The rationale path shows a PermissionDialog with the request key that onCreateView
            // registers as a fragment result listener. The other path asks the system directly
            // through notificationPermissionLauncher.
            if (shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)) {

                PermissionDialog permissionDialog = new PermissionDialog("POST_NOTIFICATIONS_THEN_REMINDER_RESULT");
                permissionDialog.messageRes = R.string.notification_permission_content;
                permissionDialog.cancelable = true;
                permissionDialog.positiveButtonRes = android.R.string.ok;
                permissionDialog.build()
                        .show(getParentFragmentManager(), "POST_NOTIFICATIONS_THEN_REMINDER_RESULT");
            } else {

                MainActivity mainActivity = (MainActivity) requireActivity();
                mainActivity.ignoreOnPauseHide = true;
                mainActivity.ignoreResumeLockPrompt = true;
                notificationPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS);
            }

            return;
        }

        if (false == AppUtils.areNotificationsEnabled()) {

            AppUtils.launchNotificationSettings(settingsLauncher, R.string.notification_permission_content);

            return;
        }

        if (pendingCalendar != null) {

            var year = pendingCalendar.year;
            var month = pendingCalendar.month;
            var day = pendingCalendar.day;
            // LocalDate.of needs a month from 1 to 12, which matches the 1-based month that
            // buildPageData stores in CalendarDay.
            long reminderDate = ReminderHelper.localDateToMillis(java.time.LocalDate.of(year, month, day));
            var reminders = (ArrayList) remindersByDate.get(reminderDate);
            if (reminders == null) {

                reminders = new ArrayList();
            }
            var dialog = CalendarNotesDialog.newInstance(
                    reminderDate,
                    TitleFormatter.formatDayInfo(pendingCalendar),
                    reminders);
            // The target fragment links the dialog's results back to this fragment.
            dialog.setTargetFragment(this, 0);

            // show can throw IllegalStateException once the fragment manager has saved its state.
            // The exception is caught, so the tap does not crash and no dialog appears.
            try {

                dialog.show(getParentFragmentManager(), "CALENDAR_DASHBOARD_DIALOG_FRAGMENT");

                var activity = requireActivity();
            } catch (IllegalStateException e) {

                var message = e.getMessage();
            }
        }
        pendingCalendar = null;
    }

    @Override
    public final void onCalendarSelect(
            final CalendarDay calendar,
            final boolean isClick) {

        // The title follows every selection, including ones that are not clicks; only a click goes
        // on to the reminder flow.
        titleView.setText(TitleFormatter.formatMonth(calendar.year, calendar.month));

        if (false == isClick) {
            return;
        }

        pendingCalendar = calendar;
        onAddReminderClicked();
    }

    @Override
    public final void onPasswordSuccess(final int task, final NoteBundle result) {

        // Task code 10 is the only one handled; any other code fails requireTrue.
        if (task == 10) {
            openNote(result);
        } else {
            AppUtils.requireTrue(false);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        {
            var context = requireContext();

            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = context.getTheme();
            // resolveAttribute with resolveRefs true follows references, so typedValue.data holds
            // the final accent colour value.
            theme.resolveAttribute(R.attr.colorAccent, typedValue, true);

            accentColor = typedValue.data;
        }

        {
            final FragmentActivity activity = requireActivity();
            // The calendar view model is scoped to the activity, so its data survives this
            // fragment being recreated. The reminder view model is scoped to this fragment.
            calendarViewModel = (CalendarViewModel) new androidx.lifecycle.ViewModelProvider((androidx.lifecycle.ViewModelStoreOwner) activity).get(CalendarViewModel.class);
        }

        reminderViewModel = (ObserveOnceViewModel) new androidx.lifecycle.ViewModelProvider(this).get(ObserveOnceViewModel.class);
    }

    @Override
    public final View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        final int resId;
        // The compact calendar option chooses between two layouts. Both layouts must provide every
        // id looked up below.
        if (RenvoVoOptions.isCompactCalendar()) {

            resId = R.layout.fragment_holiday;
        } else {

            resId = R.layout.fragment_calendar;
        }

        View view = inflater.inflate(resId, container, false);

        addButton = view.findViewById(R.id.add_reminder_button);

        recyclerView = view.findViewById(R.id.calendar_recycler_view);
        recyclerView.setPadding(
                ThemeHelper.getBaseSpacing(), 0,
                ThemeHelper.getBaseSpacing(), 0);

        titleView = view.findViewById(R.id.title);

        calendarView = view.findViewById(R.id.calendarView);

        calendarLayout = view.findViewById(R.id.calendarLayout);
        // Without an assigned listener, the activity's current fragment is used when it implements
        // CalendarLayout.CalendarLayoutListener. Otherwise no listener is set.
        if (calendarLayoutListener == null) {
            final var mainActivity = (MainActivity) requireActivity();
            if (mainActivity != null) {
                final Fragment fragment = mainActivity.getCurrentFragment();
                if (fragment instanceof CalendarLayout.CalendarLayoutListener) {
                    CalendarLayout.CalendarLayoutListener listener = (CalendarLayout.CalendarLayoutListener) fragment;
                    calendarLayout.setCalendarLayoutListener(listener);
                }
            }
        } else {

            calendarLayout.setCalendarLayoutListener(calendarLayoutListener);
        }

        // Sets nextRefreshTime from the widget's current day before onResume first checks for a
        // day change.
        updateEndOfDay();

        {
            // Each new view gets a fresh adapter, and the section list is cleared to match it.
            adapter = new PageRowIndex(this);
            pendingItems.clear();
            recyclerView.setAdapter(adapter);

            recyclerView.addItemDecoration(new NoteItemDecoration());
            updateFirstDayOfWeek();
            updateLayoutManager();

            // With change animations off, rebinding changed rows does not cross-fade them.
            var animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
            animator.setSupportsChangeAnimations(false);

            rebuildFlatItems();
        }

        AppUtils.applyTypefaceRecursive(titleView, Fonts.titleFont);

        titleView.setOnClickListener(new PageClickListener(this, 2));

        calendarView.setOnYearChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnYearViewChangeListener(this);

        final int year = calendarView.getCurYear();
        final int month = calendarView.getCurMonth();
        // The first page is the widget's current month.
        currentPage = new MonthKey(year, month);

        titleView.setText(TitleFormatter.formatMonth(year, month));

        view.<ImageButton>findViewById(R.id.navigate_back).setOnClickListener(new PageClickListener(this, 3));

        view.<ImageButton>findViewById(R.id.navigate_forward).setOnClickListener(new PageClickListener(this, 4));

        final LifecycleOwner owner = getViewLifecycleOwner();

        // Old observers are removed first, so recreating the view does not stack observers on the
        // shared view model.
        calendarViewModel.monthDataLiveData.removeObservers(owner);
        calendarViewModel.monthDataLiveData.observe(owner, pageLoader);

        dao.observe(owner, new MultiCallback(this, 4));

        // A page already in the cache is applied at once, without waiting for LiveData.
        final MonthData monthData = (MonthData) pageCache.get(currentPage);
        if (monthData != null) {

            pageLoader.onChanged(monthData);
        }

        // The key matches the one PermissionDialog uses in onAddReminderClicked, so the dialog's
        // result reaches PermissionResultHandler code 0.
        getParentFragmentManager().setFragmentResultListener(
                "POST_NOTIFICATIONS_THEN_REMINDER_RESULT",
                getViewLifecycleOwner(),
                new PermissionResultHandler(this, 0));

        return view;
    }

    @Override
    public final void onResume() {

        super.onResume();

        // Runs on every resume so that option changes, the holiday feature, a day change while
        // away and the button state all take effect.
        updateFirstDayOfWeek();
        refreshAlarmPermission();
        refreshIfDayChanged();
        updateFabVisibility();

        // We need to listen in order to update the UI when midnight arrives.
        BackPressHandler handler = MidnightBroadcastReceiverWorker.isWorkRunning;
        // Observers are removed before observing, so each resume leaves exactly one
        // midnightListener on the handler.
        handler.removeObservers(this);
        handler.observe(this, midnightListener);
    }

    public final void syncCurrentPage() {

        // Asks for holidays only when the feature is on and the loaded holiday year differs from
        // the current page's year.
        if (ParcelReader.isHolidayFeatureEnabled()) {

            int currentYear = currentPage.year;
            if (HolidayManager.INSTANCE.getLoadedYear() != currentYear) {

                reminderViewModel.yearLiveData.setValue(currentYear);
            }
        }
    }

    public final void updateLayoutManager() {

        if (recyclerView == null) {
            return;
        }

        final RenvoVoOptions optionsInstance = RenvoVoOptions.INSTANCE;
        final LabelType labelType = LabelType.Calendar;
        final ViewMode viewMode = optionsInstance.getLayout(labelType);
        // Cases are the ordinals of the layout type.
        switch (viewMode.ordinal()) {
            // Cases 2 and 3 both use a vertical LinearLayoutManager, and linearLayoutFlag tells
            // them apart. If the manager is already linear and only the flag changes, adapter.notifyDataSetChanged()
            // is called instead of replacing the manager.
            case 2:
                if (false == LinearLayoutManager.class.equals(getLayoutManagerClass())) {

                    requireContext();
                    recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
                } else if (linearLayoutFlag) {
                    adapter.notifyDataSetChanged();
                }
                linearLayoutFlag = false;
                break;
            case 3:
                if (false == LinearLayoutManager.class.equals(getLayoutManagerClass())) {

                    requireContext();
                    recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
                } else if (linearLayoutFlag == false) {
                    adapter.notifyDataSetChanged();
                }
                linearLayoutFlag = true;
                break;
            // Cases 0 and 1 both use a GridLayoutManager and differ only in the last argument
            // given to GridSpanSizeLookup. The manager is rebuilt when the class or the span count
            // no longer matches the option.
            case 0:
                if (false == GridLayoutManager.class.equals(getLayoutManagerClass()) || AppUtils.getGridSpanCount(labelType) != getSpanCount()) {

                    requireContext();
                    final int spanCount = AppUtils.getGridSpanCount(labelType);
                    final GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), spanCount);
                    layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this, layoutManager, 0));
                    recyclerView.setLayoutManager(layoutManager);
                }
                break;
            case 1:
                if (false == GridLayoutManager.class.equals(getLayoutManagerClass()) || AppUtils.getGridSpanCount(labelType) != getSpanCount()) {

                    requireContext();
                    final int spanCount = AppUtils.getGridSpanCount(labelType);
                    final GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), spanCount);
                    layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this, layoutManager, 1));
                    recyclerView.setLayoutManager(layoutManager);
                }
                break;
            // A vertical staggered grid, replaced only when the class or the span count differs.
            case 4:
                if ((StaggeredGridLayoutManager.class.equals(getLayoutManagerClass()) == false)
                        || (AppUtils.getGridSpanCount(labelType) != getSpanCount())) {

                    final int spanCount = AppUtils.getGridSpanCount(labelType);
                    final StaggeredGridLayoutManager layoutManager
                            = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                }
                break;
            // Any other ordinal fails the check.
            default:
                AppUtils.requireTrue(false);
        }
    }

    /**
     * Returns null when no manager is set. Callers compare exact classes, so a subclass never
     * matches.
     */
    public final Class getLayoutManagerClass() {

        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        return layoutManager.getClass();
    }

    /**
     * Returns -1 when no manager is set. The grid cases of updateLayoutManager call it only after
     * the class check has confirmed a grid manager, so the failing requireTrue is not reached from
     * there.
     */
    public final int getSpanCount() {

        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return -1;
        }
        if (StaggeredGridLayoutManager.class.equals(layoutManager.getClass())) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        if (GridLayoutManager.class.equals(layoutManager.getClass())) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        AppUtils.requireTrue(false);
        return -1;
    }

    /**
     * Loads the given page and prefetches its neighbours. Example: for a month page, the previous
     * and next month keys are kept, and every other cached page is dropped before anything is
     * scheduled.
     */
    public final void loadPage(
            final CalendarViewModel viewModel,
            final MonthKey monthKey) {

        final MonthKey previous = monthKey.getPrevious();
        final MonthKey forward = monthKey.getNext();

        final Set set = new HashSet();
        set.add(monthKey);
        set.add(previous);
        set.add(forward);

        final var pageCache = this.pageCache;
        // retainAll on keySet removes the matching map entries. It depends on MonthKey equality,
        // so three equal keys leave at most three entries.
        pageCache.keySet().retainAll(set);
        AppUtils.requireTrue(pageCache.size() <= 3);

        {
            // A cached page is applied at once on this thread. A missing page is built on
            // TitleFormatter.executor, and the neighbours are prefetched only if they are not
            // already cached.
            final MonthData data = (MonthData) pageCache.get(monthKey);
            if (data != null) {
                pageLoader.onChanged(data);
            } else {
                final Runnable runnable = new TaskRunnable(viewModel, monthKey, 1);
                TitleFormatter.executor.execute(runnable);
            }
        }

        // A neighbour is built only when it is missing, so moving one page reuses the two pages
        // already cached.
        if (pageCache.containsKey(forward) == false) {
            final Runnable runnable = new TaskRunnable(viewModel, forward, 2);
            TitleFormatter.executor.execute(runnable);
        }

        if (pageCache.containsKey(previous) == false) {
            final Runnable runnable = new TaskRunnable(viewModel, previous, 0);
            TitleFormatter.executor.execute(runnable);
        }
    }

    /**
     * Stores the start of the next day in millis; plusDays carries the last day of a month over
     * into the next month or year.
     */
    public final void updateEndOfDay() {

        int year = calendarView.getCurYear();
        int month = calendarView.getCurMonth();
        int day = calendarView.getCurDay();

        nextRefreshTime = ReminderHelper.localDateToMillis(java.time.LocalDate.of(year, month, day).plusDays(1));
    }

    /**
     * Does nothing until nextRefreshTime has passed. After that it moves the widget's idea of
     * today forward and, outside the year view, may scroll to the new day.
     */
    public final void refreshIfDayChanged() {

        if (calendarView == null) {
            return;
        }

        final var currentTimestamp = System.currentTimeMillis();
        if (currentTimestamp < nextRefreshTime) {
            return;
        }

        // The selection is read before updateCurrentDate, so the comparison below uses the day
        // that was selected before the date changed.
        final var calendarInfo = calendarView.getSelectedCalendar();
        final int year = calendarInfo.year;
        final int month = calendarInfo.month;
        final int day = calendarInfo.day;

        // Recomputing nextRefreshTime straight after the update means the next check waits for the
        // following day.
        calendarView.updateCurrentDate();
        updateEndOfDay();

        if (calendarView.isYearViewVisible()) {

            return;
        }

        // With calendarLayout.c() true, calendarView.d() runs when the old selection is in the
        // current month. Otherwise it runs only when both dates give the same value for the
        // ChronoField.EPOCH_DAY field.
        if (calendarLayout.isExpand()) {

            if (calendarView.getCurYear() == year
                    && calendarView.getCurMonth() == month) {

                calendarView.scrollToCurrent();
            }
        } else {
            java.time.LocalDate currentDate = java.time.LocalDate.of(year, month, day);
            if ((long) currentDate.getLong(java.time.temporal.ChronoField.EPOCH_DAY)
                    == java.time.LocalDate.of(calendarView.getCurYear(),
                            calendarView.getCurMonth(), calendarView.getCurDay())
                            .getLong(java.time.temporal.ChronoField.EPOCH_DAY)) {

                calendarView.scrollToCurrent();
            }
        }
    }

    @Override
    public final RecyclerView getRecyclerView() {

        return recyclerView;
    }

    @Override
    public final AppLogger getSettings() {

        return RenvoVoOptions.INSTANCE.getNotesSortOption();
    }

    @Override
    public final SectionedRecyclerViewAdapter getAdapter() {

        return adapter;
    }

    @Override
    public final ActiveDateMode getActiveDateMode() {

        return ActiveDateMode.TIME;
    }

    @Override
    public final void refreshStaggeredLayout() {

        // invalidateSpanAssignments makes the staggered grid lay out its items again after they
        // change size.
        final var recyclerView = getRecyclerView();
        final var layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) layoutManager).invalidateSpanAssignments();
        }
    }

    @Override
    public final void onDateSelected(long date) {

        // Creates a default reminder for the given date and opens a new checklist note with it;
        // onDateDeleted does the same with a text note.
        final NoteDraft reminder = ReminderHelper.createDefaultReminder(date);
        RenvoVoApplication.instance.clearForegroundState();
        WorkHelper.openNoteActivity(this, NoteType.Checklist, null, reminder, (MainActivity) requireActivity());
        ((MainActivity) requireActivity()).dismissSnackbar();
    }

    @Override
    public final void onDateDeleted(
            final long date) {

        var reminder = ReminderHelper.createDefaultReminder(date);
        RenvoVoApplication.instance.clearForegroundState();
        WorkHelper.openNoteActivity(this, NoteType.Text, null, reminder, (MainActivity) requireActivity());
        ((MainActivity) requireActivity()).dismissSnackbar();
    }

    @Override
    public final void onNoteClicked(NoteBundle note) {

        // The note must pass hasPositiveValue before its id is read.
        AppUtils.requireTrue(AppUtils.hasPositiveValue(note));

        final long noteId = note.getNote().getId();
        // Loads the note again by id and observes it once, so PermissionResultHandler code 1
        // receives the stored bundle instead of the list's copy.
        final var liveBundle = NoteRepository.loadLiveNote(noteId);

        AppUtils.observeOnce(liveBundle, this, new PermissionResultHandler(this, 1));
    }

    @Override
    public final void clearHighlight() {

    }

    /**
     * With the holiday feature on, observes holiday data through permissionListener and syncs the
     * year when observeOnce returns true. With it off, detaches the observers, drops the LiveData
     * and clears HolidayManager.
     */
    public final void refreshAlarmPermission() {

        if (ParcelReader.isHolidayFeatureEnabled()) {

            if (reminderViewModel.observeOnce(this, permissionListener)) {

                syncCurrentPage();
            }
        } else {

            ObserveOnceViewModel viewModel = reminderViewModel;
            androidx.lifecycle.LiveData holidayLiveData = viewModel.liveData;
            if (holidayLiveData != null) {
                holidayLiveData.removeObservers(this);
            }
            viewModel.liveData = null;
            HolidayManager.INSTANCE.clear();
        }
    }

    /**
     * For each visible section, adds a header row, one row per note and a footer row, and takes
     * each id from adapter.getItemId at that row's position. Example: a section with two notes
     * adds four rows.
     */
    public final void rebuildFlatItems() {

        ArrayList flat = flatItems;
        flat.clear();
        for (NoteListAdapter item : pendingItems) {

            if (item.visible == false) {
                continue;
            }

            long id1 = adapter.getItemId(flat.size());
            CharSequence headerText = getSectionTitle(item);
            PageKey headerId = new PageKey(id1, PageSource.Other, headerText);
            flat.add(headerId);

            List<NoteBundle> notes = (List<NoteBundle>) item.host.getNoteBundles(item);
            for (NoteBundle entry : notes) {

                final long id2 = adapter.getItemId(flat.size());
                final CharSequence text2 = entry.getNote().getPreviewText();
                final PageKey id3 = new PageKey(id2, PageSource.LiteNote, text2);
                flat.add(id3);
            }

            final long id3 = adapter.getItemId(flat.size());
            final PageKey footerRow = new PageKey(id3, PageSource.Other, null);
            flat.add(footerRow);
        }

    }

    /**
     * Does nothing when there are no sections, so an empty list keeps its adapter.
     */
    public final void resetAdapter() {

        ArrayList allItems = pendingItems;
        if (allItems.isEmpty()) {
            return;
        }
        adapter = new PageRowIndex(this);
        allItems.clear();
        recyclerView.setAdapter(adapter);
    }

    public final void updateFirstDayOfWeek() {

        if (calendarView == null) {
            return;
        }
        // Sunday and Monday map to their setters; any other value must be Saturday.
        FirstDayOfWeek firstDayOfWeek = RenvoVoOptions.INSTANCE.getFirstDayOfWeek();
        if (firstDayOfWeek == FirstDayOfWeek.Sunday) {
            calendarView.setWeekStarWithSun();
        } else if (firstDayOfWeek == FirstDayOfWeek.Monday) {
            calendarView.setWeekStarWithMon();
        } else {
            AppUtils.requireTrue(firstDayOfWeek == FirstDayOfWeek.Saturday);
            calendarView.setWeekStarWithSat();
        }
    }

    /**
     * Archived notes open in the archive screen and all others in the notes screen. The snackbar
     * is dismissed afterwards.
     */
    public final void openNote(final NoteBundle note) {

        AppUtils.requireTrue(note != null);

        RenvoVoApplication.instance.clearForegroundState();
        if (note.getNote().isArchived()) {

            WorkHelper.openFragmentActivity(this, note, (MainActivity) requireActivity(), FragmentType.Archive);
        } else {

            WorkHelper.openFragmentActivity(this, note, (MainActivity) requireActivity(), FragmentType.Notes);
        }
        ((MainActivity) requireActivity()).dismissSnackbar();
    }
}
