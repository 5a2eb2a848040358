package com.melsavo.renvovo;

import android.os.Parcel;
import android.os.Parcelable;

import app.checklist.ParcelCreator;

/**
 * The kinds of activity style; ThemeHelper.resolveThemeStyle picks one style for each kind and
 * NoteColor.
 */
public enum ActivityTheme implements Parcelable {
    Main,
    TransparentStatusBar,
    Search,
    Matisse;

    public static final Creator<ActivityTheme> CREATOR = new ParcelCreator(15);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
