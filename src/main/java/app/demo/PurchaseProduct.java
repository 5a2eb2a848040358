/*
 * Catalog of store products for the billing library. Each constant carries a product id, an
 * optional promo id and a product type, which is "inapp" or "subs". toBillingProduct and
 * toPromoBillingProduct turn a constant into a QueryProductDetailsParams.Product for the regular
 * id or the promo id, and isInApp separates one-time products from subscriptions. Constants cross
 * Parcels by name, and CREATOR handles the reading side.
 */
package app.demo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.reminder.PageCycleCreator;
import com.android.billingclient.api.QueryProductDetailsParams.Product;
import com.melsavo.renvovo.AppUtils;

public enum PurchaseProduct implements Parcelable
{
    /**
     * The deprecated constants stay because PurchaseProductSwitchMap refers to each of them by
     * name, so removing one breaks that class.
     */
    @Deprecated Premium("premium", "premium_promo", "inapp"),
    @Deprecated Combo("combo", "combo_promo", "inapp"),
    /**
     * A null promo id makes toPromoBillingProduct return null for this constant.
     */
    @Deprecated Cloud("cloud", null, "subs"),
    @Deprecated AdFreeSub("ad_free_subscription", null, "subs"),
    @Deprecated Color("color", "color_promo", "inapp"),
    @Deprecated ColorBar("color_bar", "color_bar_promo", "inapp"),
    @Deprecated Theme("theme", "theme_promo", "inapp"),
    @Deprecated Recording("recording", "recording_promo", "inapp"),
    @Deprecated NoteList("note_list", "note_list_promo", "inapp"),
    @Deprecated Calendar("calendar", "calendar_promo", "inapp"),
    @Deprecated Holiday("holiday", "holiday_promo", "inapp"),
    @Deprecated StickIcon("stick_icon", "stick_icon_promo", "inapp"),
    @Deprecated MultiSync("multi_sync", "multi_sync_promo", "inapp"),
    @Deprecated UndoRedo("undo_redo", "undo_redo_promo", "inapp"),
    @Deprecated Search("search", "search_promo", "inapp"),
    @Deprecated Select("select", null, "inapp"),
    @Deprecated AllDay("all_day", "all_day_promo", "inapp"),
    @Deprecated LockRecovery("lock_recovery", "lock_recovery_promo", "inapp"),
    @Deprecated PrintPdf("print_pdf", "print_pdf_promo", "inapp"),
    @Deprecated AppIcon("app_icon", "app_icon_promo", "inapp"),
    /**
     * Of the "subs" constants, only PremiumSubscription has a promo id.
     */
    PremiumSubscription2("premium_subscription_499", null, "subs"),
    PaywallMonthlySubscription("paywall_monthly_subscription", null, "subs"),
    PaywallYearlySubscription("paywall_yearly_subscription", null, "subs"),
    PaywallYearlySubscriptionV2("paywall_yearly_subscription_v2", null, "subs"),
    DiscountMonthlySubscription("discount_monthly_subscription", null, "subs"),
    DiscountYearlySubscription("discount_yearly_subscription", null, "subs"),
    @Deprecated PremiumSubscription("premium_subscription_249", "premium_subscription_249_free_trial", "subs"),
    PremiumOneTime("premium_one_time", "premium_one_time_promo", "inapp"),
    PremiumLite("premium_lite", "premium_lite_promo", "inapp"),
    AdFree("ad_free", "ad_free_promo", "inapp"),
    ColorLite("color_lite", "color_lite_promo", "inapp"),
    ColorBarLite("color_bar_lite", "color_bar_lite_promo", "inapp"),
    ThemeLite("theme_lite", "theme_lite_promo", "inapp"),
    RecordingLite("recording_lite", "recording_lite_promo", "inapp"),
    NoteListLite("note_list_lite", "note_list_lite_promo", "inapp"),
    CalendarLite("calendar_lite", "calendar_lite_promo", "inapp"),
    HolidayLite("holiday_lite", "holiday_lite_promo", "inapp"),
    StickIconLite("stick_icon_lite", "stick_icon_lite_promo", "inapp"),
    MultiSyncLite("multi_sync_lite", "multi_sync_lite_promo", "inapp"),
    UndoRedoLite("undo_redo_lite", "undo_redo_lite_promo", "inapp"),
    SearchLite("search_lite", "search_lite_promo", "inapp"),
    SelectLite("select_lite", null, "inapp"),
    AllDayLite("all_day_lite", "all_day_lite_promo", "inapp"),
    LockRecoveryLite("lock_recovery_lite", "lock_recovery_lite_promo", "inapp"),
    PrintPdfLite("print_pdf_lite", "print_pdf_lite_promo", "inapp"),
    AppIconLite("app_icon_lite", "app_icon_lite_promo", "inapp")
    ;

    public final String product_id;
    public final String product_id_promo;
    public final String product_type;

    /**
     * product_id and product_type are expected non-null; only product_id_promo may be null.
     */
    PurchaseProduct(@NonNull String product_id,
                    @Nullable String product_id_promo,
                    @NonNull String product_type)
    {
        this.product_id = product_id;
        this.product_id_promo = product_id_promo;
        this.product_type = product_type;

        AppUtils.requireTrue(true);
        AppUtils.requireTrue(true);
    }

    public final Product toBillingProduct()
    {
        Product billingProduct;

        // Both fields are checked before the builder uses them.
        AppUtils.requireTrue(product_type != null);
        AppUtils.requireTrue(product_id != null);
        {
            // This uses the primary product id, never the promo id.
            Product.Builder productBuilder = new Product.Builder();
            productBuilder.productType = product_type;
            productBuilder.productId = product_id;
            billingProduct = productBuilder.build();
        }

        return billingProduct;
    }

    public final Product toPromoBillingProduct()
    {
        Product promoBillingProduct;

        AppUtils.requireTrue(product_type != null);
        // Example: Cloud has no promo id and yields null, while Premium yields an "inapp" product
        // with id "premium_promo". Callers must handle the null.
        if (product_id_promo == null) {
            promoBillingProduct = null;
        } else {
            Product.Builder productBuilder = new Product.Builder();
            productBuilder.productType = product_type;
            productBuilder.productId = product_id_promo;
            promoBillingProduct = productBuilder.build();
        }

        return promoBillingProduct;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Only name() is written. The id, promo id and type are not written because they are fixed
        // per constant, so renaming a constant changes the written value.
        dest.writeString(this.name());
    }

    public final boolean isInApp() {
        // The literal is the receiver, so a null type gives false instead of throwing. Example:
        // Cloud is "subs" and gives false.
        return "inapp".equals(product_type);
    }

    /**
     * Android looks up this static field by reflection when unparceling, which is why the unused
     * warning is suppressed.
     */
    @SuppressWarnings("unused")
    public static final Creator<PurchaseProduct> CREATOR = new PageCycleCreator(20);

}
