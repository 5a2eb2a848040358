/*
 * Receives the calendar fragment's LiveData updates and applies them to its views, with the kind
 * fixed at construction deciding which payload type onChanged expects. Month data goes through
 * onDayLoaded. It caches the month and, for the page on screen, sets the day marks, the layout's
 * gesture mode and the list visibility. It then rebuilds the per-day reminder sections and diffs
 * the new flat row list against the fragment's previous one. Holiday lists replace the shared
 * holiday set when their year matches the page, and a Boolean can trigger a day-change refresh.
 */
package app.calendar;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;

import app.diff.ListDiffCallback;
import app.holiday.HolidayManager;
import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;
import app.model.Holiday;
import app.model.NoteBundle;
import app.notes.ParcelReader;
import app.notes3.NoteListAdapter;
import app.notes3.SectionType;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One class observes three LiveData sources, so the cast in each branch of onChanged must match
 * what the source for that kind emits.
 */
public final class CalendarDataObserver implements Observer
{
    public final CalendarFragment fragment;
    /**
     * 0 expects MonthData, 1 expects a List of Holiday, and any other value expects a Boolean.
     */
    public final int kind;

    public CalendarDataObserver(CalendarFragment fragment, int kind)
    {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj)
    {
        switch (kind)
        {
            case 0:
                onDayLoaded((MonthData) obj);
                break;
            case 1:
            {
                List<Holiday> holidays = (List<Holiday>) obj;
                // An empty list or a due holiday database update schedules the events worker for
                // the page's year; an empty list then returns, since the year check below reads
                // element 0.
                if (holidays.isEmpty() || ParcelReader.isHolidayDbUpdateDue())
                {
                    ParcelReader.scheduleEventsWorker(fragment.currentPage.year);
                    if (holidays.isEmpty())
                    {
                        return;
                    }
                }
                // Holidays are applied only when no page is set or the first holiday's year equals
                // the page year, so a result for a year the user has left is dropped; the
                // calendar, adapter and flat list are then refreshed in that order.
                if (fragment.currentPage == null
                        || holidays.get(0).getYear() == fragment.currentPage.year)
                {
                    HolidayManager.INSTANCE.replaceHolidays(holidays);
                    fragment.calendarView.update();
                    fragment.adapter.notifyDataSetChanged();
                    fragment.rebuildFlatItems();
                }
                break;
            }
            default:
                // Only true calls refreshIfDayChanged; false does nothing.
                if ((Boolean) obj)
                {
                    fragment.refreshIfDayChanged();
                }
                break;
        }
    }

    public void onDayLoaded(MonthData monthData)
    {
        // Every loaded month is cached, even one the user has scrolled away from; only the current
        // page goes on to touch the views.
        fragment.pageCache.put(monthData.monthKey, monthData);
        if (!monthData.monthKey.equals(fragment.currentPage))
        {
            return;
        }
        if (monthData.dayMarks.isEmpty())
        {
            // Clear every scheme mark shown by the calendar.
            CalendarView calendarView = fragment.calendarView;
            calendarView.clearSchemeDate();
            CalendarLayout calendarLayout = fragment.calendarLayout;
            // The gesture mode is written as a field, and requestLayout follows so the layout is
            // measured again with it.
            calendarLayout.gestureMode = 2;
            calendarLayout.requestLayout();
            if (!fragment.calendarLayout.isExpand())
            {
                fragment.calendarLayout.expand();
            }
            // 8 is View.GONE, so the list leaves the layout; this also sends the method down the
            // reset path further on instead of the diff.
            fragment.recyclerView.setVisibility(8);
        }
        else
        {
            fragment.calendarView.setSchemeDate(monthData.dayMarks);
            // With marks present, the calendar stays expanded with mode 2 and no list only when
            // not fullscreen and the scroll-to-reminders preference (default true) is off;
            // otherwise mode 0 is set and the list shows unless the page is a whole year.
            if (!RenvoVoOptions.isFullscreenCalendar()
                    && !RenvoVoApplication.instance.preferences.getBoolean(
                            "SCROLL_CALENDAR_TO_VIEW_REMINDERS", true))
            {
                CalendarLayout calendarLayout = fragment.calendarLayout;
                calendarLayout.gestureMode = 2;
                calendarLayout.requestLayout();
                if (!fragment.calendarLayout.isExpand())
                {
                    fragment.calendarLayout.expand();
                }
                fragment.recyclerView.setVisibility(8);
            }
            else
            {
                CalendarLayout calendarLayout = fragment.calendarLayout;
                calendarLayout.gestureMode = 0;
                calendarLayout.requestLayout();
                if (fragment.currentPage.isWholeYear())
                {
                    fragment.recyclerView.setVisibility(8);
                }
                else
                {
                    // 0 is View.VISIBLE.
                    fragment.recyclerView.setVisibility(0);
                }
            }
        }

        // All three per-page collections are emptied before rebuilding, so rows from the previous
        // month never mix with the new ones.
        fragment.remindersByDate.clear();
        fragment.dayItems.clear();
        fragment.selectedItems.clear();

        // A whole-year page has no day list, so after clearing, the adapter is reset and the flat
        // list rebuilt without day sections.
        if (fragment.currentPage.isWholeYear())
        {
            fragment.resetAdapter();
            fragment.rebuildFlatItems();
            return;
        }

        fragment.remindersByDate.putAll(monthData.dayNotes);

        // Sorting orders the days by timestamp, e.g. keys 1700, 1500, 1600 become 1500, 1600,
        // 1700, and the i-th sorted day later matches the i-th section.
        ArrayList<Long> sortedKeys = new ArrayList<>(fragment.remindersByDate.keySet());
        Collections.sort(sortedKeys);

        for (Long ts : sortedKeys)
        {
            List<NoteBundle> reminders = (List<NoteBundle>) fragment.remindersByDate.get(ts);
            // dayTimestamps is looked up with the same key as dayNotes; a key absent there pairs
            // the reminders with a null TimeKey.
            TimeKey dayTS = (TimeKey) monthData.dayTimestamps.get(ts);
            fragment.dayItems.add(new androidx.core.util.Pair(dayTS, reminders));
        }

        // A hidden list has nothing to animate, so the adapter is reset rather than diffed.
        if (fragment.recyclerView.getVisibility() != View.VISIBLE)
        {
            fragment.resetAdapter();
            fragment.rebuildFlatItems();
            return;
        }

        // Sections are only added here, never removed: with 3 existing and 5 days needed, sections
        // 3 and 4 are appended to both pendingItems and the adapter.
        int existing = fragment.pendingItems.size();
        int needed = sortedKeys.size();
        if (existing < needed)
        {
            for (int i2 = existing; i2 < needed; i2++)
            {
                NoteListAdapter item = new NoteListAdapter(fragment, SectionType.Notes);
                item.setHasHeader(true);
                item.visible = true;
                item.setHasFooter(true);
                item.setState(LoadState.LOADED);
                fragment.pendingItems.add(item);
                fragment.adapter.addSection(item);
            }
        }

        // The first sortedKeys.size() sections show a header and footer; the rest are hidden in
        // the next loop rather than removed, so section objects are reused from month to month.
        for (int i = 0; i < sortedKeys.size(); i++)
        {
            NoteListAdapter item = fragment.pendingItems.get(i);
            item.setHasHeader(true);
            item.visible = true;
            item.setHasFooter(true);
        }

        for (int i = sortedKeys.size(); i < fragment.pendingItems.size(); i++)
        {
            NoteListAdapter item = fragment.pendingItems.get(i);
            item.setHasHeader(false);
            item.visible = false;
            item.setHasFooter(false);
        }

        fragment.updateLayoutManager();

        // Builds the target flat list: for each section with a footer, meaning each shown one, a
        // header row with its title, one row per note with its preview text, then a footer row.
        for (NoteListAdapter item : fragment.pendingItems)
        {
            if (!item.hasFooter())
            {
                continue;
            }

            // The id is read at the position this row will take, which is the current size of
            // selectedItems.
            long headerId = fragment.adapter.getItemId(fragment.selectedItems.size());
            CharSequence text = fragment.getSectionTitle(item);
            PageKey headerItem = new PageKey(headerId, PageSource.Other, text);
            fragment.selectedItems.add(headerItem);

            List<NoteBundle> items = item.host.getNoteBundles(item);
            for (NoteBundle noteItem : items)
            {
                long oId = fragment.adapter.getItemId(fragment.selectedItems.size());
                PageKey liteNote = new PageKey(oId, PageSource.LiteNote, noteItem.getNote().getPreviewText());
                fragment.selectedItems.add(liteNote);
            }

            long footerId = fragment.adapter.getItemId(fragment.selectedItems.size());
            fragment.selectedItems.add(new PageKey(footerId, PageSource.Other, null));
        }

        // Diffs the new rows against the previous flatItems so only changed rows are updated in
        // the adapter.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                new ListDiffCallback(fragment.selectedItems, fragment.flatItems, 1));
        try
        {
            diffResult.dispatchUpdatesTo(fragment.adapter);
        }
        catch (IllegalStateException e)
        {
            e.getMessage();
            fragment.adapter.notifyDataSetChanged();
        }

        fragment.rebuildFlatItems();
        fragment.updateFabVisibility();
    }
}
