/*
 * Holds one possibly null email string, filled by Gson from the JSON key email and never changed
 * afterwards.
 */
package com.melsavo.renvovo.cloud;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class ResetPasswordConfirmResponse
{
    @com.google.gson.annotations.SerializedName("email")
    @Nullable public final String email;

    public ResetPasswordConfirmResponse(@Nullable String email)
    {
        this.email = email;
    }
}
