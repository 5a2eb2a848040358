package app.dialog;

import app.calendar.CalendarMonth;

/**
 * The key of one month's reminders in the calendar widget: the month, and whether archived
 * reminders were included when they were loaded.
 */
public final class EventsKey {
    public final CalendarMonth yearMonth;
    public final boolean showArchived;

    public EventsKey(CalendarMonth yearMonth, boolean showArchived) {
        this.yearMonth = yearMonth;
        this.showArchived = showArchived;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || EventsKey.class != other.getClass()) {
            return false;
        }
        EventsKey key = (EventsKey) other;
        return showArchived == key.showArchived && yearMonth.equals(key.yearMonth);
    }

    @Override
    public int hashCode() {
        return 31 * yearMonth.hashCode() + (showArchived ? 1 : 0);
    }
}
