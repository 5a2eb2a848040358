/*
 * Pairs a count with a list; the count is stored as given, not checked against the list's size.
 */
package app.model;

import java.util.List;

public final class CountedList {

  public final int count;
  public final List items;

  public CountedList(int count, List items) {
    this.count = count;
    this.items = items;
  }
}
