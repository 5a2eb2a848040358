package app.calendar;

import java.util.ArrayList;
import java.util.HashMap;

import app.calendarmodel.CalendarDay;
import app.model.NoteBundle;

/**
 * The reminders of one MonthKey, built on the executor and handed to the calendar through
 * CalendarViewModel: the marked days (keyed by CalendarDay.toString()), the notes of each day and
 * each day's key, both keyed by the day's start millis.
 */
public final class MonthData {

    public final MonthKey monthKey;
    public final HashMap<String, CalendarDay> dayMarks = new HashMap<>();
    public final HashMap<Long, ArrayList<NoteBundle>> dayNotes = new HashMap<>();
    public final HashMap<Long, TimeKey> dayTimestamps = new HashMap<>();

    public MonthData(MonthKey monthKey) {
        this.monthKey = monthKey;
    }
}
