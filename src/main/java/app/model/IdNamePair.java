/*
 * Immutable id and name; the constructor takes name first, then id.
 */
package app.model;

public final class IdNamePair {

  public final long id;

  public final String name;

  public IdNamePair(String name, long id) {
    this.id = id;
    this.name = name;
  }
}
