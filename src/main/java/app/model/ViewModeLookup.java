package app.model;

import android.util.SparseArray;

import app.layout.ViewMode;

/**
 * Maps each ViewMode code to its constant; fromCode returns null for an unknown code.
 */
public abstract class ViewModeLookup {
    public static final SparseArray valuesByCode;

    public static ViewMode fromCode(int code) {
        return (ViewMode) valuesByCode.get(code);
    }

    static {
        valuesByCode = new SparseArray();
        for (ViewMode mode : ViewMode.values()) {
            valuesByCode.put(mode.code, mode);
        }
    }
}
