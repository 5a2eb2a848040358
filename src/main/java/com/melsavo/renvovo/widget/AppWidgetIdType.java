package com.melsavo.renvovo.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The kind of home-screen widget that started a screen, passed with its app widget id as
 * "INTENT_EXTRA_APP_WIDGET_ID_TYPE".
 */
public enum AppWidgetIdType implements Parcelable {
    NoteList,
    MiniNote,
    StickyNote,
    Calendar;

    public static final Parcelable.Creator<AppWidgetIdType> CREATOR = new Parcelable.Creator<AppWidgetIdType>() {
        @Override
        public AppWidgetIdType createFromParcel(Parcel source) {
            return AppWidgetIdType.valueOf(source.readString());
        }

        @Override
        public AppWidgetIdType[] newArray(int size) {
            return new AppWidgetIdType[size];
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
