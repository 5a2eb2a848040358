package app.select;

import android.os.Parcel;
import android.os.Parcelable;

import app.checklist.ParcelCreator;

/**
 * What the select dialog picked: select all items, or a range of them. Travels by name.
 */
public enum SelectAction implements Parcelable {
    All,
    Some;

    public static final Parcelable.Creator<SelectAction> CREATOR = new ParcelCreator(2);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
