package app.notes3;

/**
 * How a note card shows its reminder date: hidden, as a plain time, or only once the reminder is
 * due, with the date or time (ACTIVE_DATE_OR_TIME) or with both (ACTIVE_DATE_AND_TIME).
 */
public enum ActiveDateMode {
    GONE,
    TIME,
    ACTIVE_DATE_OR_TIME,
    ACTIVE_DATE_AND_TIME
}
