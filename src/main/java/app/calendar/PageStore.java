package app.calendar;

import java.util.List;

/**
 * A calendar screen as its PageRowIndex sees it: one (TimeKey, notes) pair per shown day, in the
 * order of the adapter's sections.
 */
public interface PageStore {

    List getDayItems();
}
