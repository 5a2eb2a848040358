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

    // The same maps, under the names CalendarFragment and CalendarDataObserver read.
    public final HashMap<String, CalendarDay> calendarDays = dayMarks;
    public final HashMap<String, CalendarDay> schemeDates = dayMarks;
    public final HashMap<Long, ArrayList<NoteBundle>> remindersByDay = dayNotes;
    public final HashMap<Long, ArrayList<NoteBundle>> remindersByDate = dayNotes;
    public final HashMap<Long, TimeKey> timestamps = dayTimestamps;

    public MonthData(MonthKey monthKey) {
        this.monthKey = monthKey;
    }
}
