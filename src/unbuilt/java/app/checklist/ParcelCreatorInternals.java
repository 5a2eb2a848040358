// Out for good: creators that the shrinker merged into app.checklist.ParcelCreator for classes
// the first commit does not hold (the material date picker's CalendarConstraints b_2,
// DateValidatorPointForward d_2 and Month n_2, GCM's OneoffTask and PendingCallback, and kinds 3
// and 24-28, which no class of the program creates); kept verbatim, not compiled.
package app.checklist;

final class ParcelCreatorInternals {

import app.cloud.account.AccountPage;
import app.display.ViewOption;
import app.listing.ListCallback;
import app.listing.ListMode;
import app.record.ParcelRecord;
import app.state.SavedData;
import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.PendingCallback;
import com.google.android.material.datepicker.b_2;
import com.google.android.material.datepicker.d_2;
import com.google.android.material.datepicker.n_2;
            /**
             * Enum kinds read the constant's name as a string and rebuild it with valueOf, which
             * throws IllegalArgumentException when the name matches no constant.
             */
            case 3:
                return AccountPage.valueOf(parcel.readString());
            /**
             * Reads four parcelables, each with the class loader of its expected type, and the
             * order of reads has to match the order they were written. They reach b_2's
             * constructor in a different order: first, second, fourth, then third.
             */
            case 7: {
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
                /**
                 * Reads one long and passes it to d_2's constructor.
                 */
                return new d_2(parcel.readLong());
            case 9:
                /**
                 * Reads two ints in order; the first becomes the first argument of n_2.b.
                 */
                return n_2.b(parcel.readInt(), parcel.readInt());
            case 22:
                /**
                 * These kinds pass the parcel itself to the constructor, which reads its own
                 * fields from it.
                 */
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
            /**
             * The array kinds only allocate an array of the requested size filled with nulls. A
             * negative size throws NegativeArraySizeException.
             */
            case 3:
                return new AccountPage[size];
            /**
             * Kind 7 creates b_2 objects, so its array holds b_2 rather than n_2.
             */
            case 7:
                return new b_2[size];
            case 8:
                return new d_2[size];
            case 9:
                return new n_2[size];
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
}
