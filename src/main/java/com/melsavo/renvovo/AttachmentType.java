/*
 * Lists the attachment kinds, each with a fixed file name, and parcels them by constant name.
 */
package com.melsavo.renvovo;

import android.os.Parcel;
import android.os.Parcelable;

import app.checklist.ParcelCreator;

public enum AttachmentType implements Parcelable {
    Camera("camera.jpg"),
    Mic("mic.m4a"),
    Share("renvovo.pdf");

    public static final Creator<AttachmentType> CREATOR = new ParcelCreator(10);

    public final String filename;

    AttachmentType(String name) {
        filename = name;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Only name() is written, so renaming a constant breaks any parcel written under the old
        // name.
        dest.writeString(name());
    }
}
