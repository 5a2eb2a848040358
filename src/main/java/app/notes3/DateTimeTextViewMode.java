package app.notes3;

/**
 * Which timestamp a note shows: tapping it switches between the two.
 */
public enum DateTimeTextViewMode {
    CreatedTimestamp,
    ModifiedTimestamp
}
