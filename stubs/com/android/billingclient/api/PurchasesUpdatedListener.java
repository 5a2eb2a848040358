// Stand-in for Google Play Billing's PurchasesUpdatedListener (com.android.billingclient:billing,
// which no registry reachable here serves): told of purchases made through the store.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
