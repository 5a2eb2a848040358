package app.backup;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsavo.renvovo.R;

/**
 * The launcher icons the user can pick. Each one is a launcher alias of MainActivity; exactly one
 * alias is enabled at a time. Default is free; an icon marked premium needs the AppIcon feature.
 */
public enum PickerOption implements Parcelable {
    Default("com.melsavo.renvovo.MainActivityDefault", R.drawable.ic_app_icon_default, R.string.app_icon_default, false);

    public static final Parcelable.Creator<PickerOption> CREATOR = new Parcelable.Creator<PickerOption>() {
        @Override
        public PickerOption createFromParcel(Parcel source) {
            return PickerOption.valueOf(source.readString());
        }

        @Override
        public PickerOption[] newArray(int size) {
            return new PickerOption[size];
        }
    };

    /**
     * Class name of the launcher alias that shows this icon.
     */
    public final String componentName;
    public final int iconResourceId;
    public final int stringResourceId;
    public final boolean premium;

    PickerOption(String componentName, int iconResourceId, int stringResourceId, boolean premium) {
        this.componentName = componentName;
        this.iconResourceId = iconResourceId;
        this.stringResourceId = stringResourceId;
        this.premium = premium;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
