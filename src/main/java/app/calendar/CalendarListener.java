package app.calendar;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;

import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.diff.ListDiffCallback;
import app.holiday.HolidayManager;
import app.model.Holiday;
import app.model.NoteBundle;
import app.notes.ParcelReader;
import app.notes3.NoteListAdapter;
import app.notes3.SectionType;
import androidx.core.util.Pair;
import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;

/**
 * What CalendarFragment2 observes, picked by kind: 0 a loaded MonthData, 1 the holidays of a
 * year, anything else the midnight signal (a Boolean).
 */
public final class CalendarListener implements Observer {

    public final CalendarFragment2 fragment;
    public final int kind;

    public CalendarListener(CalendarFragment2 fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                onMonthLoaded((MonthData) obj);
                break;
            case 1: {
                List<Holiday> holidays = (List<Holiday>) obj;
                // No holidays stored, or stale ones: the worker fetches the shown year.
                if (holidays.isEmpty() || ParcelReader.isHolidayDbUpdateDue()) {
                    ParcelReader.scheduleEventsWorker(fragment.currentMonth.year);
                    if (holidays.isEmpty()) {
                        return;
                    }
                }
                // Holidays of a year already paged away from are dropped.
                if (fragment.currentMonth == null || holidays.get(0).getYear() == fragment.currentMonth.year) {
                    HolidayManager.INSTANCE.replaceHolidays(holidays);
                    fragment.calendarView.update();
                    fragment.adapter.notifyDataSetChanged();
                }
                break;
            }
            default:
                if ((Boolean) obj) {
                    fragment.refreshToday();
                }
                break;
        }
    }

    public final void onMonthLoaded(MonthData monthData) {
        // Every loaded month is cached; only the shown one updates the views.
        fragment.cachedMonths.put(monthData.monthKey, monthData);
        if (!monthData.monthKey.equals(fragment.currentMonth)) {
            return;
        }

        boolean listShown;
        if (monthData.dayMarks.isEmpty()) {
            fragment.calendarView.clearSchemeDate();
            listShown = false;
        } else {
            fragment.calendarView.setSchemeDate(monthData.dayMarks);
            // Outside the dashboard, the SCROLL_CALENDAR_TO_VIEW_REMINDERS setting can keep the
            // list hidden even when the month has reminders.
            listShown = RenvoVoOptions.isCompactCalendar()
                    || RenvoVoApplication.instance.preferences.getBoolean("SCROLL_CALENDAR_TO_VIEW_REMINDERS", true);
        }
        if (listShown) {
            fragment.calendarLayout.gestureMode = 0;
            fragment.calendarLayout.requestLayout();
            // The year view has no day list.
            fragment.recyclerView.setVisibility(fragment.currentMonth.isWholeYear() ? View.GONE : View.VISIBLE);
        } else {
            // Nothing to scroll to: the calendar stays expanded and cannot be dragged.
            fragment.calendarLayout.gestureMode = 2;
            fragment.calendarLayout.requestLayout();
            if (!fragment.calendarLayout.isExpand()) {
                fragment.calendarLayout.expand();
            }
            fragment.recyclerView.setVisibility(View.GONE);
        }

        fragment.remindersByDate.clear();
        fragment.dayItems.clear();

        if (fragment.currentMonth.isWholeYear()) {
            fragment.resetAdapter();
            fragment.rebuildListItems();
            return;
        }

        fragment.remindersByDate.putAll(monthData.dayNotes);

        // One section per day, in date order.
        ArrayList<Long> days = new ArrayList<>(fragment.remindersByDate.keySet());
        Collections.sort(days);
        for (Long day : days) {
            List<NoteBundle> notes = fragment.remindersByDate.get(day);
            fragment.dayItems.add(new Pair(monthData.dayTimestamps.get(day), notes));
        }

        if (fragment.recyclerView.getVisibility() != View.VISIBLE) {
            fragment.resetAdapter();
            fragment.rebuildListItems();
            return;
        }

        // Sections are only added, never removed: the ones past the shown days are hidden.
        for (int i = fragment.visibleNotes.size(); i < days.size(); i++) {
            NoteListAdapter section = new NoteListAdapter(fragment, SectionType.Notes);
            section.setState(LoadState.LOADED);
            fragment.visibleNotes.add(section);
            fragment.adapter.addSection(section);
        }
        for (int i = 0; i < fragment.visibleNotes.size(); i++) {
            NoteListAdapter section = fragment.visibleNotes.get(i);
            boolean used = i < days.size();
            section.setHasHeader(used);
            section.setVisible(used);
            section.setHasFooter(used);
        }

        fragment.updateLayoutManager();

        // The new rows are diffed against the old ones; a failed dispatch rebinds everything.
        fragment.pendingItems.clear();
        fragment.pendingItems.addAll(fragment.listItems);
        fragment.rebuildListItems();
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                new ListDiffCallback(fragment.listItems, fragment.pendingItems, 1));
        try {
            diffResult.dispatchUpdatesTo(fragment.adapter);
        } catch (IllegalStateException e) {
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.updateFabVisibility();
    }
}
