package app.notes;

import app.reminder.CalendarEventType;

/**
 * The columns of a plain_note row that the reminder sort reads: its id, stored order and
 * reminder.
 */
public final class NoteSummary {
    public final long id;
    public final int order;
    public final CalendarEventType reminderType;
    public final long reminderTimestamp;

    public NoteSummary(long id, int order, CalendarEventType reminderType, long reminderTimestamp) {
        this.id = id;
        this.order = order;
        this.reminderType = reminderType;
        this.reminderTimestamp = reminderTimestamp;
    }
}
