package billing;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

/**
 * Receives the purchases the billing helper has read, as PurchaseRecords.
 */
public interface PurchasesListener
{
    void onPurchasesUpdated(BillingResult billingResult, ArrayList purchaseList);
}
