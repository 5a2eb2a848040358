/*
 * A parcelable value holding a text and a checked flag. The checklist adapter reads it as the
 * checked-section header state. Equality and the hash code cover both fields.
 */
package app.checklist;

import android.os.Parcel;
import android.os.Parcelable;

public final class ItemState implements Parcelable {

  public boolean checked;
  public String text;
  public static final Parcelable.Creator<ItemState> CREATOR = new ParcelCreator(1);

  /**
   * Reads the fields in the same order writeToParcel writes them, text first and then the flag as
   * one byte.
   */
  public ItemState(Parcel parcel) {
    this.text = parcel.readString();
    this.checked = parcel.readByte() != 0;
  }

  public ItemState(String str, boolean z) {
    this.text = str;
    this.checked = z;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    Class<?> cls = null;
    if (obj != null) {
      cls = obj.getClass();
    }
    if (ItemState.class != cls) {
      return false;
    }
    ItemState itemState = (ItemState) obj;
    if (this.checked != itemState.checked) {
      return false;
    }
    String str = this.text;
    String str2 = itemState.text;
    // Null texts are equal only to each other.
    if (str != null) {
      return str.equals(str2);
    }
    return str2 == null;
  }

  @Override
  public final int hashCode() {
    String str = this.text;
    return (str != null ? str.hashCode() : 0) * 31 + (this.checked ? 1 : 0);
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(this.text);
    parcel.writeByte(this.checked ? (byte) 1 : (byte) 0);
  }
}
