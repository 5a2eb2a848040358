/*
 * Immutable code and name pair. It also has a Gson-mapped id that setId can change, and a public
 * transient displayName that starts as the name. copyAll rebuilds each element through the
 * constructor, and equals and hashCode cover id, code, name and displayName.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import com.melsavo.renvovo.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class CodedName {

  @SerializedName("id")
  private long id;

  @SerializedName("code")
  private final String code;

  @SerializedName("name")
  private final String name;

  public transient String displayName;

  /**
   * A blank code or name is rejected through requireTrue, so both strings are non-null wherever
   * equals and hashCode dereference them.
   */
  public CodedName(String code, String name) {
    AppUtils.requireTrue(!AppUtils.isBlank(code));
    AppUtils.requireTrue(!AppUtils.isBlank(name));
    this.code = code;
    this.name = name;
    this.displayName = name;
  }

  /**
   * Each copy keeps code, name and id, but its displayName is reset to name, so a copy equals its
   * source only while the source's displayName still equals its name.
   */
  public static ArrayList copyAll(List l) {
    var newL = new ArrayList();
    for (CodedName i : (List<CodedName>) l) {
      var copy = new CodedName(i.code, i.name);
      copy.id = i.id;
      newL.add(copy);
    }

    return newL;
  }

  public final String getCode() {
    return code;
  }

  public final long getId() {
    return id;
  }

  public final String getName() {
    return name;
  }

  public final void setId(long id) {
    this.id = id;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    CodedName that = (CodedName) obj;
    if (id != that.id) return false;
    if (!code.equals(that.code)) return false;
    if (!name.equals(that.name)) return false;
    return displayName != null ? displayName.equals(that.displayName) : that.displayName == null;
  }

  @Override
  public final int hashCode() {
    int result = (int) (id ^ (id >>> 32));
    result = 31 * result + code.hashCode();
    result = 31 * result + name.hashCode();
    result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
    return result;
  }
}
