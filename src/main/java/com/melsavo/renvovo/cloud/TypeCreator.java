package com.melsavo.renvovo.cloud;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a RenvoVoCloudFragmentActivity.Type back from the constant name it was parceled as.
 */
public final class TypeCreator implements Parcelable.Creator<RenvoVoCloudFragmentActivity.Type> {
    @Override
    public RenvoVoCloudFragmentActivity.Type createFromParcel(Parcel source) {
        return RenvoVoCloudFragmentActivity.Type.valueOf(source.readString());
    }

    @Override
    public RenvoVoCloudFragmentActivity.Type[] newArray(int size) {
        return new RenvoVoCloudFragmentActivity.Type[size];
    }
}
