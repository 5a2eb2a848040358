/*
 * Holds the body of an error reply, read by Gson from the JSON keys status_code, message and
 * payload, with plain getters and setters.
 */
package com.melsavo.renvovo.cloud;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class ErrorResponse
{
    /**
     * Stays 0 when the JSON omits status_code, since Gson leaves absent fields at their Java
     * default.
     */
    @com.google.gson.annotations.SerializedName("status_code")
    private int statusCode;

    @com.google.gson.annotations.SerializedName("message")
    @Nullable
    private String message;

    @com.google.gson.annotations.SerializedName("payload")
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
