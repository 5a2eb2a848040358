/*
 * Presents a paywall with a yearly and a monthly subscription row, filling in prices and a savings
 * badge from product details cached in RenvoVoOptions. The field selectedSubscription holds the
 * selection. The row click listeners change it together with the rows' selected flags, then call
 * updatePlanViews and updatePrices to redraw the icons and the billed text. The purchase button
 * passes the selection to subscribe, which queries that product through BillingViewModel. Billing
 * results come back through three PurchaseObserver instances registered in onCreate. finish()
 * returns RESULT_OK with the request code, payload, newly owned shops and trigger.
 */
package com.melsavo.renvovo.paywall;

import androidx.core.view.ViewCompat;

import app.ShopCallback;

import androidx.appcompat.app.AppCompatActivity;

import billing.BillingViewModel;
import app.demo.ShopHelper;
import app.demo.PurchaseProduct;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;

import app.demo.PurchaseCallback;

import K8.PaddingListener;

import androidx.lifecycle.ViewModelProvider;

import listeners.BottomSheetController;
import app.paywall.PurchaseObserver;
import app.paywall.WidthSyncTask;

import app.listeners.ActionRunnable;

import kotlin.reflect.KClass;

import androidx.core.content.res.ResourcesCompat;

import app.theme2.ThemeHelper;

import android.content.Intent;

import androidx.activity.EdgeToEdge;
import androidx.core.content.ContextCompat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelStore;

import com.google.android.material.button.MaterialButton;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.RenvoVoApplication;

import java.util.ArrayList;
import java.util.Arrays;

public class PaywallFragmentActivity extends AppCompatActivity {

    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * These four values are sent back to the caller by finish(). The first three are read from the
     * launching intent in onCreate.
     */
    public int requestCode = DEFAULT_REQUEST_CODE;
    public Parcelable requestPayload = null;
    public String trigger = null;
    /**
     * Written with putParcelableArrayListExtra in finish(), so anything added here has to be
     * Parcelable for the result intent to be written.
     */
    public final ArrayList newOwnedShops = new ArrayList<>();

    public BillingViewModel viewModel;

    public MaterialButton purchaseButton;

    /**
     * Yearly is preselected. onCreate marks that row as selected before any click.
     */
    public PurchaseProduct selectedSubscription = PurchaseProduct.PaywallYearlySubscription;

    /**
     * While its blocking flag is set, dispatchTouchEvent swallows every touch on this screen.
     */
    public final BottomSheetController touchBlocker = new BottomSheetController(this, new ShopCallback(18, this));

    /**
     * Logs two analytics events and posts an ActionRunnable to the UI thread. It then asks the
     * billing helper for the details of this one product, and the PurchaseCallback carries both
     * the product id and the type.
     */
    public final void subscribe(PurchaseProduct type) {
        AppUtils.logAnalyticsEvent("subscribe_click", null);
        AppUtils.logAnalyticsEvent("paywall_subscribe", null);

        String productId = type.product_id;
        QueryProductDetailsParams.Product product = type.toBillingProduct();

        ThemeHelper.runOnUiThread(new ActionRunnable(this, true, 1));

        viewModel.billingHelper.queryProductDetails(Arrays.asList(product),
                new PurchaseCallback(this, productId, type, 10));
    }

    /**
     * The same two icon views serve both plans, and only their drawables and tints are swapped.
     * With yearly, the primaryChecked view shows the check mark and the other shows a tinted empty
     * radio. With monthly, the two are reversed. Any value other than the two paywall plans fails
     * requireTrue.
     */
    public final void updatePlanViews(PurchaseProduct selected) {
        ImageView primaryCheckedIcon;
        ImageView primaryUncheckedIcon;

        if (selected == PurchaseProduct.PaywallYearlySubscription) {
            primaryCheckedIcon = findViewById(R.id.primaryCheckedIcon);
            primaryUncheckedIcon = findViewById(R.id.primaryUncheckedIcon);

            primaryCheckedIcon.setImageResource(R.drawable.ic_check_circle_24px);
            primaryCheckedIcon.setColorFilter(
                    ContextCompat.getColor(this, android.R.color.transparent));

            primaryUncheckedIcon.setImageResource(R.drawable.ic_radio_button_unchecked_24px);
            primaryUncheckedIcon.setColorFilter(
                    ContextCompat.getColor(this, R.color.transparent_black_12));
        } else {
            AppUtils.requireTrue(selected == PurchaseProduct.PaywallMonthlySubscription);

            primaryCheckedIcon = findViewById(R.id.primaryCheckedIcon);
            primaryUncheckedIcon = findViewById(R.id.primaryUncheckedIcon);

            primaryCheckedIcon.setImageResource(R.drawable.ic_radio_button_unchecked_24px);
            primaryCheckedIcon.setColorFilter(
                    ContextCompat.getColor(this, R.color.transparent_black_12));

            primaryUncheckedIcon.setImageResource(R.drawable.ic_check_circle_24px);
            primaryUncheckedIcon.setColorFilter(
                    ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    /**
     * Any selection that is not yearly is treated as monthly here. When the cached details for the
     * chosen product are missing, the bottom text keeps what it last showed.
     */
    public final void updatePrices() {
        ProductDetails product = null;
        int formatId;
        String productId;

        PurchaseProduct selected = selectedSubscription;

        if (selected == PurchaseProduct.PaywallYearlySubscription) {
            productId = PurchaseProduct.PaywallYearlySubscription.product_id;
            formatId = R.string.billed_yearly_f;
            product = RenvoVoOptions.INSTANCE.getProductDetails(productId);
        } else {
            productId = PurchaseProduct.PaywallMonthlySubscription.product_id;

            formatId = R.string.billed_monthly_f;
            product = RenvoVoOptions.INSTANCE.getProductDetails(productId);
        }

        if (product != null) {
            String formatted = ShopHelper.getFormattedPrice(product);
            // The price is first put into the billed-yearly or billed-monthly string, and that
            // result is then put into the terms string shown at the bottom.
            String riddled = RenvoVoApplication.instance.getString(formatId, formatted);

            TextView text = findViewById(R.id.paywall_bottom_text);

            text.setText(RenvoVoApplication.instance.getString(R.string.terms_n_f, riddled));
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Returning true marks the event as consumed, so no child view receives it while blocking.
        if (touchBlocker.blocking) {
            return true;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final void finish() {
        // The result is set before super.finish() so that it reaches the caller. The result code
        // is RESULT_OK however the screen was closed.
        Intent intent = new Intent();
        intent.putExtra("INTENT_EXTRA_REQUEST_CODE", requestCode);
        intent.putExtra("INTENT_EXTRA_REQUEST_PAYLOAD", requestPayload);
        intent.putParcelableArrayListExtra("INTENT_EXTRA_NEW_OWNED_SHOPS",
                newOwnedShops);
        intent.putExtra("INTENT_EXTRA_TRIGGER", trigger);
        setResult(RESULT_OK, intent);
        super.finish();

        // Called after finish so the closing uses no enter animation and slides this screen down.
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.paywall_fragment_activity);

        {
            LinearLayout container = findViewById(2131362299);

            // The same value is used for the left, right and bottom margins. The container's top
            // margin is set to 0.
            int sidePadding = AppUtils.dpToPxInt(16.0F);

            {
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                // Margins are applied only when the parent supplies MarginLayoutParams; otherwise
                // the container keeps its layout values.
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams =
                            (ViewGroup.MarginLayoutParams) layoutParams;

                    marginLayoutParams.setMargins(
                            sidePadding,
                            0,
                            sidePadding,
                            sidePadding);

                    // Start and end are set as well so the side margins also hold when the layout
                    // direction is right to left.
                    marginLayoutParams.setMarginStart(sidePadding);
                    marginLayoutParams.setMarginEnd(sidePadding);
                }
            }
        }

        // A missing request code falls back to 0. The payload and trigger stay null when those
        // extras are absent.
        requestCode = this.getIntent().getIntExtra("INTENT_EXTRA_REQUEST_CODE",
                PaywallFragmentActivity.DEFAULT_REQUEST_CODE);
        requestPayload = this.getIntent().getParcelableExtra("INTENT_EXTRA_REQUEST_PAYLOAD");
        trigger = this.getIntent().getStringExtra("INTENT_EXTRA_TRIGGER");

        purchaseButton = findViewById(R.id.purchase_button);

        {
            EdgeToEdge.enable(
                    this);

            View root = findViewById(R.id.root);

            View bottomPadding = findViewById(2131362732);

            // The base paddings of root and of the bottom padding view are captured before any
            // insets arrive and handed to the listener. rootRectMargin holds that view's paddings,
            // not its margins.
            Rect rootRectPadding = new Rect(
                    root.getPaddingLeft(),
                    root.getPaddingTop(),
                    root.getPaddingRight(),
                    root.getPaddingBottom());

            Rect rootRectMargin = new Rect(
                    bottomPadding.getPaddingLeft(),
                    bottomPadding.getPaddingTop(),
                    bottomPadding.getPaddingRight(),
                    bottomPadding.getPaddingBottom());

            // The listener is set on the content frame, so it receives the window insets that
            // edge-to-edge drawing now leaves to the app.
            ViewCompat.setOnApplyWindowInsetsListener(
                    findViewById(android.R.id.content),
                    new PaddingListener(
                            root,
                            rootRectPadding,
                            bottomPadding,
                            rootRectMargin,
                            2));
        }

        {
            View.OnClickListener onClick = (v) -> finish();

            View exit = findViewById(R.id.exit);

            exit.setOnClickListener(onClick);
        }

        {
            // selectedSubscription is read at click time, so the purchase follows whichever row
            // was chosen last.
            View.OnClickListener onClick = (v) -> {
                subscribe(selectedSubscription);
            };
            purchaseButton.setOnClickListener(onClick);
        }

        {
            ViewModelStore viewModelStore = getViewModelStore();
            ViewModelProvider.Factory defaultFactory = getDefaultViewModelProviderFactory();

            // The key matches the one ViewModelProvider.get(Class) uses by default. The same
            // BillingViewModel instance is therefore returned from this activity's store across
            // configuration changes.
            ViewModelProvider factory = new ViewModelProvider(
                    viewModelStore,
                    defaultFactory);

            KClass viewModelClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(BillingViewModel.class);
            String qualifiedName = viewModelClass.getQualifiedName();
            // A Kotlin class with no qualified name, such as a local or anonymous class, cannot
            // form that key, so it is rejected.
            if (qualifiedName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }

            viewModel = (BillingViewModel) factory.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), BillingViewModel.class);

            // All three streams are observed with this activity as lifecycle owner. Each observer
            // gets a different mode number.
            viewModel.productDetails.observe(this, new PurchaseObserver(this, 2));

            viewModel.errorEvents.observe(this, new PurchaseObserver(this, 0));

            viewModel.purchaseEvents.observe(this, new PurchaseObserver(this, 1));
        }

        purchaseButton.setBackgroundTintList(
                ResourcesCompat.getColorStateList(
                        getResources(),
                        R.color.pomegranate,
                        getTheme()));

        int colorValue = R.color.white;

        purchaseButton.setTextColor(ContextCompat.getColor(
                RenvoVoApplication.instance,
                R.color.white));

        ProductDetails yearlyProduct;
        ProductDetails monthlyProduct;

        {
            RenvoVoOptions preferences = RenvoVoOptions.INSTANCE;

            // Both lookups read cached details. A null result leaves that row's price text as
            // defined in the layout.
            yearlyProduct =
                    preferences.getProductDetails(PurchaseProduct.PaywallYearlySubscription.product_id);

            monthlyProduct =
                    preferences.getProductDetails(PurchaseProduct.PaywallMonthlySubscription.product_id);
        }

        if (yearlyProduct != null) {
            String formatted = ShopHelper.getFormattedPrice(yearlyProduct);

            formatted = RenvoVoApplication.instance.getString(R.string.billed_yearly_f,
                    formatted);

            TextView yearlyThing = findViewById(R.id.yearlyThing);
            yearlyThing.setText(formatted);
        }

        if (monthlyProduct != null) {
            String formatted = ShopHelper.getFormattedPrice(monthlyProduct);

            formatted = RenvoVoApplication.instance.getString(R.string.billed_monthly_f,
                    formatted);

            TextView monthlyThing = findViewById(R.id.monthlyThing);
            monthlyThing.setText(formatted);
        }

        // The savings badge needs both prices, because it compares twelve monthly payments with
        // one yearly payment.
        if (yearlyProduct != null && monthlyProduct != null) {
            double monthlyPriceMicros = ShopHelper.getPriceMicros(monthlyProduct);

            double monthlyYearlyPriceMicros = monthlyPriceMicros * 12L;
            // Guards the division below against a zero monthly price.
            if (monthlyYearlyPriceMicros > 0) {
                double yearlyPriceMicros = ShopHelper.getPriceMicros(yearlyProduct);

                // Adding 0.5 before the int cast rounds to the nearest whole percent. With a
                // monthly price of 9,990,000 micros, the year costs 119,880,000. A yearly price of
                // 59,990,000 gives (119,880,000 - 59,990,000) / 119,880,000 × 100 = 49.96, plus
                // 0.5 is 50.46, which becomes 50.
                int percentageOff = (int) ((((monthlyYearlyPriceMicros - yearlyPriceMicros) /
                                monthlyYearlyPriceMicros) * 100) +
                        0.5);

                // No badge is shown when the yearly plan is not cheaper than twelve months of the
                // monthly plan.
                if (percentageOff > 0) {

                    String text = RenvoVoApplication.instance.getString(2131952654, percentageOff)
                            .toUpperCase();

                    TextView yearlyPercentage = findViewById(R.id.yearlyPercentage);
                    TextView monthlyPercentage = findViewById(R.id.monthlyPercentage);

                    // Both rows get the same badge text.
                    yearlyPercentage.setText(text);
                    monthlyPercentage.setText(text);
                }
            }
        }

        LinearLayout container;

        LinearLayout yearlySubscription;
        LinearLayout monthlySubscription;

        View bottomPadding;
        {
            View v = findViewById(R.id.container);
            container = (LinearLayout) v;

            v = findViewById(R.id.yearlySubscription);
            yearlySubscription = (LinearLayout) v;

            v = findViewById(R.id.monthlySubscription);
            monthlySubscription = (LinearLayout) v;

            v = findViewById(R.id.bottomPadding);
            bottomPadding = v;
        }

        // The rows' selected flags must agree with selectedSubscription, because the click
        // listeners below use isSelected() to ignore repeated taps.
        if (selectedSubscription == PurchaseProduct.PaywallYearlySubscription) {
            yearlySubscription.setSelected(true);
            monthlySubscription.setSelected(false);
        } else {
            yearlySubscription.setSelected(false);
            monthlySubscription.setSelected(true);
        }

        updatePlanViews(selectedSubscription);

        yearlySubscription.setOnClickListener(v -> {

            // Tapping the row that is already chosen changes nothing.
            if (yearlySubscription.isSelected()) {
                return;
            }

            yearlySubscription.setSelected(true);
            monthlySubscription.setSelected(false);

            // The field is updated before the two refresh calls because both of them read it.
            selectedSubscription = PurchaseProduct.PaywallYearlySubscription;
            updatePlanViews(selectedSubscription);
            updatePrices();
        });

        monthlySubscription.setOnClickListener(v -> {

            if (monthlySubscription.isSelected()) {
                return;
            }

            monthlySubscription.setSelected(true);
            yearlySubscription.setSelected(false);

            selectedSubscription = PurchaseProduct.PaywallMonthlySubscription;
            updatePlanViews(selectedSubscription);
            updatePrices();
        });

        {
            // Runs WidthSyncTask once the container has been laid out, since view widths are not
            // known before layout.
            AppUtils.runOnLayout(container,
                    new WidthSyncTask(container, bottomPadding, yearlySubscription, monthlySubscription, 0));
        }

        // Fills the bottom terms text for the default yearly choice. After this it is refreshed
        // only on row clicks.
        updatePrices();
    }
}
