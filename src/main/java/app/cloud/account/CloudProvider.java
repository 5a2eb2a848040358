/*
 * Lists the sync targets, each carrying the string resource of its display name, and parcels a
 * value by its constant name.
 */
package app.cloud.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsavo.renvovo.R;

/**
 * Where notes are synced to, with the name the settings show for it.
 */
public enum CloudProvider implements Parcelable {
    GoogleDrive(R.string.main_drawer_google_drive),
    RenvoVoCloud(R.string.main_drawer_renvovo_cloud);

    public static final Parcelable.Creator<CloudProvider> CREATOR = new Parcelable.Creator<CloudProvider>() {
        @Override
        public CloudProvider createFromParcel(Parcel parcel) {
            // valueOf throws IllegalArgumentException for a name that no constant has, so renaming
            // a constant breaks parcels that hold the old name.
            return CloudProvider.valueOf(parcel.readString());
        }

        @Override
        public CloudProvider[] newArray(int size) {
            return new CloudProvider[size];
        }
    };

    public final int stringResourceId;

    CloudProvider(int stringResourceId) {
        this.stringResourceId = stringResourceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
