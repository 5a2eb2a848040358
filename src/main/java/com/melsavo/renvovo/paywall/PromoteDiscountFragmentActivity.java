/*
 * Presents a time-limited discount offer: discounted yearly and monthly subscriptions shown beside
 * struck-through regular prices, with a percentage sticker, a Lottie animation and a
 * CountdownView. The four product details are looked up once, when the activity object is built,
 * and updatePrices derives the discount for the selected period from them. onCreate reads the
 * intent extras, wires the exit and purchase buttons, the billing view model's three observers, a
 * fragment result listener and a back-press callback. It then starts the countdown at once or
 * after a one-second delay, depending on whether a start time is already stored. onPause marks the
 * countdown paused and pauses the animation; onResume reschedules both.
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
import callbacks.FragmentResultCallback;
import K8.PaddingListener;

import paywall.CursorUtils;

import listeners.BottomSheetController;
import listeners.PromoteBackCallback;
import listeners.PromoteObserver;

import app.listeners.ActionRunnable;

import kotlin.reflect.KClass;

import androidx.core.content.res.ResourcesCompat;

import app.theme2.ThemeHelper;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.RenvoVoApplication;

import java.util.ArrayList;
import java.util.Arrays;

public class PromoteDiscountFragmentActivity extends AppCompatActivity {

    public static final int DEFAULT_REQUEST_CODE = 0;

    public int requestCode = DEFAULT_REQUEST_CODE;
    public Parcelable requestPayload = null;
    public String trigger = null;
    /**
     * Sent back by finish() with putParcelableArrayListExtra, so its elements must be Parcelable.
     */
    public final ArrayList newOwnedShops = new ArrayList<>();

    /**
     * Set from the INTENT_EXTRA_ONBOARDING extra in onCreate, and false when that extra is absent.
     */
    public boolean onboarding = false;

    public LottieAnimationView animationView;
    public CountdownView countdownView;

    public BillingViewModel viewModel;

    public MaterialButton purchaseButton;

    /**
     * The discounted yearly plan is preselected. updatePlanViews and updatePrices compare only
     * against the discount product types.
     */
    public PurchaseProduct selectedSubscription = PurchaseProduct.DiscountYearlySubscription;

    /**
     * While its blocking flag is set, dispatchTouchEvent swallows every touch on this screen.
     */
    public final BottomSheetController touchBlocker = new BottomSheetController(this, new ShopCallback(19, this));

    /**
     * These four initializers run when the activity object is constructed, before onCreate. The
     * prices shown reflect the cache at that moment and are not looked up again.
     */
    public final ProductDetails discountYearlyProduct =
            RenvoVoOptions.INSTANCE.getProductDetails(PurchaseProduct.DiscountYearlySubscription.product_id);
    public final ProductDetails discountMonthlyProduct =
            RenvoVoOptions.INSTANCE.getProductDetails(PurchaseProduct.DiscountMonthlySubscription.product_id);

    /**
     * The regular yearly product is not fixed: its id comes from the type that CursorUtils derives
     * from the current PaywallSettings.
     */
    public final ProductDetails regularYearlyProduct = RenvoVoOptions.INSTANCE.getProductDetails(
            CursorUtils.toShopType(config.PaywallSettings.current()).product_id);
    public final ProductDetails regularMonthlyProduct =
            RenvoVoOptions.INSTANCE.getProductDetails(PurchaseProduct.PaywallMonthlySubscription.product_id);

    /**
     * Logs two analytics events and posts an ActionRunnable to the UI thread. It then queries the
     * billing helper for this single product, and the PurchaseCallback carries the product id and
     * type.
     */
    public final void subscribe(PurchaseProduct type) {
        AppUtils.logAnalyticsEvent("subscribe_click", null);
        AppUtils.logAnalyticsEvent("discount_subscribe", null);

        String productId = type.product_id;
        QueryProductDetailsParams.Product product = type.toBillingProduct();

        ThemeHelper.runOnUiThread(new ActionRunnable(this, true, 2));

        viewModel.billingHelper.queryProductDetails(Arrays.asList(product),
                new PurchaseCallback(this, productId, type, 11));
    }

    /**
     * The two icon views are shared by both plans, and only their drawables and tints are swapped.
     * With discounted yearly, primaryChecked shows the check mark; with discounted monthly, the
     * pair is reversed. Any other value fails requireTrue.
     */
    public final void updatePlanViews(PurchaseProduct selected) {
        ImageView primaryCheckedIcon;
        ImageView primaryUncheckedIcon;

        if (selected == PurchaseProduct.DiscountYearlySubscription) {
            primaryCheckedIcon = findViewById(R.id.primaryCheckedIcon);
            primaryUncheckedIcon = findViewById(R.id.primaryUncheckedIcon);

            primaryCheckedIcon.setImageResource(R.drawable.ic_check_circle_24px);
            primaryCheckedIcon.setColorFilter(
                    androidx.core.content.ContextCompat.getColor(this, android.R.color.transparent));

            primaryUncheckedIcon.setImageResource(R.drawable.ic_radio_button_unchecked_24px);
            primaryUncheckedIcon.setColorFilter(
                    androidx.core.content.ContextCompat.getColor(this, R.color.transparent_black_12));
        } else {
            AppUtils.requireTrue(selected == PurchaseProduct.DiscountMonthlySubscription);

            primaryCheckedIcon = findViewById(R.id.primaryCheckedIcon);
            primaryUncheckedIcon = findViewById(R.id.primaryUncheckedIcon);

            primaryCheckedIcon.setImageResource(R.drawable.ic_radio_button_unchecked_24px);
            primaryCheckedIcon.setColorFilter(
                    androidx.core.content.ContextCompat.getColor(this, R.color.transparent_black_12));

            primaryUncheckedIcon.setImageResource(R.drawable.ic_check_circle_24px);
            primaryUncheckedIcon.setColorFilter(
                    androidx.core.content.ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    /**
     * The computed percentage is used only when all four product details are present. Otherwise
     * the code falls through to the fixed 50 below.
     */
    public final void updatePrices() {
        long discountPriceMicros;
        long regularPriceMicros;

        PurchaseProduct selected = selectedSubscription;
        ProductDetails discountYearlyProduct1 = discountYearlyProduct;
        if (discountYearlyProduct1 != null) {
            ProductDetails regularYearlyProduct1 = regularYearlyProduct;
            if (regularYearlyProduct1 != null) {
                ProductDetails discountMonthlyProduct1 = discountMonthlyProduct;
                if (discountMonthlyProduct1 != null) {
                    ProductDetails regularMonthlyProduct1 = regularMonthlyProduct;
                    if (regularMonthlyProduct1 != null) {
                        if (selected == PurchaseProduct.DiscountYearlySubscription) {
                            discountPriceMicros = ShopHelper.getPriceMicros(discountYearlyProduct1);
                            regularPriceMicros = ShopHelper.getPriceMicros(regularYearlyProduct1);
                        } else {
                            AppUtils.requireTrue(selected == PurchaseProduct.DiscountMonthlySubscription);

                            discountPriceMicros = ShopHelper.getPriceMicros(discountMonthlyProduct1);
                            regularPriceMicros = ShopHelper.getPriceMicros(regularMonthlyProduct1);
                        }

                        // 50 also stays in place when the regular price is zero, which keeps the
                        // division below from dividing by zero.
                        int percentageOff = 50;
                        if (regularPriceMicros > 0) {

                            // The cast makes this a floating-point division; long division would
                            // truncate any discount below the full price to 0. With a regular
                            // price of 59,990,000 micros and a discounted price of 29,990,000, the
                            // result is 30,000,000 / 59,990,000 × 100 = 50.01, plus 0.5 is 50.51,
                            // which becomes 50.
                            percentageOff = (int) ((((regularPriceMicros - discountPriceMicros) /
                                            (double) regularPriceMicros) * 100) +
                                    0.5);
                        }

                        String text = getString(2131952523, percentageOff)
                                .toUpperCase();

                        String horizontalKicker = getString(R.string.x_percent_off,
                                percentageOff);

                        TextView kicker = findViewById(R.id.stickerPercentage);

                        kicker.setText(text);

                        // The purchase button's label is replaced by the percent-off string, so
                        // its text changes with the selected plan.
                        Button horizontalPurchaseButton = findViewById(R.id.purchase_button);

                        horizontalPurchaseButton.setText(horizontalKicker);
                        // Returns here so the fallback below does not overwrite the computed
                        // values.
                        return;
                    }
                }
            }
        }

        // Product details are missing, fall back to a default percentage
        int percentageOff = 50;

        String text = getString(2131952523, percentageOff)
                .toUpperCase();

        String horizontalKicker = getString(R.string.x_percent_off,
                percentageOff);

        {
            TextView kicker = findViewById(R.id.stickerPercentage);
            kicker.setText(text);

            Button horizontalPurchaseButton = findViewById(R.id.purchase_button);

            horizontalPurchaseButton.setText(horizontalKicker);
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
        // Unlike the paywall screen, no trigger extra is put into the result. The result is set
        // before super.finish() so that it reaches the caller.
        Intent intent = new Intent();
        intent.putExtra("INTENT_EXTRA_REQUEST_CODE", requestCode);
        intent.putExtra("INTENT_EXTRA_REQUEST_PAYLOAD", requestPayload);
        intent.putParcelableArrayListExtra("INTENT_EXTRA_NEW_OWNED_SHOPS",
                newOwnedShops);
        setResult(RESULT_OK, intent);
        super.finish();

        // Called after finish so the closing uses no enter animation and slides the screen down.
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.promote_discount_fragment_activity);

        Intent intent = getIntent();

        onboarding = intent.getBooleanExtra("INTENT_EXTRA_ONBOARDING", false);
        // A missing request code falls back to 0. The payload and trigger stay null when those
        // extras are absent.
        requestCode = intent.getIntExtra("INTENT_EXTRA_REQUEST_CODE",
                PromoteDiscountFragmentActivity.DEFAULT_REQUEST_CODE);
        requestPayload = intent.getParcelableExtra("INTENT_EXTRA_REQUEST_PAYLOAD");
        trigger = intent.getStringExtra("INTENT_EXTRA_TRIGGER");

        animationView = findViewById(R.id.animationView);

        countdownView = findViewById(R.id.countdown);

        purchaseButton = findViewById(R.id.purchase_button);

        {
            androidx.activity.EdgeToEdge.enable(
                    this);

            View root = findViewById(R.id.root);

            // The root's padding is captured before any insets arrive and passed to the listener
            // installed on the content frame.
            Rect rootRectPadding = new Rect(
                    root.getPaddingLeft(),
                    root.getPaddingTop(),
                    root.getPaddingRight(),
                    root.getPaddingBottom());

            ViewCompat.setOnApplyWindowInsetsListener(
                    findViewById(android.R.id.content),
                    new PaddingListener(
                            root,
                            19,
                            rootRectPadding));
        }

        {
            AppUtils.setupWindow(this);
        }

        {
            View.OnClickListener onClick = (v) -> finish();

            View exit = findViewById(R.id.exit);

            exit.setOnClickListener(onClick);
        }

        {
            View.OnClickListener onClick = (v) -> {
                subscribe(selectedSubscription);
            };
            purchaseButton.setOnClickListener(onClick);
        }

        {
            ViewModelStore viewModelStore = getViewModelStore();
            ViewModelProvider.Factory defaultFactory = getDefaultViewModelProviderFactory();

            ViewModelProvider factory = new ViewModelProvider(
                    viewModelStore,
                    defaultFactory);

            KClass viewModelClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(BillingViewModel.class);
            String qualifiedName = viewModelClass.getQualifiedName();
            if (qualifiedName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }

            // Using the default key returns the same BillingViewModel instance from this
            // activity's store across configuration changes.
            viewModel = (BillingViewModel) factory.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), BillingViewModel.class);

            // Results posted under PROMOTE_DISCOUNT_RESULT are delivered only while this
            // activity's lifecycle is at least started.
            getSupportFragmentManager().setFragmentResultListener(
                    "PROMOTE_DISCOUNT_RESULT",
                    this,
                    new FragmentResultCallback(19, this));

            // All three streams are observed with this activity as lifecycle owner. Each observer
            // gets a different mode number.
            viewModel.productDetails.observe(this, new PromoteObserver(this, 0));

            viewModel.errorEvents.observe(this, new PromoteObserver(this, 1));

            viewModel.purchaseEvents.observe(this, new PromoteObserver(this, 2));
        }

        purchaseButton.setBackgroundTintList(
                ResourcesCompat.getColorStateList(
                        getResources(),
                        R.color.pomegranate,
                        getTheme()));

        int colorValue = R.color.white;

        purchaseButton.setTextColor(androidx.core.content.ContextCompat.getColor(
                RenvoVoApplication.instance,
                R.color.white));

        {
            CountdownView v = this.countdownView;

            // Give the screen a moment before the first countdown starts
            if (RenvoVoApplication.instance.preferences.getLong("PROMOTE_DISCOUNT_START_TIMESTAMP", 0L) == 0L) {
                v.postOnAnimationDelayed(
                        new ShopCallback(17, v),
                        1_000);
            } else {
                v.start();
            }
        }

        {
            // The regular prices are shown as bare formatted prices, while the discounted ones go
            // into the billed-yearly or billed-monthly strings. A null product leaves that view as
            // defined in the layout.
            if (regularYearlyProduct != null) {
                String formatted = ShopHelper.getFormattedPrice(regularYearlyProduct);

                TextView regularYearlyPrice = findViewById(R.id.regularYearlyPrice);

                regularYearlyPrice.setText(formatted);
            }

            if (regularMonthlyProduct != null) {
                String formatted = ShopHelper.getFormattedPrice(regularMonthlyProduct);

                TextView regularMonthlyPrice = findViewById(R.id.regularMonthlyPrice);

                regularMonthlyPrice.setText(formatted);
            }

            if (discountYearlyProduct != null) {
                String formatted = ShopHelper.getFormattedPrice(discountYearlyProduct);

                formatted = RenvoVoApplication.instance.getString(R.string.billed_yearly_f,
                        formatted);

                TextView yearlyThing = findViewById(R.id.yearlyThing);
                yearlyThing.setText(formatted);
            }

            if (discountMonthlyProduct != null) {
                String formatted = ShopHelper.getFormattedPrice(discountMonthlyProduct);

                formatted = RenvoVoApplication.instance.getString(R.string.billed_monthly_f,
                        formatted);

                TextView monthlyThing = findViewById(R.id.monthlyThing);
                monthlyThing.setText(formatted);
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

        {
            TextView regularYearlyPrice = findViewById(R.id.regularYearlyPrice);
            TextView regularMonthlyPrice = findViewById(R.id.regularMonthlyPrice);

            // OR-ing the strike-through flag keeps any paint flags the views already carry.
            int paintFlags = regularYearlyPrice.getPaintFlags();
            paintFlags |= Paint.STRIKE_THRU_TEXT_FLAG;
            regularYearlyPrice.setPaintFlags(paintFlags);

            paintFlags = regularMonthlyPrice.getPaintFlags();
            paintFlags |= Paint.STRIKE_THRU_TEXT_FLAG;
            regularMonthlyPrice.setPaintFlags(paintFlags);
        }

        // The rows' selected flags must agree with selectedSubscription, because the click
        // listeners use isSelected() to ignore repeated taps.
        if (selectedSubscription == PurchaseProduct.DiscountYearlySubscription) {
            yearlySubscription.setSelected(true);
            monthlySubscription.setSelected(false);
        } else {
            yearlySubscription.setSelected(false);
            monthlySubscription.setSelected(true);
        }

        updatePlanViews(selectedSubscription);

        yearlySubscription.setOnClickListener(v -> {

            if (yearlySubscription.isSelected()) {
                return;
            }

            yearlySubscription.setSelected(true);
            monthlySubscription.setSelected(false);

            // The field is updated before the refresh calls because both of them read it.
            selectedSubscription = PurchaseProduct.DiscountYearlySubscription;
            updatePlanViews(selectedSubscription);
            updatePrices();
        });

        monthlySubscription.setOnClickListener(v -> {

            if (monthlySubscription.isSelected()) {
                return;
            }

            monthlySubscription.setSelected(true);
            yearlySubscription.setSelected(false);

            selectedSubscription = PurchaseProduct.DiscountMonthlySubscription;
            updatePlanViews(selectedSubscription);
            updatePrices();
        });

        {
            // Runs WidthSyncTask with mode 1 once the container has been laid out.
            AppUtils.runOnLayout(container,
                    new app.paywall.WidthSyncTask(container, bottomPadding, yearlySubscription, monthlySubscription, 1));
        }

        // Sets the sticker and purchase button text for the default yearly choice.
        updatePrices();

        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        PromoteBackCallback callback = new PromoteBackCallback(0, this);
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        animationView.cancelAnimation();
    }

    @Override
    public final void onPause() {
        super.onPause();

        CountdownView v = countdownView;

        v.paused = true;

        // Each of the six flaps gets sync() once the countdown is marked paused.
        v.secondsTens.sync();
        v.secondsOnes.sync();
        v.minutesTens.sync();
        v.minutesOnes.sync();
        v.hoursTens.sync();
        v.hoursOnes.sync();

        animationView.pauseAnimation();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Does nothing until start() has set a start time. If onCreate already called start(), the
        // first resume posts a second task with a higher tick number.
        countdownView.scheduleTick();
        animationView.resumeAnimation();
    }
}
