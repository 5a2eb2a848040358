package app.calendar;

/**
 * What a calendar list row shows: a note (LiteNote) or a day's header or footer (Other).
 */
public enum PageSource {
    Other,
    LiteNote
}
