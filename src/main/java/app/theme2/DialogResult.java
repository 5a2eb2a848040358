package app.theme2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a message dialog was closed; posted as "INTENT_EXTRA_RESULT" in the fragment result under
 * the dialog's request key.
 */
public enum DialogResult implements Parcelable {
    POSITIVE_BUTTON_CLICKED,
    CANCELED;

    public static final Parcelable.Creator<DialogResult> CREATOR = new Parcelable.Creator<DialogResult>() {
        @Override
        public DialogResult createFromParcel(Parcel parcel) {
            return DialogResult.valueOf(parcel.readString());
        }

        @Override
        public DialogResult[] newArray(int size) {
            return new DialogResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
