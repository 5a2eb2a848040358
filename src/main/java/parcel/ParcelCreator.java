/*
 * Rebuilds one of six Parcelable model types from a Parcel, chosen by the kind fixed at
 * construction. createFromParcel and newArray switch on the same kind codes, so the object read
 * and the array it goes into always have the same type; for example, kind 22 reads a Note2 and
 * makes Note2 arrays.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.Attachment;
import app.model.CalendarWidgetConfig;
import app.model.ChangeRecord;
import app.model.Note2;
import app.model.NoteWidgetConfig;

import com.melsavo.renvovo.on_pause.GlobalKey;

/**
 * One Creator serves several Parcelable types, each read through its Parcel constructor. kind must
 * match the class holding this CREATOR; any kind not listed falls to NoteWidgetConfig.
 */
public final class ParcelCreator implements Parcelable.Creator {

    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Any kind other than 7, 9, 11, 17 or 22, for example 0, reaches default and is read as a
        // NoteWidgetConfig.
        switch (this.kind) {
            case 7:
                return new Attachment(parcel);
            case 9:
                return new ChangeRecord(parcel);
            case 11:
                return new CalendarWidgetConfig(parcel);
            case 17:
                return new GlobalKey(parcel);
            case 22:
                return new Note2(parcel);
            default:
                return new NoteWidgetConfig(parcel);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Matches the switch above case by case, so a new kind has to be added to both switches.
        switch (this.kind) {
            case 7:
                return new Attachment[size];
            case 9:
                return new ChangeRecord[size];
            case 11:
                return new CalendarWidgetConfig[size];
            case 17:
                return new GlobalKey[size];
            case 22:
                return new Note2[size];
            default:
                return new NoteWidgetConfig[size];
        }
    }
}
