package app.calendar;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.melsavo.renvovo.RenvoVoOptions;

import app.calendarmodel.CalendarDay;
import app.holiday.HolidayManager;
import app.model.Holiday;
import app.model.Note2;
import app.model.NoteBundle;
import app.notes.ParcelReader;
import app.reminder.CalendarEventType;
import app.reminder.ReminderHelper;

/**
 * Texts of the calendar screens (month titles, a day's holiday and day info) and the order of a
 * day's reminders. Month data is built on executor, one month at a time.
 */
public final class TitleFormatter {

    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Per thread: the month title pattern in the device's language, and the last title made with
     * it (keyed year * 100 + month). A language change removes both.
     */
    public static final ThreadLocal<DateTimeFormatter> cachedTitleFormat = new ThreadLocal<>();
    public static final ThreadLocal<HashMap<Integer, String>> cachedTitle = new ThreadLocal<>();

    private TitleFormatter() {
    }

    /** "March 2024" in the device's language; month is 1 to 12. */
    public static String formatMonth(int year, int month) {
        HashMap<Integer, String> titles = cachedTitle.get();
        if (titles == null) {
            titles = new HashMap<>();
            cachedTitle.set(titles);
        }
        int key = year * 100 + month;
        String title = titles.get(key);
        if (title == null) {
            DateTimeFormatter format = cachedTitleFormat.get();
            if (format == null) {
                format = DateTimeFormatter.ofPattern("LLLL yyyy");
                cachedTitleFormat.set(format);
            }
            title = LocalDate.of(year, month, 1).format(format);
            titles.put(key, title);
        }
        return title;
    }

    /**
     * The holidays of the day, when holidays are on, then its Chinese calendar date, when day
     * info is on; null when there is neither. The day must have been filled by
     * CalendarDayUtils.fill.
     */
    public static String formatDayInfo(CalendarDay calendar) {
        ArrayList<String> parts = new ArrayList<>();
        if (ParcelReader.isHolidayFeatureEnabled()) {
            for (Holiday holiday : HolidayManager.INSTANCE.getHolidays(calendar.year, calendar.month, calendar.day)) {
                parts.add(holiday.getName());
            }
        }
        if (RenvoVoOptions.showDayInfo() && calendar.lunar != null) {
            parts.add(calendar.lunar);
        }
        return parts.isEmpty() ? null : String.join(", ", parts);
    }

    /**
     * Orders the notes of the day starting at dayMillis: all-day reminders first, then by the time
     * of day of the reminder, then by note id.
     */
    public static void sortNotes(long dayMillis, List<NoteBundle> notes) {
        Collections.sort(notes, new Comparator<NoteBundle>() {
            @Override
            public int compare(NoteBundle left, NoteBundle right) {
                Note2 a = left.getNote();
                Note2 b = right.getNote();
                boolean allDayA = a.getReminderType() == CalendarEventType.AllDay;
                boolean allDayB = b.getReminderType() == CalendarEventType.AllDay;
                if (allDayA != allDayB) {
                    return allDayA ? -1 : 1;
                }
                int byTime = timeOfDay(a).compareTo(timeOfDay(b));
                if (byTime != 0) {
                    return byTime;
                }
                return Long.compare(a.getId(), b.getId());
            }
        });
    }

    private static LocalTime timeOfDay(Note2 note) {
        return ReminderHelper.toZonedDateTime(note.getReminderTimestamp()).toLocalTime();
    }
}
