package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pending switch of the note under edit to targetType; keepChecked keeps the checked state of
 * checklist items. It is saved with the editor's instance state.
 */
public final class ChecklistConversion implements Parcelable {

    public static final Parcelable.Creator<ChecklistConversion> CREATOR = new Parcelable.Creator<ChecklistConversion>() {
        @Override
        public ChecklistConversion createFromParcel(Parcel source) {
            return new ChecklistConversion(source);
        }

        @Override
        public ChecklistConversion[] newArray(int size) {
            return new ChecklistConversion[size];
        }
    };

    public final NoteType targetType;
    public final boolean keepChecked;

    public ChecklistConversion(NoteType targetType, boolean keepChecked) {
        this.targetType = targetType;
        this.keepChecked = keepChecked;
    }

    public ChecklistConversion(Parcel in) {
        this.targetType = in.readParcelable(NoteType.class.getClassLoader());
        this.keepChecked = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(targetType, flags);
        dest.writeByte((byte) (keepChecked ? 1 : 0));
    }
}
