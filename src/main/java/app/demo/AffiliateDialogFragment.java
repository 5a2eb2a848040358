/*
 * Builds the shop dialog and tracks purchases while it is open. onCreate reads both arguments and
 * records which products are already owned. onCreateView builds a one- or two-entry product list,
 * wires the buy button and sends up to two detail queries, one per Play product type.
 * onProductDetailsResponse fills productDetails on the UI thread and refreshes the button through
 * onProductSelected. buy sets pendingProduct and opens Play. The purchases observer then collects
 * newly owned products and closes the dialog once the pending one is owned, and onDismiss hands
 * them to the target fragment or activity.
 */
package app.demo;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.melsavo.renvovo.billing.Affiliate;
import com.melsavo.renvovo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;

import billing.BillingViewModel;

/**
 * The shop: the product it was opened on and the premium subscription, with their prices from
 * Play Billing. Buying opens Play's purchase screen; what gets bought is recorded through the
 * BillingViewModel. On closing it hands the result object and the new products to whoever opened
 * it (see ShopHelper.showShopDialog, which makes it with its arguments INTENT_EXTRA_SHOP and
 * INTENT_EXTRA_RESULT).
 */
public class AffiliateDialogFragment extends DialogFragment implements ProductDetailsResponseListener
{
    /**
     * Argument keys: onCreate reads the product to open on and the result object under these, and
     * the result goes back unchanged on dismiss.
     */
    private static final String INTENT_EXTRA_SHOP = "INTENT_EXTRA_SHOP";
    private static final String INTENT_EXTRA_RESULT = "INTENT_EXTRA_RESULT";

    public PurchaseProduct product;
    public Parcelable result;
    /**
     * The product whose purchase screen is open, until it is recorded as bought.
     */
    public PurchaseProduct pendingProduct;
    public ReminderRepeat adapter;
    public View priceGroup;
    public View demoGroup;
    public TextView priceText;
    public Button buyButton;
    /**
     * The affiliate account's id, a page of its own that a ViewAnimator shows last
     * (DispatchRunnable kind 19); it has no parent until then.
     */
    public TextView affiliateView;
    public BillingViewModel billingViewModel;
    public AsyncViewModel viewModel;
    /**
     * Filled only by onProductDetailsResponse; a product with no entry shows no price and can't be
     * bought.
     */
    public final EnumMap<PurchaseProduct, ProductDetails> productDetails = new EnumMap<>(PurchaseProduct.class);
    /**
     * Products owned when the dialog was created, so that onPurchasesRecorded reports only
     * products bought while it is open.
     */
    private final EnumSet<PurchaseProduct> ownedAtStart = EnumSet.noneOf(PurchaseProduct.class);
    /**
     * Kept in the order each product was first seen owned, with no duplicates; onDismiss passes a
     * copy.
     */
    private final ArrayList<PurchaseProduct> newOwnedProducts = new ArrayList<>();

    public AffiliateDialogFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle arguments = requireArguments();
        product = arguments.getParcelable(INTENT_EXTRA_SHOP);
        result = arguments.getParcelable(INTENT_EXTRA_RESULT);
        // Snapshot taken once here; ownership gained later counts as new.
        for (PurchaseProduct owned : PurchaseProduct.values()) {
            if (ShopHelper.isOwned(owned)) {
                ownedAtStart.add(owned);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.shop_dialog, container, false);

        ArrayList<PurchaseProduct> products = new ArrayList<>();
        products.add(product);
        // The opening product comes first. The premium subscription is added only when it isn't
        // that product, so it never appears twice.
        if (product != PurchaseProduct.PremiumSubscription2) {
            products.add(PurchaseProduct.PremiumSubscription2);
        }
        adapter = new ReminderRepeat(this, Collections.unmodifiableList(products));

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        priceGroup = view.findViewById(R.id.price_group);
        demoGroup = view.findViewById(R.id.demo_group);
        priceText = view.findViewById(R.id.price_text);
        buyButton = view.findViewById(R.id.buy_button);
        // Reads the adapter's selection at click time, not the product the dialog opened on.
        buyButton.setOnClickListener(v -> buy(adapter.selectedProduct));
        affiliateView = new TextView(requireContext());
        Affiliate affiliate = AffiliateStore.getAffiliate();
        // With no affiliate stored, the view gets null text.
        affiliateView.setText(affiliate == null ? null : affiliate.getId());

        adapter.selectProduct(product);
        // Runs before any price is known, so the button reads shop_buy (or shop_owned) until the
        // details arrive.
        onProductSelected(product);

        viewModel = new ViewModelProvider(this).get(AsyncViewModel.class);
        // Must be assigned before the queries below, which go through
        // billingViewModel.billingHelper.
        billingViewModel = new ViewModelProvider(this).get(BillingViewModel.class);
        billingViewModel.purchases.observe(getViewLifecycleOwner(), purchases -> onPurchasesRecorded());
        queryProductDetails(products, BillingClient.ProductType.INAPP);
        queryProductDetails(products, "subs");

        return view;
    }

    /**
     * Play asks for one product type per query.
     */
    private void queryProductDetails(List<PurchaseProduct> products, String productType)
    {
        ArrayList<QueryProductDetailsParams.Product> queries = new ArrayList<>();
        for (PurchaseProduct item : products) {
            // Matches each product's product_type string against the type of this query; the
            // caller passes INAPP or "subs".
            if (item.product_type.equals(productType)) {
                queries.add(item.toBillingProduct());
            }
        }
        // A type with no products in the list sends no query.
        if (!queries.isEmpty()) {
            billingViewModel.billingHelper.queryProductDetails(queries, this);
        }
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList)
    {
        FragmentActivity activity = getActivity();
        // A detached fragment or a failed query leaves productDetails as it was, so prices stay
        // unknown and buy shows the unavailable toast.
        if (activity == null || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        // Views and productDetails are changed only on the UI thread.
        activity.runOnUiThread(() -> {
            for (ProductDetails details : productDetailsList) {
                // Product ids that ShopHelper.productsById doesn't know are skipped.
                PurchaseProduct item = ShopHelper.productsById.get(details.getProductId());
                if (item != null) {
                    productDetails.put(item, details);
                }
            }
            adapter.notifyDataSetChanged();
            onProductSelected(adapter.selectedProduct);
        });
    }

    /**
     * Shows what buying the selected product costs, or that it is owned already.
     */
    public void onProductSelected(PurchaseProduct selected)
    {
        boolean owned = ShopHelper.isOwned(selected);
        ProductDetails details = productDetails.get(selected);
        String price = details == null ? null : ShopHelper.getFormattedPrice(details);
        // An owned product can't be bought again.
        buyButton.setEnabled(!owned);
        if (owned) {
            buyButton.setText(R.string.shop_owned);
        } else if (price == null) {
            buyButton.setText(R.string.shop_buy);
        } else {
            buyButton.setText(getString(R.string.shop_buy_for, price));
        }
        // Stays on the in-progress text from the first buy until the dialog closes, since
        // pendingProduct is never cleared.
        priceText.setText(pendingProduct == null ? R.string.shop_select_product : R.string.shop_purchase_in_progress);
    }

    /**
     * Opens Play's purchase screen when Play has described the product; says billing is
     * unavailable otherwise.
     */
    public void buy(PurchaseProduct selected)
    {
        ProductDetails details = productDetails.get(selected);
        // ready is false before the billing connection is set up and after it drops.
        if (details == null || !billingViewModel.billingHelper.ready) {
            Toast.makeText(requireContext(), R.string.shop_billing_unavailable, Toast.LENGTH_LONG).show();
            return;
        }
        // Set before Play opens so that onPurchasesRecorded knows which purchase should close the
        // dialog.
        pendingProduct = selected;
        priceGroup.setVisibility(View.VISIBLE);
        demoGroup.setVisibility(View.INVISIBLE);
        onProductSelected(selected);
        billingViewModel.billingHelper.launchBillingFlow(requireActivity(), details);
    }

    /** Points buy a product through the same purchase flow as money. */
    public void redeem(PurchaseProduct selected, boolean launchedByUser)
    {
        buy(selected);
    }

    /**
     * Keeps the products bought while the shop is open, and closes it once the pending one is.
     */
    private void onPurchasesRecorded()
    {
        for (PurchaseProduct item : PurchaseProduct.values()) {
            // Example: with Color owned at start, buying ColorLite adds only ColorLite, and a
            // second update does not add it again.
            if (ShopHelper.isOwned(item) && !ownedAtStart.contains(item) && !newOwnedProducts.contains(item)) {
                newOwnedProducts.add(item);
            }
        }
        adapter.notifyDataSetChanged();
        // A recorded purchase of any other product keeps the dialog open.
        if (pendingProduct != null && ShopHelper.isOwned(pendingProduct)) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        Fragment target = getTargetFragment();
        // The target fragment takes priority over the activity; if neither implements
        // SelectionHost, nothing is reported.
        Object callback = target != null ? target : getActivity();
        if (callback instanceof SelectionHost) {
            ((SelectionHost) callback).onDialogResult(getTargetRequestCode(), result, new ArrayList<>(newOwnedProducts));
        }
    }
}
