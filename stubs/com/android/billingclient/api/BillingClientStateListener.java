// Stand-in for Google Play Billing's BillingClientStateListener (com.android.billingclient:billing,
// which no registry reachable here serves): told how connecting to the store ended.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
