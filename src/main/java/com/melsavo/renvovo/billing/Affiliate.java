package com.melsavo.renvovo.billing;

import com.google.gson.annotations.SerializedName;

import app.demo.PurchaseProduct;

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

    /**
     * The points are kept by the affiliate server, which is not part of this build (like billing,
     * its stand-in answers that nothing is paid): no product is covered.
     */
    public final boolean hasEnoughPoint(PurchaseProduct product)
    {
        return false;
    }

    public final String getId()
    {
        return id;
    }
}
