/*
 * Carries one possibly null email string, read by Gson from the JSON key email and fixed after
 * construction.
 */
package com.melsavo.renvovo.cloud;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class ForgotEmailResponse
{
    @Nullable @com.google.gson.annotations.SerializedName("email") public final String email;

    public ForgotEmailResponse(@Nullable String email)
    {
        this.email = email;
    }
}
