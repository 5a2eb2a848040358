// Stand-in for Google Play Billing's PurchasesResponseListener (com.android.billingclient:billing,
// which no registry reachable here serves): receives the purchases a query lists.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
