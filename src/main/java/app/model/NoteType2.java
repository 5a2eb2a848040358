package app.model;

import android.util.SparseArray;

/**
 * Maps each NoteType code to its constant; fromCode returns null for an unknown code.
 */
public abstract class NoteType2 {
    public static final SparseArray valuesByCode;

    public static NoteType fromCode(int code) {
        return (NoteType) valuesByCode.get(code);
    }

    static {
        valuesByCode = new SparseArray();
        for (NoteType type : NoteType.values()) {
            valuesByCode.put(type.code, type);
        }
    }
}
