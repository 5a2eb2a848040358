/*
 * Indexes each FontFamily by its code at class load; fromCode returns null for an unknown code,
 * and a repeated code keeps the last constant.
 */
package app.model;

import android.util.SparseArray;

import app.font.FontFamily;

public abstract class EnumCodeLookup {

  public static final SparseArray codeToValue = new SparseArray<>();

  static {
    for (FontFamily f : FontFamily.values()) {
      codeToValue.put(f.code, f);
    }
  }

  public static FontFamily fromCode(int code) {
    return (FontFamily) codeToValue.get(code);
  }
}
