/*
 * Builds two parcelled response types from one Parcelable.Creator class. The kind given at
 * construction picks the type, and each response reads itself through its own Parcel constructor.
 */
package m2;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsavo.renvovo.cloud.ResetPasswordResponse;
import com.melsavo.renvovo.cloud.SignUpResponse;

/**
 * The CREATOR of ResetPasswordResponse (kind 8) and SignUpResponse (kind 9).
 */
public final class ResponseCreator implements Parcelable.Creator
{
    /**
     * This is fixed per instance; 8 and 9 are the only values both methods accept.
     */
    public final int kind;

    public ResponseCreator(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        switch (kind) {
            case 8:
                return new ResetPasswordResponse(parcel);
            case 9:
                return new SignUpResponse(parcel);
            default:
                // Any other kind throws instead of returning null, and newArray does the same.
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }

    @Override
    public final Object[] newArray(int size)
    {
        switch (kind) {
            case 8:
                return new ResetPasswordResponse[size];
            case 9:
                return new SignUpResponse[size];
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
