package com.melsavo.renvovo.cloud;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import cloudsupport.FileType;

/**
 * Immutable holder. Every field is final and may be null, so callers must check each one, type
 * included, before use.
 */
@Keep
public class FileStatusResponse
{
    @Nullable @J7.b_2("type") public final FileType type;
    @Nullable @J7.b_2("key") public final String key;
    @Nullable @J7.b_2("url") public final String url;
    @Nullable @J7.b_2("head_url") public final String headUrl;
    @Nullable @J7.b_2("checksum") public final String checksum;

    public FileStatusResponse(
            @Nullable FileType type,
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
