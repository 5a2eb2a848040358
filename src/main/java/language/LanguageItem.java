package language;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the app language picker: the BCP 47 tags to apply (empty for the system
 * language) and the name it is listed under.
 */
public final class LanguageItem implements Parcelable {
    public final String languageTags;
    public final String displayName;

    public LanguageItem(String languageTags, String displayName) {
        this.languageTags = languageTags;
        this.displayName = displayName;
    }

    public static final Parcelable.Creator<LanguageItem> CREATOR = new Parcelable.Creator<LanguageItem>() {
        @Override
        public LanguageItem createFromParcel(Parcel parcel) {
            return new LanguageItem(parcel.readString(), parcel.readString());
        }

        @Override
        public LanguageItem[] newArray(int size) {
            return new LanguageItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(languageTags);
        dest.writeString(displayName);
    }
}
