package com.melsavo.renvovo.cloud;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * Immutable holder for a single email, which may be null.
 */
@Keep
public class ForgotEmailResponse
{
    @Nullable @J7.b_2("email") public final String email;

    public ForgotEmailResponse(@Nullable String email)
    {
        this.email = email;
    }
}
