package app.model;

import android.util.SparseArray;

import com.melsavo.renvovo.NoteColor;

/**
 * Maps each NoteColor code to its constant; fromCode returns null for an unknown code.
 */
public abstract class NoteColorLookup {
    public static final SparseArray valuesByCode;

    public static NoteColor fromCode(int code) {
        return (NoteColor) valuesByCode.get(code);
    }

    static {
        valuesByCode = new SparseArray();
        for (NoteColor color : NoteColor.values()) {
            valuesByCode.put(color.code, color);
        }
    }
}
