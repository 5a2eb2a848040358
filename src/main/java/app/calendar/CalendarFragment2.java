/*
 * Shows a month or year calendar beside a list of notes with reminders grouped by day, and answers
 * the list adapter's questions about sections, titles, spacing and layout. Calendar callbacks set
 * currentMonth and call refreshMonths. That method trims cachedMonths to the requested month and
 * its two neighbours, replays a cached MonthData to monthDataListener, or queues loadMonthData
 * work on TitleFormatter.executor. loadMonthData groups the range's reminder notes by day and
 * posts the result to the UI thread. dayItems holds one (TimeKey, note list) pair per section, and
 * the adapter's section index reads from it. Tapping a day passes exact-alarm and notification
 * checks before it opens a dialog of that day's reminders.
 */
package app.calendar;

import app.calendarmodel.CalendarDay;
import app.calendarmodel.CalendarDayUtils;
import app.calendarmodel.CalendarSelectListener;
import app.calendarmodel.DayMark;
import app.calendarmodel.MonthChangeListener;
import app.calendarmodel.YearChangeListener;
import app.calendarmodel.YearViewChangeListener;
import app.callbacks.MultiCallback;
import androidx.core.content.ContextCompat;
import app.decoration.NoteItemDecoration;
import app.holiday.HolidayManager;
import app.callbacks.CountHost;
import app.highlight.HighlightState;
import app.notes3.ItemHolder2;
import app.model.NoteBundle;
import app.model.NoteType;
import app.model.ObserveOnceViewModel;
import app.model.Note2;
import app.notes.NoteRangeQuery;
import app.notes.NoteRepository;
import app.notes.ParcelReader;
import app.notes.WorkHelper;
import app.notes3.ActiveDateMode;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import app.notes3.ListCallback;
import app.notes3.NoteListAdapter;
import app.notes3.SectionHost;
import app.layout.LabelType;
import app.layout.ViewMode;
import com.melsavo.renvovo.BackPressHandler;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import app.reminder.CalendarEventType;
import app.reminder.DayPool;
import app.reminder.NoteDraft;
import app.reminder.ReminderHelper;
import java.time.temporal.ChronoField;
import app.theme2.PermissionDialog;
import app.theme2.ThemeHelper;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProvider;

import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.FragmentType;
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

public class CalendarFragment2 extends Fragment implements PageStore, YearChangeListener, MonthChangeListener, CalendarSelectListener, YearViewChangeListener, SectionHost, CountHost, DateActionListener {

    /**
     * Built when the fragment object is constructed, from the Room database singleton;
     * onCreateView observes it with the view lifecycle.
     */
    public final androidx.lifecycle.LiveData notesLiveData = RenvoVoRoomDatabase.getInstance().noteDao().getAllNotesLiveData();
    /**
     * Keyed by the start-of-day millis from ReminderHelper.localDateToMillis; showCalendarDialog
     * falls back to an empty list when a day has no entry.
     */
    public final HashMap<Long, ArrayList> remindersByDate = new HashMap<>();
    /**
     * Each pair's first element must be a TimeKey and its second a list of NoteBundle, because the
     * section methods below cast to those types after indexing by the adapter's section index.
     */
    public final ArrayList<Pair> dayItems = new ArrayList<>();
    /**
     * refreshMonths trims this map to the requested month and its neighbours, so it never holds
     * more than three months after that call.
     */
    public final HashMap<MonthKey, MonthData> cachedMonths = new HashMap<>();
    public final app.telemetry.MultiCallback listCallback = new app.telemetry.MultiCallback(this);

    /**
     * Sections iterated by rebuildListItems; resetAdapter only swaps adapters when this is
     * non-empty.
     */
    public final ArrayList<NoteListAdapter> visibleNotes = new ArrayList<>();
    public final ArrayList<PageKey> pendingItems = new ArrayList<>();
    /**
     * Flat row list rebuilt by rebuildListItems: one header row, the section's notes, then one
     * footer row per visible section.
     */
    public final ArrayList<PageKey> listItems = new ArrayList<>();
    public ObserveOnceViewModel noteViewModel;
    /**
     * Attached to MidnightBroadcastReceiverWorker.isWorkRunning on every resume, with the fragment
     * itself as owner.
     */
    public final CalendarListener midnightListener = new CalendarListener(this, 2);
    /**
     * Receives MonthData from the view model's LiveData and also directly from refreshMonths when
     * the month is already cached.
     */
    public final CalendarListener monthDataListener = new CalendarListener(this, 0);
    /**
     * Passed to noteViewModel.observeOnce only while the holiday feature is enabled.
     */
    public final CalendarListener dayDataListener = new CalendarListener(this, 1);

    /**
     * resetAdapter replaces this instance, so other code should read it through this field or
     * getAdapter instead of keeping its own reference.
     */
    public PageRowIndex adapter;
    public RecyclerView recyclerView;
    public CalendarViewModel calendarViewModel;
    public FloatingActionButton floatingButton;
    public TextView monthTitle;
    public CalendarView calendarView;
    public CalendarLayout calendarLayout;
    /**
     * Set by a clicked day in onCalendarSelect and cleared at the end of showCalendarDialog; the
     * permission early returns in that method leave it set.
     */
    public CalendarDay pendingDay;
    /**
     * Month -1 is used when the year view or the collapsed calendar is shown; syncCurrentMonth
     * reads its year, so it must be set before that method runs.
     */
    public volatile MonthKey currentMonth = null;
    // Start of the next day; today's highlight is refreshed once this time has passed.
    public long nextRefreshTime = 0;
    /**
     * Resolved from the theme in onCreate; getSectionTitle uses it as the background of today's
     * section title.
     */
    public int accentColor;
    /**
     * Modes at ordinals 2 and 3 both use a LinearLayoutManager, so this flag is the only way to
     * tell them apart and to know when a switch between them needs a full rebind.
     */
    public boolean linearLayoutActive;
    // Limits how often the scroll hint button is animated.
    public static int showCount;
    /**
     * Supplies the CalendarDay objects that getSectionTitle fills in and formats.
     */
    public final DayPool dayPool = new DayPool(8);

    /**
     * Registered in field initializers so registration happens before the fragment is started, as
     * the Activity Result API requires; each result goes to an ActivityResultHandler with its own
     * code.
     */
    public final androidx.activity.result.ActivityResultLauncher exactAlarmLauncher =
            (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 2));

    /**
     * Passed to AppUtils.launchNotificationSettings when notifications are turned off for the app.
     */
    public final androidx.activity.result.ActivityResultLauncher notificationSettingsLauncher =
            (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 3));

    /**
     * Launched directly when Android 13+ notification permission is missing and no rationale has
     * to be shown first.
     */
    public final androidx.activity.result.ActivityResultLauncher notificationPermissionLauncher =
            (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(), new ActivityResultHandler(this, 4));

    /**
     * Together, these host answers make the calendar list time-ordered, with no selection, swipe,
     * labels, click listener or highlight state.
     */
    @Override
    public final ActiveDateMode getActiveDateMode() {
        return ActiveDateMode.TIME;
    }

    @Override
    public final boolean isSelectionMode() {
        return false;
    }

    @Override
    public final ListCallback getActionHandler() {
        return this.listCallback;
    }

    @Override
    public final HighlightState getHighlightState() {
        return null;
    }

    @Override
    public final boolean isLabelVisible() {
        return false;
    }

    @Override
    public final boolean isSelectionEnabled() {
        return false;
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return null;
    }

    @Override
    public final List getDayItems() {
        return this.dayItems;
    }

    @Override
    public final int getHeaderCount(NoteListAdapter item) {
        // Only the first section gets top spacing; for example, section index 0 returns
        // ThemeHelper.getBaseSpacing() and every other index returns 0.
        return 0 == this.adapter.getSectionIndex(item) ? ThemeHelper.getBaseSpacing() : 0;
    }

    /**
     * Only the last section gets the extra bottom margin, which is the edge padding minus the base
     * spacing.
     */
    @Override
    public final int getSectionOffset(NoteListAdapter item) {
        // With three day sections, only index 2 matches count - 1; an empty dayItems makes count -
        // 1 equal -1, so that index is the only one that matches.
        int count = this.dayItems.size();
        return count - 1 == this.adapter.getSectionIndex(item) ? ThemeHelper.getDoubleBaseSpacing() - ThemeHelper.getBaseSpacing() : 0;
    }

    @Override
    public final void onItemRecycled(ItemHolder2 holder) {

    }

    @Override
    public final boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public final void clearHighlight() {

    }

    public final void onCountChanged(int count) {

    }

    @Override
    public final LabelType getLayoutKey() {
        return LabelType.Calendar;
    }

    @Override
    public final AppLogger getSettings() {
        return RenvoVoOptions.INSTANCE.getNotesSortOption();
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public final ItemTouchHelper getEmptyView() {
        return null;
    }

    public final boolean isAnimated() {
        return true;
    }

    @Override
    public final boolean isHighlightedPosition(NoteListAdapter item, int newIndex) {
        return false;
    }

    @Override
    public final SectionedRecyclerViewAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public final void refreshStaggeredLayout() {
        // Only a staggered grid keeps span assignments that can go stale;
        // invalidateSpanAssignments makes it lay items out again after their sizes change.
        LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager)layoutManager).invalidateSpanAssignments();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = requireContext();
        TypedValue typedValue = new TypedValue();
        // Resolving with resolveRefs true makes typedValue.data hold the final color value rather
        // than a reference to it.
        context.getTheme().resolveAttribute(R.attr.renvovoAccentColor, typedValue, true);
        this.accentColor = typedValue.data;
        // Both view models are scoped to this fragment, so they survive configuration changes that
        // recreate the view.
        ViewModelProvider holder = new ViewModelProvider(this);
        calendarViewModel = (CalendarViewModel) holder.get(CalendarViewModel.class);
        noteViewModel = (ObserveOnceViewModel) holder.get(ObserveOnceViewModel.class);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout;
        // Either layout must contain every view looked up below; recyclerView, monthTitle,
        // calendarView and calendarLayout are used later without null checks.
        if (RenvoVoOptions.isCompactCalendar()) {
            layout = R.layout.fragment_calendar2_material_dashboard;
        } else {
            layout = R.layout.fragment_calendar_2;
        }

        View view = inflater.inflate(layout, container, false /* attachToRoot */);
        floatingButton = view.findViewById(R.id.floatingButton);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Only horizontal padding is set; vertical spacing comes from getHeaderCount and
        // getSectionOffset.
        recyclerView.setPadding(ThemeHelper.getBaseSpacing(),
                0,
                ThemeHelper.getBaseSpacing(),
                0);
        monthTitle = view.findViewById(R.id.monthTitle);
        calendarView = view.findViewById(R.id.calendarView);
        calendarLayout = view.findViewById(R.id.calendarLayout);
        // Must come after calendarView is looked up, because it reads the calendar's current date.
        updateNextRefresh();

        // The adapter has to exist before rebuildListItems, which asks it for item ids, and before
        // the span lookups that the grid layout managers use.
        adapter = new PageRowIndex(this);
        visibleNotes.clear();
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.addItemDecoration(new NoteItemDecoration());
        updateFirstDayOfWeek();
        updateLayoutManager();
        // The default RecyclerView animator is a SimpleItemAnimator; with change animations off,
        // an item updated in place is rebound without the default cross-fade.
        SimpleItemAnimator animator = (SimpleItemAnimator) this.recyclerView.getItemAnimator();
        if (animator.getSupportsChangeAnimations()) {
            animator.setSupportsChangeAnimations(false);
        }
        rebuildListItems();
        AppUtils.applyTypefaceRecursive(monthTitle, Fonts.titleFont);
        monthTitle.setOnClickListener(new ActionClickListener(this, 0));
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnYearViewChangeListener(this);

        // The list starts on the month of the calendar's current date, and the title shows it
        // before any month-change callback arrives.
        int initialYear = this.calendarView.getCurYear();
        int initialMonth = this.calendarView.getCurMonth();
        currentMonth = new MonthKey(initialYear, initialMonth);
        monthTitle.setText(TitleFormatter.formatMonth(initialYear, initialMonth));

        ((ImageButton) view.findViewById(R.id.prevCalendarButton)).setOnClickListener(new ActionClickListener(this, 3));

        ((ImageButton) view.findViewById(R.id.nextCalendarButton)).setOnClickListener(new ActionClickListener(this, 4));

        calendarViewModel.monthDataLiveData.removeObservers(getViewLifecycleOwner());
        calendarViewModel.monthDataLiveData.observe(getViewLifecycleOwner(), monthDataListener);
        this.notesLiveData.observe(getViewLifecycleOwner(), new MultiCallback(this, 5));
        // Uses the same request key as the PermissionDialog built in showCalendarDialog, so that
        // dialog's answer comes back through this listener.
        getChildFragmentManager().setFragmentResultListener("POST_NOTIFICATIONS_THEN_REMINDER_RESULT",
                getViewLifecycleOwner(),
                new ActivityResultHandler(this, 0));
        return view;
    }

    @Override
    public final void onResume() {
        // Settings and the date can change while the fragment is hidden, so the week start,
        // holiday data, today's highlight and the scroll hint are checked again on every resume.
        super.onResume();
        updateFirstDayOfWeek();
        observeCalendarData();
        refreshToday();
        updateFabVisibility();
        BackPressHandler midnightLiveData = MidnightBroadcastReceiverWorker.isWorkRunning;
        // The owner is the fragment, not its view, so an observer from an earlier resume would
        // still be attached; removing it first keeps a single observer.
        midnightLiveData.removeObservers(this);
        midnightLiveData.observe(this, midnightListener);
        MainActivity activity = (MainActivity) requireActivity();
        activity.setToolbarForType(FragmentType.Notes, activity.getString(R.string.calendar));
    }

    public final void observeCalendarData() {
        // When the feature is off, the branch below detaches the holiday LiveData, clears it, and
        // empties HolidayManager so no holiday data from earlier remains.
        if (ParcelReader.isHolidayFeatureEnabled()) {
            // syncCurrentMonth runs only when observeOnce reports true.
            if (noteViewModel.observeOnce(this, dayDataListener)) {
                syncCurrentMonth();
            }
        } else {
            ObserveOnceViewModel viewModel = noteViewModel;
            androidx.lifecycle.LiveData liveData = viewModel.liveData;
            if (liveData != null) {
                liveData.removeObservers(this);
            }
            viewModel.liveData = null;
            HolidayManager.INSTANCE.clear();
        }
    }

    /**
     * Maps the ViewMode ordinal to a layout manager: 2 and 3 are linear, 4 is a staggered grid, 0
     * and 1 are grids with different span lookups. A new manager is installed only when the kind
     * or span count differs, so an unchanged layout keeps its state. Reordering ViewMode would
     * change this mapping.
     */
    public final void updateLayoutManager() {
        if (null == recyclerView) {
            return;
        }
        LabelType labelType = LabelType.Calendar;
        ViewMode mode = RenvoVoOptions.INSTANCE.getLayout(labelType);
        switch (mode.ordinal()) {
            case 2:
                if (!LinearLayoutManager.class.equals(getLayoutManagerClass())) {
                    requireContext();
                    recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
                } else if(linearLayoutActive) {
                    adapter.notifyDataSetChanged();
                }

                linearLayoutActive = false;
                break;
            case 3:
                if (!LinearLayoutManager.class.equals(getLayoutManagerClass())) {
                    requireContext();
                    recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
                } else if(!linearLayoutActive) {
                    adapter.notifyDataSetChanged();
                }

                linearLayoutActive = true;
                break;
            case 4: {
                int rowsCount = AppUtils.getGridSpanCount(labelType);
                // The class test comes first, so getColumnCount, which rejects other managers, is
                // only reached when a staggered manager is already installed.
                if (!StaggeredGridLayoutManager.class.equals(getLayoutManagerClass()) || rowsCount != getColumnCount()) {
                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(rowsCount, StaggeredGridLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                }
                break;
             }
             case 0: {
                 // Same short-circuit as above: getColumnCount is only called once the current
                 // manager is known to be a GridLayoutManager.
                 if (!GridLayoutManager.class.equals(getLayoutManagerClass()) || AppUtils.getGridSpanCount(labelType) != getColumnCount()) {
                     requireContext();
                     int rowsCount = AppUtils.getGridSpanCount(labelType);
                     GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), rowsCount);
                     layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this, layoutManager, 0));
                     recyclerView.setLayoutManager(layoutManager);
                 }

                 break;
             }
             case 1: {
                 if (!GridLayoutManager.class.equals(getLayoutManagerClass()) || AppUtils.getGridSpanCount(labelType) != getColumnCount()) {
                     requireContext();
                     int rowsCount = AppUtils.getGridSpanCount(labelType);
                     GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), rowsCount);
                     layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this, layoutManager, 1));
                     recyclerView.setLayoutManager(layoutManager);
                 }

                 break;
             }
             default:
                 // Any ordinal outside 0 to 4 fails the assertion and leaves the current manager
                 // in place.
                 AppUtils.requireTrue(false);
                 break;
        }
    }

    public final void updateFirstDayOfWeek() {
        if (calendarView == null) {
            return;
        }
        FirstDayOfWeek firstDayOfWeek = RenvoVoOptions.INSTANCE.getFirstDayOfWeek();
        // Only three week starts are accepted; any value other than Sunday or Monday must be
        // Saturday, or the assertion fails.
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
     * Returns -1 when no manager is set. Classes are compared exactly, so a subclass of either
     * grid manager fails the assertion instead of reporting its span count.
     */
    public final int getColumnCount() {
        LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return -1;
        }

        Class layoutManagerClass = layoutManager.getClass();
        if (StaggeredGridLayoutManager.class.equals(layoutManagerClass)) {
            StaggeredGridLayoutManager gridLayoutManager = ((StaggeredGridLayoutManager)layoutManager);
            return gridLayoutManager.getSpanCount();
        }
        else if (GridLayoutManager.class.equals(layoutManagerClass)) {
            GridLayoutManager gridLayoutManager = ((GridLayoutManager)layoutManager);
            return gridLayoutManager.getSpanCount();
        } else {
            AppUtils.requireTrue(false);
            return -1;
        }
    }

    /**
     * Returns null before any manager is set, so every class comparison in updateLayoutManager
     * fails and the first call always installs a manager.
     */
    public final Class getLayoutManagerClass() {
        LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return null;
        }

        return layoutManager.getClass();
    }

    public final void updateFabVisibility() {
        if (floatingButton == null) {
            return;
        }

        // The preference is consulted only in the non-compact layout and defaults to true when it
        // was never saved.
        if (RenvoVoOptions.isCompactCalendar() == false && RenvoVoApplication.instance.preferences.getBoolean("SCROLL_CALENDAR_TO_VIEW_REMINDERS", true) == false) {
            floatingButton.setVisibility(View.GONE);
            return;
        }

        if (dayItems.isEmpty()) {
            floatingButton.setVisibility(View.GONE);
            return;
        }

        // Each of these early returns hides the button: no day sections, the static show limit
        // reached, a collapsed calendar, or the year view (or no calendar view).
        if (showCount >= 3) {
            floatingButton.setVisibility(View.GONE);
            return;
        }

        if (calendarLayout != null && calendarLayout.isExpand() == false) {
            floatingButton.setVisibility(View.GONE);
            return;
        }

        if (calendarView == null || calendarView.isYearViewVisible()) {
            floatingButton.setVisibility(View.GONE);
            return;
        }

        // Clearing first drops any animation still running from an earlier call before a new one
        // starts.
        floatingButton.clearAnimation();
        floatingButton.setVisibility(View.VISIBLE);
        Context context = requireContext();
        Animation scaleIn = AnimationUtils.loadAnimation(context, R.anim.floating_button_in);
        Animation scaleOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        // scaleOut is handed to the scale-in listener, and its own listener is built with this
        // fragment, so the fade-out follows the scale-in on the same button.
        scaleIn.setAnimationListener(new StartAnimationListener(this, scaleOut, 1));
        scaleOut.setAnimationListener(new HideOnAnimationEndListener(1, this));
        floatingButton.startAnimation(scaleIn);
        // Counted per show, so at most three animations run in the process, whichever instance
        // shows them.
        ++showCount;
    }

    public final void rebuildListItems() {
        // Row ids come from adapter.getItemId at the index each row will take. For example, one
        // visible section with two notes gives a header at 0, notes at 1 and 2, and a footer at 3;
        // hidden sections add no rows.
        this.listItems.clear();

        for (NoteListAdapter note : visibleNotes) {
            if (note.isVisible() == false) {
                continue;
            }
            PageSource type = PageSource.Other;
            // The size is read before the add, so it equals the position the new header will
            // occupy.
            long headerPosition = adapter.getItemId(this.listItems.size());
            CharSequence title = getSectionTitle(note);
            listItems.add(new PageKey(headerPosition, type, title));

            // Children are fetched back through the section's host, which for this fragment
            // resolves to getNoteBundles below.
            List<NoteBundle> children = note.host.getNoteBundles(note);
            for (NoteBundle child : children) {
                long childPosition = adapter.getItemId(this.listItems.size());
                type = PageSource.LiteNote;
                listItems.add(new PageKey(childPosition, type, child.getNote()));
            }

            long footerPosition = adapter.getItemId(this.listItems.size());
            listItems.add(new PageKey(footerPosition, PageSource.Other, null));
        }
    }

    public final void resetAdapter() {
        // Nothing to discard when there are no sections, so the current adapter stays attached.
        if (visibleNotes.isEmpty()) {
            return;
        }

        // Swapping in a fresh adapter with visibleNotes cleared means a following rebuildListItems
        // produces an empty row list until sections are added again.
        adapter = new PageRowIndex(this);
        visibleNotes.clear();
        this.recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onNoteClicked(NoteBundle noteBundle) {
        // The bundle must pass AppUtils.hasPositiveValue; the note is then reloaded by id and
        // observed once, so later database changes do not trigger the handler again.
        AppUtils.requireTrue(AppUtils.hasPositiveValue(noteBundle));
        long noteId = noteBundle.getNote().getId();
        AppUtils.observeOnce(NoteRepository.loadLiveNote(noteId), this, new ActivityResultHandler(this, 1));
    }

    @Override
    public final CharSequence getSectionTitle(NoteListAdapter item) {
        // Out-of-range section indexes give a null title instead of reading dayItems.
        int pos = adapter.getSectionIndex(item);
        if (AppUtils.isValidIndex(pos, dayItems.size()) == false) {
            return null;
        }

        long reminderTimestamp = ((TimeKey) dayItems.get(pos).first).timeMillis;

        String calendarSuffix;
        // The day-info suffix is built only when day info or holidays are enabled. The scratch
        // CalendarDay from dayPool is overwritten with the reminder's local date, filled by
        // CalendarDayUtils, and formatted.
        if (RenvoVoOptions.showDayInfo() || ParcelReader.isHolidayFeatureEnabled()) {
            ZonedDateTime reminder = ReminderHelper.toZonedDateTime(reminderTimestamp);
            LocalDate date = reminder.toLocalDate();
            short day = (short) date.getDayOfMonth();
            short month = (short) date.getMonthValue();
            int year = reminder.getYear();

            CalendarDay calendar = (CalendarDay) dayPool.get();
            calendar.day = day;
            calendar.month = month;
            calendar.year = year;
            CalendarDayUtils.fill(calendar);
            calendarSuffix = TitleFormatter.formatDayInfo(calendar);
        } else {
            calendarSuffix = null;
        }

        String title;
        // A single clock reading feeds both the relative date text and the same-day test, so the
        // two always agree.
        long millis = System.currentTimeMillis();
        if (AppUtils.isBlank(calendarSuffix)) {
            title = AppUtils.formatDateSmart(reminderTimestamp, millis);
        } else {
            // The no-break space keeps the date and the opening parenthesis on one line when the
            // title wraps.
            title = AppUtils.formatDateSmart(reminderTimestamp, millis) + "\u00a0" + "(" + calendarSuffix + ")";
        }

        if (ReminderHelper.isSameDay(reminderTimestamp, millis)) {
            // Today's title is shown inverted: the accent color fills the background across the
            // whole text, and ThemeHelper derives a matching foreground color from it.
            SpannableStringBuilder builder = new SpannableStringBuilder(title);
            int length = builder.length();
            builder.setSpan(new ForegroundColorSpan(ThemeHelper.getBackgroundColor(accentColor)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new BackgroundColorSpan(accentColor), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        }

        return title;
    }

    @Override
    public final List getNoteBundles(NoteListAdapter item) {
        int pos = adapter.getSectionIndex(item);
        // An invalid section index yields an empty list, so the adapter shows no children instead
        // of failing.
        if (AppUtils.isValidIndex(pos, this.dayItems.size()) == false) {
            return Collections.emptyList();
        }

        return (List) this.dayItems.get(pos).second;
    }

    @Override
    public final long getSectionId(NoteListAdapter item) {
        int pos = adapter.getSectionIndex(item);
        // An index past the end gives 0; otherwise the section's day timestamp doubles as its id.
        if (pos >= this.dayItems.size()) {
            return 0;
        }

        return ((TimeKey) this.dayItems.get(pos).first).timeMillis;
    }

    @Override
    public final void onDateSelected(long millis) {
        // Both date actions build a default reminder at the given millis and open the note editor;
        // this one opens a checklist, onDateDeleted below opens a text note.
        NoteDraft reminder = ReminderHelper.createDefaultReminder(millis);
        RenvoVoApplication.instance.clearForegroundState();
        WorkHelper.openNoteActivity(this, NoteType.Checklist, null, reminder, (MainActivity)requireActivity());
        ((MainActivity)requireActivity()).dismissSnackbar();
    }

    @Override
    public final void onDateDeleted(long millis) {
        NoteDraft reminder = ReminderHelper.createDefaultReminder(millis);
        RenvoVoApplication.instance.clearForegroundState();
        WorkHelper.openNoteActivity(this, NoteType.Text, null, reminder, (MainActivity)requireActivity());
        ((MainActivity)requireActivity()).dismissSnackbar();
    }

    /**
     * Static so it can run off the UI thread without holding the fragment. A whole-year key scans
     * months 1 to 12; any other key scans only its own month. Each reminder time within that span
     * adds the note to that day's list, and a TimeKey is made once per distinct time. For example,
     * a note reminding on two days of the month appears in two day lists, and each of those days
     * then counts 1.
     */
    public static void loadMonthData(
            CalendarViewModel viewModel,
            MonthKey month) {
        int monthMin;
        int monthMax;
        if (month.isWholeYear()) {
            monthMin = 1;
            monthMax = 12;
        } else {
            monthMin = month.month;
            monthMax = monthMin;
        }

        MonthData response = new MonthData(month);
        HashMap<String, CalendarDay> dayMarks = response.dayMarks;
        HashMap<Long, ArrayList<NoteBundle>> dayNotes = response.dayNotes;
        HashMap<Long, TimeKey> dayTimestamps = response.dayTimestamps;
        List<NoteBundle> notesList;
        long fromTime = month.getStartMillis();
        long toTime = month.getEndMillis();
        // When either bound is not positive, nothing is posted, and observers keep whatever
        // MonthData they last received.
        if (fromTime > 0 && toTime > 0) {
            if (RenvoVoOptions.isCalendarShowAllNotes()) {
                notesList = NoteRangeQuery.findAllNotesBetween(fromTime, toTime);
            } else {
                notesList = NoteRangeQuery.findNotesBetween(fromTime, toTime);
            }
            for (NoteBundle note : notesList) {
                Note2 noteData = note.getNote();
                CalendarEventType type = noteData.getReminderType();
                // Notes without a reminder type never reach a day list, even when the range query
                // returned them.
                if (type == CalendarEventType.None) {
                    continue;
                }

                ArrayList<Long> keys = ReminderHelper.getNextRemindTimes(
                        noteData,
                        month.year,
                        monthMin,
                        monthMax);

                for (Long key : keys) {
                    long keyMillis = key;
                    ArrayList<NoteBundle> notes = dayNotes.get(key);
                    if (notes == null) {
                        notes = new ArrayList<>();
                        dayNotes.put(key, notes);
                    }

                    notes.add(note);
                    if (dayTimestamps.containsKey(key) == false) {
                        dayTimestamps.put(key, new TimeKey(keyMillis));
                    }
                }
            }

            // Every list here got at least one note when it was created, so reading element 0 is
            // within bounds.
            if (dayNotes.isEmpty() == false) {
                Calendar calendar = Calendar.getInstance();
                for (Map.Entry<Long, ArrayList<NoteBundle>> entry : dayNotes.entrySet()) {
                    long millis = entry.getKey();
                    ArrayList<NoteBundle> notes = entry.getValue();
                    // Sorting happens first, so the day's color index is that of the first note in
                    // sorted order, and the marks keep that same order.
                    TitleFormatter.sortNotes(millis, notes);
                    int count = notes.size();
                    int colorIndex = notes.get(0).getNote().getColorIndex();
                    ArrayList<DayMark> marks = new ArrayList<>();
                    for (NoteBundle note : notes) {
                        Note2 noteData = note.getNote();
                        // Each mark records 1 for a checked note and 0 otherwise, together with
                        // the note's color index.
                        marks.add(new DayMark(noteData.isChecked() ? 1 : 0,
                                noteData.getColorIndex()));
                    }

                    calendar.setTimeInMillis(millis);
                    CalendarDay day = new CalendarDay();
                    int year = calendar.get(Calendar.YEAR);
                    int month2 = calendar.get(Calendar.MONTH);
                    int day2 = calendar.get(Calendar.DAY_OF_MONTH);
                    String text = String.valueOf(count);
                    day.year = year;
                    // Calendar.MONTH counts from 0, so 1 is added to match the 1-based months used
                    // elsewhere in this class.
                    day.month = month2 + 1;
                    day.day = day2;
                    day.countText = text;
                    day.colorIndex = colorIndex;
                    day.marks = marks;
                    dayMarks.put(day.toString(), day);
                }
            }

            // The result is handed to the view model only on the UI thread, through
            // ListUpdateRunnable.
            ThemeHelper.runOnUiThread(new ListUpdateRunnable(viewModel, response, 1));
        }
    }

    /**
     * Keeps the requested month and its two neighbours and drops the rest of the cache. For
     * example, requesting one month keeps it, the month before and the month after; a cached
     * request is replayed at once, and each neighbour that is not cached is loaded in the
     * background. TaskRunnable gets a different code for each of the three loads.
     */
    public final void refreshMonths(
            CalendarViewModel viewModel,
            MonthKey requested) {
        MonthKey prev = requested.getPrevious();
        MonthKey next = requested.getNext();

        HashSet<MonthKey> keep = new HashSet<>();
        keep.add(requested);
        keep.add(prev);
        keep.add(next);

        cachedMonths.keySet().retainAll(keep);
        AppUtils.requireTrue(cachedMonths.size() <= 3);

        MonthData cached = cachedMonths.get(requested);
        if (cached != null) {
            monthDataListener.onChanged(cached);
        } else {
            TitleFormatter.executor.execute(new TaskRunnable(viewModel, requested, 3));
        }

        if (!cachedMonths.containsKey(next)) {
            TitleFormatter.executor.execute(new TaskRunnable(viewModel, next, 4));
        }

        if (!cachedMonths.containsKey(prev)) {
            TitleFormatter.executor.execute(new TaskRunnable(viewModel, prev, 5));
        }
    }

    public final void updateNextRefresh() {
        int year = calendarView.getCurYear();
        int month = calendarView.getCurMonth();
        int day = calendarView.getCurDay();
        long startOfDay = ReminderHelper.localDateToMillis(LocalDate.of(year, month, day));
        // The refresh time is the start of the calendar's next day. For a current day D, the
        // result is localDateToMillis of D plus one day, so refreshToday does nothing until that
        // moment.
        long timestamp = ReminderHelper.localDateToMillis(LocalDate.of(year, month, day).plusDays(1));
        nextRefreshTime = timestamp;
    }

    public final void refreshToday() {
        if (calendarView == null) {
            return;
        }

        // Before the rollover time this returns at once, so calling it on every resume costs
        // almost nothing.
        if (System.currentTimeMillis() < this.nextRefreshTime) {
            return;
        }

        // The selected day is captured before updateCurrentDate, so the comparisons below use the
        // selection made before the date changed.
        CalendarDay today = calendarView.getSelectedCalendar();
        int year = today.year;
        int month = today.month;
        int day = today.day;
        calendarView.updateCurrentDate();
        updateNextRefresh();
        if (calendarView.isYearViewVisible()) {
            return;
        }

        // When expanded, scrolling to the current date happens if the selection is in the same
        // year and month. When collapsed, the whole date must match, compared by epoch day.
        if (calendarLayout.isExpand()) {
            if (calendarView.getCurYear() == year &&
                    calendarView.getCurMonth() == month) {
                calendarView.scrollToCurrent();
            }
        } else {
            LocalDate left = LocalDate.of(year, month, day);
            if (left.getLong(ChronoField.EPOCH_DAY) ==
                    LocalDate.of(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay()).getLong(ChronoField.EPOCH_DAY)) {
                calendarView.scrollToCurrent();
            }
        }
    }

    public final void syncCurrentMonth() {
        if (ParcelReader.isHolidayFeatureEnabled() == false) {
            return;
        }

        int currentYear = currentMonth.year;
        // A new holiday year is requested only when the loaded year differs, so moving between
        // months of the same year posts nothing.
        if (HolidayManager.INSTANCE.getLoadedYear() != currentYear) {
            noteViewModel.yearLiveData.setValue(currentYear);
        }
    }

    @Override
    public final void onYearMonthChanged(int year, int month) {
        // The old sections are dropped and the rows rebuilt before the new month's data is
        // requested, so the list is empty until the MonthData arrives.
        resetAdapter();
        rebuildListItems();
        currentMonth = new MonthKey(year, month);
        refreshMonths(calendarViewModel, currentMonth);
        syncCurrentMonth();
    }

    @Override
    public final void onYearSelected(int year) {
        // Month -1 marks the whole year; the title and data change only while the year view is
        // showing, but the holiday year is synced in either case.
        currentMonth = new MonthKey(year, -1);
        if (calendarView.isYearViewVisible()) {
            monthTitle.setText(String.valueOf(year));
            refreshMonths(calendarViewModel, currentMonth);
        }

        syncCurrentMonth();
    }

    @Override
    public final void onCalendarExpandChanged(boolean isExpanded) {
        CalendarDay selectedDay = calendarView.getSelectedCalendar();
        // The expanded calendar works per month and the collapsed one per whole year of the
        // selected day.
        if (isExpanded) {
            currentMonth = new MonthKey(selectedDay.year, selectedDay.month);
        } else {
            currentMonth = new MonthKey(selectedDay.year, -1);
        }
        refreshMonths(calendarViewModel, currentMonth);
    }

    @Override
    public final void onCalendarSelect(CalendarDay calendar, boolean isClick) {
        int year = calendar.year;
        int month = calendar.month;
        // The title follows every selection, including programmatic ones; only a user click opens
        // the dialog.
        monthTitle.setText(TitleFormatter.formatMonth(year, month));

        if (isClick == false) {
            return;
        }

        this.pendingDay = calendar;
        showCalendarDialog();
    }

    public final void showCalendarDialog() {
        Context context = requireContext();
        // On API 31 and above, a missing exact-alarm permission shows a snackbar whose action is
        // handled by ActionClickListener code 1, and stops here.
        if (Build.VERSION.SDK_INT >= 31) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager.canScheduleExactAlarms() == false) {
                String message = getString(2131952044);
                ((MainActivity)requireActivity()).showSnackbar(
                        message,
                        R.string.setting,
                        new ActionClickListener(this, 1));
                return;
            }
        }

        if (AppUtils.isAndroid13OrAbove()) {
            if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                // When a rationale is needed, a dialog explains it and its answer returns through
                // the fragment result listener set in onCreateView; otherwise the system prompt is
                // launched directly.
                if (shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                    PermissionDialog builder = new PermissionDialog("POST_NOTIFICATIONS_THEN_REMINDER_RESULT");
                    builder.messageRes = R.string.dashboard_missing_notification_permission_description;
                    builder.cancelable = true;
                    builder.positiveButtonRes = android.R.string.ok;
                    builder.build().show(this.getChildFragmentManager(), "POST_NOTIFICATIONS_THEN_REMINDER_RESULT");
                } else {
                    MainActivity activity = (MainActivity) this.requireActivity();
                    // These two activity flags are set before the system prompt, which pauses and
                    // then resumes the activity.
                    activity.ignoreOnPauseHide = true;
                    activity.ignoreResumeLockPrompt = true;
                    this.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                }

                return;
            }
        }

        // Permission can be granted while notifications are still switched off for the app, so
        // this check runs as a separate gate.
        if (AppUtils.areNotificationsEnabled() == false) {
            AppUtils.launchNotificationSettings(this.notificationSettingsLauncher, R.string.dashboard_missing_notification_permission_description);
            return;
        }

        CalendarDay day = pendingDay;
        if (day != null) {
            int year = day.year;
            int month = day.month;
            int monthDay = day.day;
            long millis = ReminderHelper.localDateToMillis(LocalDate.of(year, month, monthDay));
            ArrayList reminders = remindersByDate.get(millis);
            // A day with no stored reminders still opens the dialog, with an empty list.
            if (reminders == null) {
                reminders = new ArrayList<>();
            }

            String title = TitleFormatter.formatDayInfo(day);
            CalendarNotesDialog dialog = CalendarNotesDialog.newInstance(millis, title, reminders);
            // setTargetFragment lets the dialog send its results back to this fragment.
            dialog.setTargetFragment(this, 0);
            AppUtils.showDialog(dialog, this.getParentFragmentManager(), "CALENDAR_DASHBOARD_DIALOG_FRAGMENT");
        }

        // The pending day is cleared once all checks pass, whether or not a dialog was shown, so
        // the next dialog needs a fresh click.
        pendingDay = null;
    }

    @Override
    public final void onPasswordSuccess(int requestCode, NoteBundle note) {
        // Only request code 10 is expected here; any other code fails the assertion and nothing is
        // opened.
        if (requestCode == 10) {
            openNoteFromCalendar(note);
        } else {
            AppUtils.requireTrue(false);
        }
    }

    public final void openNoteFromCalendar(NoteBundle note) {
        AppUtils.requireTrue(note != null);
        RenvoVoApplication.instance.clearForegroundState();
        // Archived notes open under the Archive fragment type and all others under Notes.
        if (note.getNote().isArchived()) {
            WorkHelper.openFragmentActivity(this, note, (MainActivity)requireActivity(), FragmentType.Archive);
        } else {
            WorkHelper.openFragmentActivity(this, note, (MainActivity)requireActivity(), FragmentType.Notes);
        }

        ((MainActivity)requireActivity()).dismissSnackbar();
    }
}
