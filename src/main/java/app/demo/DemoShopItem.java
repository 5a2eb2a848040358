/*
 * Parcels the two resource ids as two ints, title first, and CREATOR rebuilds the item from them
 * in the same order.
 */
package app.demo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One demo page of a shop feature: the string resource of its title and the drawable it shows.
 */
public final class DemoShopItem implements Parcelable
{
    public final int title;
    public final int imageResId;

    public DemoShopItem(int title, int imageResId)
    {
        this.title = title;
        this.imageResId = imageResId;
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(title);
        dest.writeInt(imageResId);
    }

    public static final Creator<DemoShopItem> CREATOR = new Creator<DemoShopItem>()
    {
        @Override
        public DemoShopItem createFromParcel(Parcel in)
        {
            // Java evaluates arguments left to right, so the first readInt is the title, matching
            // the write order in writeToParcel.
            return new DemoShopItem(in.readInt(), in.readInt());
        }

        @Override
        public DemoShopItem[] newArray(int size)
        {
            return new DemoShopItem[size];
        }
    };
}
