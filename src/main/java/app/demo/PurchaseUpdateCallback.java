package app.demo;

import com.melsavo.renvovo.RenvoVoOptions;

import java.util.ArrayList;

import billing.PurchaseRecord;
import callbacks.CallbackOwner;
import results.BillingResponse;

/**
 * kind picks the path, and both paths do the same store-and-notify work on the purchase list.
 */
public final class PurchaseUpdateCallback implements billing.PurchasesListener
{
    public final int kind;
    public final CallbackOwner viewModel;
    public final Object lock;
    public final ChecklistItem state;

    public PurchaseUpdateCallback(CallbackOwner viewModel,
                                  Object locks,
                                  ChecklistItem state, int kind)
    {
        this.kind = kind;
        this.viewModel = viewModel;
        this.lock = locks;
        this.state = state;
    }

    @Override
    public final void onPurchasesUpdated(BillingResponse billingResult, ArrayList purchaseList)
    {
        switch (kind) {
        case 0:
            processPurchases(billingResult, purchaseList);
            break;
        default:
            // An empty list changes nothing: stored purchases are kept and no notification is
            // sent.
            if (!purchaseList.isEmpty()) {
                // The lock makes the loaded check, the clear and the writes one step. Otherwise
                // two callbacks could both see loaded as false and clear each other's entries.
                synchronized (lock) {
                    boolean notify = true;
                    // The first non-empty batch replaces the stored purchases without notifying.
                    if (!state.loaded) {
                        state.loaded = true;
                        RenvoVoOptions.INSTANCE.clearPurchases();
                        notify = false;
                    }
                    // Entries are keyed by purchase.key, so a duplicate key overwrites the earlier
                    // entry.
                    for (PurchaseRecord purchase : (ArrayList<PurchaseRecord>) purchaseList) {
                        RenvoVoOptions.INSTANCE.putPurchase(purchase.key, purchase);
                    }
                    // Only later batches publish ready=true. viewModel.target must be a
                    // BillingViewModel, or the cast fails.
                    if (notify) {
                        ((BillingViewModel) viewModel.target).ready.publish(Boolean.TRUE);
                    }
                }
            }
            break;
        }
    }

    private void processPurchases(BillingResponse billingResult, ArrayList purchaseList)
    {
        // Same rules as the default path in onPurchasesUpdated: an empty list is ignored, and the
        // lock covers the check, the clear and the writes.
        if (!purchaseList.isEmpty()) {
            synchronized (lock) {
                boolean notify = true;
                // The first non-empty batch replaces the stored purchases without notifying.
                if (!state.loaded) {
                    state.loaded = true;
                    RenvoVoOptions.INSTANCE.clearPurchases();
                    notify = false;
                }
                for (PurchaseRecord purchase : (ArrayList<PurchaseRecord>) purchaseList) {
                    RenvoVoOptions.INSTANCE.putPurchase(purchase.key, purchase);
                }
                if (notify) {
                    ((BillingViewModel) viewModel.target).ready.publish(Boolean.TRUE);
                }
            }
        }
    }

}
