/*
 * Builds four fixed, ordered arrays of CheckMode sort choices once, in the static initializer,
 * from the same seven constants.
 */
package app.theme2;

import com.melsavo.renvovo.CheckMode;

public abstract class SortOptions {
    public static final CheckMode[] mainSortOptions;
    public static final CheckMode[] secondarySortOptions;
    public static final CheckMode[] trashSortOptions;
    public static final CheckMode[] allSortOptions;

    static {
        CheckMode modifiedTime = CheckMode.ModifiedTime;
        CheckMode createdTime = CheckMode.CreatedTime;
        CheckMode alphabet = CheckMode.Alphabet;
        CheckMode color = CheckMode.Color;
        CheckMode check = CheckMode.Check;
        CheckMode reminder = CheckMode.Reminder;
        CheckMode trashTime = CheckMode.TrashedTime;

        // The main and secondary lists hold the same six values in the same order, but they are
        // separate array objects.
        mainSortOptions = new CheckMode[]{modifiedTime, createdTime, alphabet, color, check, reminder};
        secondarySortOptions = new CheckMode[]{modifiedTime, createdTime, alphabet, color, check, reminder};
        // Starts with TrashedTime where the other lists start with ModifiedTime, and leaves out
        // ModifiedTime and Reminder, which gives five entries.
        trashSortOptions = new CheckMode[]{trashTime, createdTime, alphabet, color, check};
        // Holds all seven distinct values, in the main order with TrashedTime added last.
        allSortOptions = new CheckMode[]{modifiedTime, createdTime, alphabet, color, check, reminder, trashTime};
    }
}
