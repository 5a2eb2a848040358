package X8;

import app.demo.PurchaseProduct;
import app.demo.ShopHelper;

import com.android.billingclient.api.ProductDetails;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;

/**
 * Turns a plan of the V3 paywall into what its screen shows: the plan's item and the price bar
 * under the plans. Prices come from the product details billing delivered; a plan whose details
 * are not in yet shows no price.
 */
public final class ShopStateMapper {

    private ShopStateMapper() {}

    /**
     * One plan the paywall offers: the product bought when it is chosen and its billed price.
     */
    public static final class ShopItem {

        public final PurchaseProduct product;
        public final String billedText;

        public ShopItem(PurchaseProduct product, String billedText) {
            this.product = product;
            this.billedText = billedText;
        }
    }

    /**
     * The monthly plan is billed per month; the yearly plan, whichever product Remote Config
     * names for it, per year.
     */
    public static ShopItem toShopItem(PurchaseProduct product) {
        int period = product == PurchaseProduct.PaywallMonthlySubscription
                ? R.string.paywall_v3_monthly_option_billed
                : R.string.paywall_v3_yearly_option_billed;
        return new ShopItem(product, RenvoVoApplication.instance.getString(period, ShopHelper.formatPrice(product)));
    }

    /**
     * The terms of the yearly plan, as the regular paywall words them; empty while its details
     * are not in.
     */
    public static String toPriceBarState(PurchaseProduct product) {
        ProductDetails details = RenvoVoOptions.INSTANCE.getProductDetails(product.product_id);
        if (details == null) {
            return "";
        }
        String billed = RenvoVoApplication.instance.getString(R.string.billed_yearly_f, ShopHelper.getFormattedPrice(details));
        return RenvoVoApplication.instance.getString(R.string.terms_n_f, billed);
    }
}
