/*
 * A Parcelable key that pairs a TaskAffinity with a non-negative index. equals requires the same
 * index and the identical affinity object, and hashCode combines both fields so that equal keys
 * hash alike. The Parcel constructor reads the fields back in the order writeToParcel writes them.
 */
package com.melsavo.renvovo.on_pause;

import parcel.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsavo.renvovo.AppUtils;

public class GlobalKey implements Parcelable {

    public final TaskAffinity taskAffinity;
    public final int index;

    public GlobalKey(TaskAffinity taskAffinity, int index) {
        // The public constructor rejects a null affinity and a negative index. The Parcel
        // constructor performs no such checks.
        AppUtils.requireTrue(taskAffinity != null);
        AppUtils.requireTrue(index >= 0);
        this.taskAffinity = taskAffinity;
        this.index = index;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        GlobalKey globalKey = (GlobalKey) object;

        if (index != globalKey.index) return false;
        //noinspection RedundantIfStatement
        if (taskAffinity != globalKey.taskAffinity) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = taskAffinity.hashCode();
        // For example, an affinity hash of 5 and index 2 give 31*5+2 = 157.
        result = 31 * result + index;
        return result;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.taskAffinity, i);
        parcel.writeInt(this.index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public GlobalKey(Parcel in) {
        // The read order must match writeToParcel: affinity first, then index.
        this.taskAffinity = (TaskAffinity) in.readParcelable(TaskAffinity.class.getClassLoader());
        this.index = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<GlobalKey> CREATOR = new ParcelCreator(17);
}
