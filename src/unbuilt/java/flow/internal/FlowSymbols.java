/*
 * Shared constants: an empty H7.d_2 array and two distinct MonthKey marker objects labeled NULL
 * and UNINITIALIZED.
 */
package flow.internal;

import app.tasks.MonthKey;

public abstract class FlowSymbols {

    public static final H7.d_2[] EMPTY_ARRAY = new H7.d_2[0];
    public static final MonthKey NULL = new MonthKey("NULL", 4);
    public static final MonthKey UNINITIALIZED = new MonthKey("UNINITIALIZED", 4);
}
