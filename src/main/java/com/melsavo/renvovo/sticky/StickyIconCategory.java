/*
 * Groups sticky icons under a label string resource and a premium flag. The first five categories,
 * None included, are free, and the last six are premium. Like StickyIcon, each value passes
 * through a Parcel as its name and is restored with valueOf.
 */
package com.melsavo.renvovo.sticky;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsavo.renvovo.R;

public enum StickyIconCategory implements Parcelable {
    /**
     * None has no label and passes 0 in place of a string resource id; 0 is never a valid Android
     * resource id.
     */
    None(0, false),
    FoodAndDrink(R.string.sn_food_and_drink, false),
    Recreation(R.string.sn_recreation, false),
    Sport(R.string.sn_sport, false),
    Emoji(R.string.sn_emoji, false),
    Office(R.string.sn_office, true),
    Shopping(R.string.sn_shopping, true),
    Family(R.string.sn_family, true),
    Medical(R.string.sn_medical, true),
    Transport(R.string.sn_transport, true),
    Time(R.string.sn_time, true);

    public final static Parcelable.Creator<StickyIconCategory> CREATOR = new Parcelable.Creator<StickyIconCategory>() {
        @Override
        public StickyIconCategory createFromParcel(Parcel source) {
            // Throws IllegalArgumentException if the stored name matches no constant.
            return StickyIconCategory.valueOf(source.readString());
        }

        @Override
        public StickyIconCategory[] newArray(int size) {
            return new StickyIconCategory[size];
        }
    };

    public final int stringResourceId;
    public final boolean premium;

    StickyIconCategory(int stringResourceId, boolean premium) {
        this.stringResourceId = stringResourceId;
        this.premium = premium;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
