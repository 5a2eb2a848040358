package app.demo;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import billing.PurchaseRecord;
import billing.PurchasesListener;

/**
 * Keeps the connection to Play Billing. Once connected it reads the owned in-app products and
 * subscriptions (PurchaseResultCallback), and hands them, and every purchase made later, to the
 * listener as PurchaseRecords; when billing can't be set up the listener gets an empty list. Work
 * asked for before the connection is ready waits for it.
 */
public final class BillingHelper implements PurchasesUpdatedListener, BillingClientStateListener
{
    public final Context context;
    public final BillingClient billingClient;
    public final PurchasesListener listener;
    public boolean ready;
    /**
     * The purchases Play reports as just made, and the result of each purchase that failed or was
     * cancelled.
     */
    public final MutableLiveData<List<Purchase>> purchaseEvents = new MutableLiveData<>();
    public final MutableLiveData<BillingResult> errorEvents = new MutableLiveData<>();
    private final ArrayList<Runnable> pending = new ArrayList<>();

    public BillingHelper(Context context, PurchasesListener listener)
    {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(this);
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult)
    {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            deliverPurchases(billingResult, new ArrayList<>());
            return;
        }
        ready = true;
        queryPurchases();
        ArrayList<Runnable> tasks = new ArrayList<>(pending);
        pending.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }

    @Override
    public final void onBillingServiceDisconnected()
    {
        ready = false;
    }

    public final void runWhenReady(Runnable task)
    {
        if (ready) {
            task.run();
        } else {
            pending.add(task);
        }
    }

    /**
     * Lists the owned in-app products, then the subscriptions, into one list for deliverPurchases,
     * over a connection of its own that PurchaseResultCallback releases when it is done.
     */
    public final void queryPurchases()
    {
        final BillingClient client = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        client.startConnection(new BillingClientStateListener()
        {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult)
            {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    release(client);
                    deliverPurchases(billingResult, new ArrayList<>());
                    return;
                }
                int[] resultCode = {BillingClient.BillingResponseCode.ERROR};
                QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
                client.queryPurchasesAsync(params, new PurchaseResultCallback(BillingHelper.this, resultCode, new ArrayList(), client, 0));
            }

            @Override
            public void onBillingServiceDisconnected()
            {
                release(client);
            }
        });
    }

    public final void queryProductDetails(List<QueryProductDetailsParams.Product> products, ProductDetailsResponseListener callback)
    {
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        billingClient.queryProductDetailsAsync(params, callback);
    }

    public static void release(BillingClient client)
    {
        client.endConnection();
    }

    /**
     * Only purchased (not pending) purchases of products the app sells are recorded.
     */
    public final void deliverPurchases(BillingResult billingResult, ArrayList<Purchase> purchases)
    {
        ArrayList<PurchaseRecord> records = new ArrayList<>();
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() != 1) {
                    continue;
                }
                for (PurchaseProduct product : ShopHelper.getProducts(purchase)) {
                    records.add(new PurchaseRecord(product, purchase.getPurchaseToken()));
                }
            }
        }
        listener.onPurchasesUpdated(billingResult, records);
    }

    /**
     * Opens Play's purchase screen for the product; a subscription is bought through its first
     * offer. A screen that can't be opened is reported on errorEvents.
     */
    public final void launchBillingFlow(Activity activity, ProductDetails productDetails)
    {
        BillingFlowParams.ProductDetailsParams.Builder params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails);
        List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
        if (offers != null && !offers.isEmpty()) {
            params.setOfferToken(offers.get(0).getOfferToken());
        }
        BillingResult billingResult = billingClient.launchBillingFlow(activity,
                BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(params.build())).build());
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            errorEvents.postValue(billingResult);
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases)
    {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            purchaseEvents.postValue(purchases);
        } else {
            errorEvents.postValue(billingResult);
        }
        deliverPurchases(billingResult, purchases == null ? new ArrayList<>() : new ArrayList<>(purchases));
    }
}
