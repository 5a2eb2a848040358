/*
 * Maps each CalendarSize code to its constant once, at class load, and SparseArray.get returns
 * null for an unknown code.
 */
package app.model;

import android.util.SparseArray;
import app.dialog.CalendarSize;

public abstract class CalendarSizeLookup {
    public static final SparseArray sizesByCode;

    static {
        CalendarSize[] sizes;

        sizesByCode = new SparseArray();
        for (CalendarSize size : sizes = CalendarSize.values()) {
            sizesByCode.put(size.code, size);
        }
    }
}
