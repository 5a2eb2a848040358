package com.melsavo.renvovo.billing;

import com.google.gson.annotations.SerializedName;

/**
 * The user's affiliate account as AffiliateStore keeps it (JSON in its preferences); its id ends
 * the affiliate share link.
 */
public final class Affiliate
{
    @SerializedName("id")
    private final String id;

    public Affiliate(String id)
    {
        this.id = id;
    }

    public final String getId()
    {
        return id;
    }
}
