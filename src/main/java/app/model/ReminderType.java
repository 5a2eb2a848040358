package app.model;

import android.util.SparseArray;

import app.reminder.CalendarEventType;

/**
 * Maps each CalendarEventType code to its constant; fromCode returns null for an unknown code.
 */
public abstract class ReminderType {
    public static final SparseArray valuesByCode;

    public static CalendarEventType fromCode(int code) {
        return (CalendarEventType) valuesByCode.get(code);
    }

    static {
        valuesByCode = new SparseArray();
        for (CalendarEventType type : CalendarEventType.values()) {
            valuesByCode.put(type.code, type);
        }
    }
}
