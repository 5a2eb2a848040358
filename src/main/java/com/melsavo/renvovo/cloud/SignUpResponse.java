/*
 * Holds the email, confirmation UUID and expiry timestamp of a sign-up reply, read by Gson from
 * JSON and passed between Android components as a Parcelable.
 */
package com.melsavo.renvovo.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import m2.ResponseCreator;

@Keep
public class SignUpResponse implements Parcelable
{
    @com.google.gson.annotations.SerializedName("email")
    @NonNull private String email;

    @com.google.gson.annotations.SerializedName("confirmation_uuid")
    @NonNull private String confirmationUuid;

    @com.google.gson.annotations.SerializedName("expiry_timestamp")
    private long expiryTimestamp;

    /**
     * The empty constructor leaves both strings null and the timestamp 0 until setters or Gson
     * fill them.
     */
    public SignUpResponse()
    {
    }

    @NonNull
    public String getConfirmationUuid() { return this.confirmationUuid; }

    @NonNull
    public String getEmail() { return this.email; }

    public long getExpiryTimestamp() { return this.expiryTimestamp; }

    public void setConfirmationUuid(@NonNull String confirmationUuid)
    {
        this.confirmationUuid = confirmationUuid;
    }

    public void setEmail(@NonNull String email)
    {
        this.email = email;
    }

    public void setExpiryTimestamp(long expiryTimestamp) { this.expiryTimestamp = expiryTimestamp; }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.email);
        dest.writeString(this.confirmationUuid);
        dest.writeLong(this.expiryTimestamp);
    }

    public SignUpResponse(@NonNull Parcel parcel)
    {
        this.email = parcel.readString();
        this.confirmationUuid = parcel.readString();
        this.expiryTimestamp = parcel.readLong();
    }

    /**
     * Android finds this field by the exact name CREATOR when unparcelling, so it must stay
     * public, static and named so.
     */
    @SuppressWarnings("unused")
    public static final Creator<SignUpResponse> CREATOR = new ResponseCreator(9);
}
