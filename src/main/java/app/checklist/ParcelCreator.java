/*
 * Provides one Parcelable.Creator class for many parcelable types, with the kind given at
 * construction selecting the type. createFromParcel and newArray branch on the same kind values,
 * so each kind builds objects and arrays of one matching type. Any kind without its own case, such
 * as 3, 7 or a value above 21, falls to the Attachments enum. Enum kinds read one string and
 * resolve it with valueOf, while class kinds hand the parcel to that class's Parcel constructor.
 */
package app.checklist;

import android.os.Parcel;
import android.os.Parcelable;

import app.attachment.Attachments;
import app.colorpicker.ColorRecord;
import app.colorpicker.ColorTarget;
import app.select.SelectAction;
import app.colorbar.ColorBarKey;
import app.colorbar.SwatchItem;
import app.notes3.FullSnapshot;
import app.notes3.ItemSnapshot;

import com.melsavo.renvovo.ActivityTheme;
import com.melsavo.renvovo.AppFolder;
import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.AttachmentType;
import com.melsavo.renvovo.CheckMode;
import com.melsavo.renvovo.DateStyle;
import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.NoteColor;
import com.melsavo.renvovo.cloud.RegisterInfo;
import com.melsavo.renvovo.cloud.ResetPasswordResponse;
import com.melsavo.renvovo.cloud.SignUpResponse;

public final class ParcelCreator implements Parcelable.Creator {

    public final int kind;

    /**
     * Each kind is tied to one type in both methods below. A creator built with the wrong kind
     * reads the parcel as the wrong type.
     */
    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Enum.valueOf throws IllegalArgumentException for a name the enum lacks and
        // NullPointerException for a null string. The writer must therefore have stored the
        // constant's exact name.
        switch (this.kind) {
            case 0:
                return new ChecklistItem(parcel);
            case 1:
                return new ItemState(parcel);
            case 2:
                return SelectAction.valueOf(parcel.readString());
            case 4:
                return new RegisterInfo(parcel);
            case 5:
                return new ResetPasswordResponse(parcel);
            case 6:
                return new SignUpResponse(parcel);
            case 8:
                return new ItemSnapshot(parcel);
            case 9:
                return new FullSnapshot(parcel);
            case 10:
                return AttachmentType.valueOf(parcel.readString());
            case 11:
                return FragmentType.valueOf(parcel.readString());
            case 12:
                return CheckMode.valueOf(parcel.readString());
            case 13:
                return new AppLogger(parcel);
            case 14:
                return NoteColor.valueOf(parcel.readString());
            case 15:
                return ActivityTheme.valueOf(parcel.readString());
            case 16:
                return AppFolder.valueOf(parcel.readString());
            case 17:
                return DateStyle.valueOf(parcel.readString());
            case 18:
                return ColorTarget.valueOf(parcel.readString());
            case 19:
                return new ColorRecord(parcel);
            case 20:
                return new ColorBarKey(parcel);
            case 21:
                return new SwatchItem(parcel);
            // The default covers kind 22 and every unlisted value, including negative ones, and
            // returns an Attachments constant.
            default:
                return Attachments.valueOf(parcel.readString());
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Arrays are typed per kind, so callers such as Parcel.createTypedArray get the right
        // component type. Each case here must change together with the matching case in
        // createFromParcel.
        switch (this.kind) {
            case 0:
                return new ChecklistItem[size];
            case 1:
                return new ItemState[size];
            case 2:
                return new SelectAction[size];
            case 4:
                return new RegisterInfo[size];
            case 5:
                return new ResetPasswordResponse[size];
            case 6:
                return new SignUpResponse[size];
            case 8:
                return new ItemSnapshot[size];
            case 9:
                return new FullSnapshot[size];
            case 10:
                return new AttachmentType[size];
            case 11:
                return new FragmentType[size];
            case 12:
                return new CheckMode[size];
            case 13:
                return new AppLogger[size];
            case 14:
                return new NoteColor[size];
            case 15:
                return new ActivityTheme[size];
            case 16:
                return new AppFolder[size];
            case 17:
                return new DateStyle[size];
            case 18:
                return new ColorTarget[size];
            case 19:
                return new ColorRecord[size];
            case 20:
                return new ColorBarKey[size];
            case 21:
                return new SwatchItem[size];
            default:
                return new Attachments[size];
        }
    }
}
