package app.model;

import android.util.SparseArray;

import app.reminder.NoteSort;

/**
 * Maps each NoteSort code to its constant; fromCode returns null for an unknown code.
 */
public abstract class ReminderRepeat {
    public static final SparseArray valuesByCode;

    public static NoteSort fromCode(int code) {
        return (NoteSort) valuesByCode.get(code);
    }

    static {
        valuesByCode = new SparseArray();
        for (NoteSort repeat : NoteSort.values()) {
            valuesByCode.put(repeat.code, repeat);
        }
    }
}
