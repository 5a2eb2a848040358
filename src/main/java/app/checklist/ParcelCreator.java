package app.checklist;

import android.os.Parcel;
import android.os.Parcelable;

import app.attachments.Attachments;
import app.cloud.account.AccountPage;
import app.colorpicker.ColorRecord;
import app.colorpicker.ColorTarget;
import app.display.ViewOption;
import app.listing.ListCallback;
import app.listing.ListMode;
import app.record.ParcelRecord;
import app.selection.SelectAction;
import app.state.SavedData;
import app.colorbar.ColorBarKey;
import app.colorbar.SwatchItem;

import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.PendingCallback;
import com.google.android.material.datepicker.b_2;
import com.google.android.material.datepicker.d_2;
import com.google.android.material.datepicker.n_2;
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

/**
 * One Creator serves many Parcelable types. kind must match the class holding this CREATOR, and
 * createFromParcel and newArray must agree on the type. Any kind above 28 falls to Attachments.
 */
public final class ParcelCreator implements Parcelable.Creator {

    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                return new ChecklistItem(parcel);
            case 1:
                return new ItemState(parcel);
            case 2:
                // Enums travel as their name. valueOf throws IllegalArgumentException for a name
                // the enum lacks, and NullPointerException for a null string.
                return SelectAction.valueOf(parcel.readString());
            case 3:
                return AccountPage.valueOf(parcel.readString());
            case 4:
                return new RegisterInfo(parcel);
            case 5:
                return new ResetPasswordResponse(parcel);
            case 6:
                return new SignUpResponse(parcel);
            // Reads must follow the write order: three n_2 values, then one d_2. The constructor
            // takes calendarConstraints third and compareDate last, which differs from the read
            // order.
            case 7: {
                // Each type's own class loader is passed so readParcelable can find that class.
                ClassLoader loader = n_2.class.getClassLoader();
                n_2 unionDate = (
                        parcel.readParcelable(loader)
                );

                loader = n_2.class.getClassLoader();
                n_2 baseDate = (
                        parcel.readParcelable(loader)
                );

                loader = n_2.class.getClassLoader();
                n_2 compareDate = (
                        parcel.readParcelable(loader)
                );

                loader = d_2.class.getClassLoader();
                d_2 calendarConstraints = (
                        parcel.readParcelable(loader)
                );

                return new b_2(unionDate, baseDate, calendarConstraints, compareDate);
            }
            case 8:
                // The whole value is a single long.
                return new d_2(parcel.readLong());
            case 9:
                // Java evaluates arguments left to right, so the first int read becomes the first
                // argument. Swapping the writes would swap the values.
                return n_2.b(parcel.readInt(), parcel.readInt());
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
            case 22:
                return new OneoffTask(parcel);
            case 23:
                return new PendingCallback(parcel);
            case 24:
                return ListCallback.valueOf(parcel.readString());
            case 25:
                return ListMode.valueOf(parcel.readString());
            case 26:
                return new ParcelRecord(parcel);
            case 27:
                return new SavedData(parcel);
            case 28:
                return ViewOption.valueOf(parcel.readString());
            // Every kind not listed above, including unexpected ones, reads an Attachments name.
            default:
                return Attachments.valueOf(parcel.readString());
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new ChecklistItem[size];
            case 1:
                return new ItemState[size];
            case 2:
                return new SelectAction[size];
            case 3:
                return new AccountPage[size];
            case 4:
                return new RegisterInfo[size];
            case 5:
                return new ResetPasswordResponse[size];
            case 6:
                return new SignUpResponse[size];
            case 7:
                return new b_2[size];
            case 8:
                return new d_2[size];
            case 9:
                return new n_2[size];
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
            case 22:
                return new OneoffTask[size];
            case 23:
                return new PendingCallback[size];
            case 24:
                return new ListCallback[size];
            case 25:
                return new ListMode[size];
            case 26:
                return new ParcelRecord[size];
            case 27:
                return new SavedData[size];
            case 28:
                return new ViewOption[size];
            default:
                return new Attachments[size];
        }
    }
}
