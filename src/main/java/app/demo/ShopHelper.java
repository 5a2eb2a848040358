package app.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.melsavo.renvovo.NoteColor;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.preference.ShopOrPaywallLauncherFragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import billing.PurchaseRecord;

/**
 * Answers what the user owns from the purchases the app has recorded (RenvoVoOptions, filled from
 * Play Billing), and what the shop shows for each feature.
 */
public abstract class ShopHelper
{
    /**
     * Every product by its store id and by its promo id.
     */
    public static final HashMap<String, PurchaseProduct> productsById = new HashMap<>();

    /**
     * The products that unlock every feature.
     */
    private static final EnumSet<PurchaseProduct> PREMIUM = EnumSet.of(
            PurchaseProduct.Premium,
            PurchaseProduct.Combo,
            PurchaseProduct.PremiumSubscription,
            PurchaseProduct.PremiumSubscription2,
            PurchaseProduct.PaywallMonthlySubscription,
            PurchaseProduct.PaywallYearlySubscription,
            PurchaseProduct.DiscountMonthlySubscription,
            PurchaseProduct.DiscountYearlySubscription,
            PurchaseProduct.PremiumOneTime);

    static {
        for (PurchaseProduct product : PurchaseProduct.values()) {
            productsById.put(product.product_id, product);
            if (product.product_id_promo != null) {
                productsById.put(product.product_id_promo, product);
            }
        }
    }

    /**
     * Whether owning the product unlocks the feature. PremiumLite unlocks all but the cloud.
     */
    public static boolean unlocks(PurchaseProduct product, Feature feature)
    {
        if (PREMIUM.contains(product)) {
            return true;
        }
        if (product == PurchaseProduct.PremiumLite) {
            return feature != Feature.Cloud;
        }
        return Arrays.asList(feature.products).contains(product);
    }

    /**
     * True while a recorded purchase, or a free trial that has not run out, unlocks the feature.
     */
    public static boolean isCategoryAvailable(Feature feature)
    {
        RenvoVoOptions options = RenvoVoOptions.INSTANCE;
        Map<PurchaseProduct, PurchaseRecord> purchases = options.getBusiness();
        for (PurchaseProduct product : PurchaseProduct.values()) {
            if (!unlocks(product, feature)) {
                continue;
            }
            if (purchases.containsKey(product) || options.isFreeTrialActive(product)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A premium theme falls back to the default one while the Theme feature is locked.
     */
    public static NoteColor resolveTheme(NoteColor theme)
    {
        if (theme.premium && !isCategoryAvailable(Feature.Theme)) {
            return com.melsavo.renvovo.Defaults.DEFAULT_COLOR;
        }
        return theme;
    }

    /**
     * The product to offer for a feature: the given (Lite) product while it is not owned, else
     * the premium one-time product.
     */
    public static PurchaseProduct resolveProduct(Map<PurchaseProduct, PurchaseRecord> purchases, PurchaseProduct product)
    {
        if (!purchases.containsKey(product)) {
            return product;
        }
        return PurchaseProduct.PremiumOneTime;
    }

    /**
     * The products a billing purchase holds, in its order; ids the app does not sell are skipped.
     */
    public static ArrayList<PurchaseProduct> getProducts(Purchase purchase)
    {
        ArrayList<PurchaseProduct> products = new ArrayList<>();
        for (String productId : purchase.getProducts()) {
            PurchaseProduct product = productsById.get(productId);
            if (product != null) {
                products.add(product);
            }
        }
        return products;
    }

    /**
     * The feature a product is sold for, or null for the premium products.
     */
    public static Feature getFeature(PurchaseProduct product)
    {
        for (Feature feature : Feature.values()) {
            if (Arrays.asList(feature.products).contains(product)) {
                return feature;
            }
        }
        return null;
    }

    public static String getProductTitle(PurchaseProduct product)
    {
        Feature feature = getFeature(product);
        return RenvoVoApplication.instance.getString(feature == null ? R.string.shop_premium : feature.stringResourceId);
    }

    public static boolean isValidProductId(String productId)
    {
        return productId != null && productsById.containsKey(productId);
    }

    public static boolean isValidToken(String token)
    {
        return token != null && !token.trim().isEmpty();
    }

    /**
     * The demo pages of a feature. Theme shows one page per theme of the theme demo.
     */
    public static ArrayList<DemoShopItem> getDemoItems(Feature feature)
    {
        ArrayList<DemoShopItem> items = new ArrayList<>();
        switch (feature) {
            case Theme:
                items.add(new DemoShopItem(NoteColor.White.stringResourceId, R.drawable.demo_theme_white));
                items.add(new DemoShopItem(NoteColor.Purple.stringResourceId, R.drawable.demo_theme_purple));
                items.add(new DemoShopItem(NoteColor.PurpleBlack.stringResourceId, R.drawable.demo_theme_purple_black));
                items.add(new DemoShopItem(NoteColor.Yellow.stringResourceId, R.drawable.demo_theme_yellow));
                items.add(new DemoShopItem(NoteColor.YellowBlack.stringResourceId, R.drawable.demo_theme_yellow_black));
                items.add(new DemoShopItem(NoteColor.Red.stringResourceId, R.drawable.demo_theme_red));
                items.add(new DemoShopItem(NoteColor.Blue.stringResourceId, R.drawable.demo_theme_blue));
                items.add(new DemoShopItem(NoteColor.Green.stringResourceId, R.drawable.demo_theme_green));
                items.add(new DemoShopItem(NoteColor.PureDark.stringResourceId, R.drawable.demo_theme_pure_dark));
                break;
            case Cloud:
                items.add(new DemoShopItem(feature.stringResourceId, R.drawable.demo_cloud));
                break;
            case AdFree:
                items.add(new DemoShopItem(feature.stringResourceId, R.drawable.demo_ad_free));
                break;
            case Color:
                items.add(new DemoShopItem(feature.stringResourceId, R.drawable.demo_color));
                break;
            case ColorBar:
                items.add(new DemoShopItem(feature.stringResourceId, R.drawable.demo_color_bar));
                break;
            case Recording:
                items.add(new DemoShopItem(feature.stringResourceId, R.drawable.demo_recording));
                break;
            case NoteList:
                items.add(new DemoShopItem(feature.stringResourceId, R.drawable.demo_note_list));
                break;
            case Calendar:
                items.add(new DemoShopItem(feature.stringResourceId, R.drawable.demo_calendar));
                break;
            case Holiday:
                items.add(new DemoShopItem(feature.stringResourceId, R.drawable.demo_holiday));
                break;
            case StickIcon:
                items.add(new DemoShopItem(feature.stringResourceId, R.drawable.demo_stick_icon));
                break;
            case MultiSync:
                items.add(new DemoShopItem(feature.stringResourceId, R.drawable.demo_multi_sync));
                break;
            case UndoRedo:
                items.add(new DemoShopItem(feature.stringResourceId, R.drawable.demo_undo_redo));
                break;
            case Search:
                items.add(new DemoShopItem(feature.stringResourceId, R.drawable.demo_search));
                break;
            case Select:
                items.add(new DemoShopItem(feature.stringResourceId, R.drawable.demo_select));
                break;
            case AllDay:
                items.add(new DemoShopItem(feature.stringResourceId, R.drawable.demo_all_day));
                break;
            case LockRecovery:
                items.add(new DemoShopItem(feature.stringResourceId, R.drawable.demo_lock_recovery));
                break;
            case PrintPdf:
                items.add(new DemoShopItem(feature.stringResourceId, R.drawable.demo_print_pdf));
                break;
            case AppIcon:
                items.add(new DemoShopItem(feature.stringResourceId, R.drawable.demo_app_icon));
                break;
        }
        return items;
    }

    /**
     * Opens the shop (AffiliateDialogFragment) on a product. When the shop closes, the target
     * fragment (else the activity), if it is a SelectionHost, gets the request code, the result
     * object and what was bought. The shop is made by the fragment manager's factory, as when it
     * restores it, so the checks here do not need the shop's screens to build.
     */
    public static void showShopDialog(FragmentManager fragmentManager, PurchaseProduct product, Fragment target, int requestCode, Parcelable result)
    {
        DialogFragment dialog = (DialogFragment) fragmentManager.getFragmentFactory().instantiate(
                ShopHelper.class.getClassLoader(), "app.demo.AffiliateDialogFragment");
        Bundle bundle = new Bundle();
        bundle.putParcelable("INTENT_EXTRA_SHOP", product);
        bundle.putParcelable("INTENT_EXTRA_RESULT", result);
        dialog.setArguments(bundle);
        if (target != null) {
            dialog.setTargetFragment(target, requestCode);
        }
        dialog.show(fragmentManager, "SHOP_DIALOG_FRAGMENT");
    }

    public static void showShopDialog(FragmentManager fragmentManager, PurchaseProduct product, Fragment target)
    {
        showShopDialog(fragmentManager, product, target, 0, null);
    }

    public static boolean isOwned(PurchaseProduct product)
    {
        return RenvoVoOptions.INSTANCE.getBusiness().containsKey(product);
    }

    /**
     * The price of the one-time offer, else of the first phase of the first subscription offer;
     * null when the details hold neither.
     */
    public static String getFormattedPrice(ProductDetails productDetails)
    {
        ProductDetails.OneTimePurchaseOfferDetails oneTime = productDetails.getOneTimePurchaseOfferDetails();
        if (oneTime != null) {
            return oneTime.getFormattedPrice();
        }
        List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
        if (offers == null || offers.isEmpty()) {
            return null;
        }
        List<ProductDetails.PricingPhase> phases = offers.get(0).getPricingPhases().getPricingPhaseList();
        return phases.isEmpty() ? null : phases.get(0).getFormattedPrice();
    }

    /**
     * The price in micros of the same offer getFormattedPrice shows; 0 when the details hold none.
     */
    public static long getPriceMicros(ProductDetails productDetails)
    {
        ProductDetails.OneTimePurchaseOfferDetails oneTime = productDetails.getOneTimePurchaseOfferDetails();
        if (oneTime != null) {
            return oneTime.getPriceAmountMicros();
        }
        List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
        if (offers == null || offers.isEmpty()) {
            return 0;
        }
        List<ProductDetails.PricingPhase> phases = offers.get(0).getPricingPhases().getPricingPhaseList();
        return phases.isEmpty() ? 0 : phases.get(0).getPriceAmountMicros();
    }

    /**
     * Opens the shop or the paywall for a product; the activity gets the outcome under
     * requestCode.
     */
    public static void launch(Activity activity, PurchaseProduct product, int requestCode)
    {
        Intent intent = new Intent(activity, ShopOrPaywallLauncherFragmentActivity.class);
        intent.putExtra("INTENT_EXTRA_SHOP", (Parcelable) product);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The price shown for a product, from the details billing delivered for its product id; ""
     * while billing has delivered none.
     */
    public static String formatPrice(PurchaseProduct product)
    {
        ProductDetails productDetails = RenvoVoOptions.INSTANCE.getProductDetails(product.product_id);
        String price = productDetails == null ? null : getFormattedPrice(productDetails);
        return price == null ? "" : price;
    }

    /**
     * Posts the products the app has recorded as bought.
     */
    public static void refresh(MutableLiveData liveData)
    {
        liveData.postValue(new ArrayList<>(RenvoVoOptions.INSTANCE.getBusiness().keySet()));
    }
}
