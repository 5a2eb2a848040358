package com.melsavo.renvovo.cloud;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class ErrorResponse
{
    @J7.b_2("status_code")
    private int statusCode;

    @J7.b_2("message")
    @Nullable
    private String message;

    @J7.b_2("payload")
    @Nullable
    private String payload;

    @Nullable
    public String getMessage() { return this.message; }

    @Nullable
    public String getPayload() { return this.payload; }

    public int getStatusCode() { return this.statusCode; }

    public void setMessage(@Nullable String message) { this.message = message; }

    public void setPayload(@Nullable String payload) { this.payload = payload; }

    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
}
