/*
 * Immutable holder for a file transfer status read from JSON: the transfer type, key, URL, head
 * URL and checksum, each of which may be null.
 */
package com.melsavo.renvovo.cloud;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import app.cloud.account.FileTransferType;

@Keep
public class FileStatusResponse
{
    @Nullable @com.google.gson.annotations.SerializedName("type") public final FileTransferType type;
    @Nullable @com.google.gson.annotations.SerializedName("key") public final String key;
    @Nullable @com.google.gson.annotations.SerializedName("url") public final String url;
    /**
     * Maps the snake_case JSON key head_url onto the camelCase field.
     */
    @Nullable @com.google.gson.annotations.SerializedName("head_url") public final String headUrl;
    @Nullable @com.google.gson.annotations.SerializedName("checksum") public final String checksum;

    public FileStatusResponse(
            @Nullable FileTransferType type,
            @Nullable String key,
            @Nullable String url,
            @Nullable String headUrl,
            @Nullable String checksum)
    {
        this.type = type;
        this.key = key;
        this.url = url;
        this.headUrl = headUrl;
        this.checksum = checksum;
    }
}
