/*
 * Lists each sort mode with its stored code, its label string and two icon drawables. None uses 0
 * for both icons, so callers meet a zero resource id for it. A constant goes into a Parcel by its
 * name, not by code or ordinal.
 */
package com.melsavo.renvovo;

import android.os.Parcel;
import android.os.Parcelable;

import app.checklist.ParcelCreator;

/**
 * The sort modes of a note list. code is what the database stores; None keeps the user's own order
 * and has no icon of its own.
 */
public enum CheckMode implements Parcelable {
    /**
     * An icon id of 0 here stands for no drawable at all.
     */
    None(0, R.string.sort_none, 0, 0),
    ModifiedTime(1, R.string.sort_modified_time, R.drawable.ic_sort_modified_time, R.drawable.ic_sort_modified_time_selector),
    CreatedTime(2, R.string.sort_created_time, R.drawable.ic_sort_created_time, R.drawable.ic_sort_created_time_selector),
    Alphabet(3, R.string.sort_alphabet, R.drawable.ic_sort_alphabet, R.drawable.ic_sort_alphabet_selector),
    Color(4, R.string.sort_color, R.drawable.ic_sort_color, R.drawable.ic_sort_color_selector),
    Check(5, R.string.sort_check, R.drawable.ic_sort_check, R.drawable.ic_sort_check_selector),
    Reminder(6, R.string.sort_reminder, R.drawable.ic_sort_reminder, R.drawable.ic_sort_reminder_selector),
    TrashedTime(7, R.string.sort_trashed_time, R.drawable.ic_sort_trashed_time, R.drawable.ic_sort_trashed_time_selector);

    public static final Creator<CheckMode> CREATOR = new ParcelCreator(12);

    public final int code;
    public final int stringResourceId;
    public final int iconResourceId;
    public final int iconSelectorResourceId;

    CheckMode(int code, int stringResourceId, int iconResourceId, int iconSelectorResourceId) {
        this.code = code;
        this.stringResourceId = stringResourceId;
        this.iconResourceId = iconResourceId;
        this.iconSelectorResourceId = iconSelectorResourceId;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Writes the constant's name, so the parcel holds neither code nor ordinal.
        dest.writeString(name());
    }
}
