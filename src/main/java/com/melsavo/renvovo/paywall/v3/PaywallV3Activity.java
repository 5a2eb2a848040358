/*
 * Shows a Compose paywall screen and hands the caller a result when it closes. onCreate reads the
 * request code, payload, trigger and paywall-only flag from the launching intent. It then attaches
 * the BillingViewModel's purchase, product-detail and error streams to ActivityCallback handlers
 * and installs the Compose content. The snapshot states created in the constructor hold the
 * loading flag and the yearly, monthly and price-bar items. setLoading keeps the loading flag and
 * the bottom sheet in step, and while the sheet is blocking, every touch is swallowed. A purchase
 * in progress survives recreation through the STATE_PURCHASING_SHOP saved-state key, and finish()
 * always returns RESULT_OK with the request data and the newly owned shops.
 */
package com.melsavo.renvovo.paywall.v3;

import config.PaywallSettings;

import app.ShopCallback;

import androidx.compose.ui.platform.ComposeView;

import S.ComposableContent;

import paywall.PaywallEvent;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.MutableState;

import listeners.BottomSheetController;

import callback.ActivityCallback;
import callback.CallbackObserver;
import X8.ShopStateMapper;
import com.melsavo.renvovo.R;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import paywall.CursorUtils;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlin.jvm.functions.Function2;

import service.IntentUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import billing.BillingViewModel;
import app.demo.PurchaseProduct;

import kotlin.reflect.KClass;

public final class PaywallV3Activity extends AppCompatActivity {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Read from the launching intent in onCreate and passed back unchanged in finish().
     */
    public int requestCode;
    public Parcelable requestPayload;
    /**
     * Analytics bundle built in onCreate from the request code, intent trigger and paywall-only
     * flag; it is logged only on first creation.
     */
    public Bundle trigger;

    /**
     * Defaults to true, the same default onCreate uses when the intent has no
     * INTENT_EXTRA_PAYWALL_ONLY extra.
     */
    public boolean paywallOnly = true;

    public BillingViewModel billingViewModel;
    /**
     * Only purchasingShop is persisted, and only while isPurchasing is true; after recreation
     * isPurchasing is rebuilt from whether that shop came back non-null.
     */
    public boolean isPurchasing;
    public PurchaseProduct purchasingShop;
    /**
     * Sent to the caller in finish() as a parcelable array list.
     */
    public final ArrayList newOwnedShops = new ArrayList<>();
    public String intentTrigger;

    /**
     * Shown and hidden by setLoading; its blocking flag decides whether dispatchTouchEvent lets
     * touches through.
     */
    public final BottomSheetController bottomSheet
            = new BottomSheetController(this, new ShopCallback(21, this));

    /**
     * Compose snapshot state, so a change recomposes the UI; structural equality means setting an
     * equal value does not trigger recomposition.
     */
    public final MutableState loadingState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState yearlyState;
    public final MutableState monthlyState;
    public final MutableState yearlyPriceState;

    public final PaywallSettings repository = PaywallSettings.current();

    /**
     * The field initializers, including repository, run before this body, so the settings are
     * already loaded when the yearly item and price bar are derived from them; the monthly item is
     * fixed to PaywallMonthlySubscription.
     */
    public PaywallV3Activity() {
        yearlyState = SnapshotStateKt.mutableStateOf(
                ShopStateMapper.toShopItem(CursorUtils.toShopType(repository)),
                SnapshotStateKt.structuralEqualityPolicy()
        );

        monthlyState = SnapshotStateKt.mutableStateOf(
                ShopStateMapper.toShopItem(PurchaseProduct.PaywallMonthlySubscription),
                SnapshotStateKt.structuralEqualityPolicy()
        );

        yearlyPriceState = SnapshotStateKt.mutableStateOf(
                ShopStateMapper.toPriceBarState(CursorUtils.toShopType(repository)),
                SnapshotStateKt.structuralEqualityPolicy()
        );
    }

    /**
     * Single place that changes loading, so the Compose flag and the bottom sheet cannot disagree;
     * onCreate also calls it when restoring a saved purchase.
     */
    public final void setLoading(boolean loading) {
        loadingState.setValue(loading);

        if (loading) {
            bottomSheet.show();
        } else {
            bottomSheet.hide();
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (bottomSheet.blocking) {
            // Returning true without calling super consumes the event, so no view in the window
            // receives it while the sheet blocks.
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void finish() {
        // Built on every finish, whatever the path (back press included), so the caller always
        // gets RESULT_OK and must check the extras itself.
        Intent data = new Intent();
        data.putExtra("INTENT_EXTRA_IS_PAYWALL_PAGE", true);
        data.putExtra("INTENT_EXTRA_REQUEST_CODE", requestCode);
        data.putExtra("INTENT_EXTRA_REQUEST_PAYLOAD", requestPayload);
        data.putParcelableArrayListExtra("INTENT_EXTRA_NEW_OWNED_SHOPS", newOwnedShops);
        data.putExtra("INTENT_EXTRA_TRIGGER", intentTrigger);
        setResult(Activity.RESULT_OK, data);
        super.finish();
        // Enter animation 0 leaves the revealed activity still while this screen slides down.
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate; both status and navigation bars get the light style with
        // fully transparent colors.
        EdgeToEdge.enable(this,
                SystemBarStyle.light(
                        Color.TRANSPARENT,
                        Color.TRANSPARENT)
                ,
                SystemBarStyle.light(
                        Color.TRANSPARENT,
                        Color.TRANSPARENT)
        );

        super.onCreate(savedInstanceState);

        paywallOnly = getIntent().getBooleanExtra("INTENT_EXTRA_PAYWALL_ONLY", true);

        requestCode = getIntent().getIntExtra("INTENT_EXTRA_REQUEST_CODE", 0);
        Intent intent = getIntent();
        Object payload;
        // On API 34 and above the payload is read through the typed getParcelableExtra. Below that,
        // any extra that is not a Parcelable is dropped to null.
        if (Build.VERSION.SDK_INT >= 34) {
            payload = intent.getParcelableExtra("INTENT_EXTRA_REQUEST_PAYLOAD", Parcelable.class);
        } else {
            payload = intent.getParcelableExtra("INTENT_EXTRA_REQUEST_PAYLOAD");
            if (!Parcelable.class.isInstance(payload)) {
                payload = null;
            }
        }
        requestPayload = (Parcelable) payload;
        intentTrigger = getIntent().getStringExtra("INTENT_EXTRA_TRIGGER");
        final Bundle eventSet = IntentUtils.paywallBundle(requestCode, intentTrigger, paywallOnly);
        trigger = eventSet;

        // On recreation a saved non-null shop turns purchasing and loading back on; a null entry
        // calls setLoading(false), which hides the bottom sheet.
        if (savedInstanceState != null) {
            purchasingShop = (PurchaseProduct) IntentUtils.getParcelable(
                    savedInstanceState, "STATE_PURCHASING_SHOP", PurchaseProduct.class);

            isPurchasing = purchasingShop != null;
            setLoading(purchasingShop != null);
        }

        // Same key scheme as the default ViewModelProvider get(Class), so the instance held in the
        // activity's ViewModelStore is reused across configuration changes instead of being
        // recreated.
        ViewModelStore viewModelStore = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        ViewModelProvider viewModelProvider = new ViewModelProvider(viewModelStore, factory);
        KClass modelClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(BillingViewModel.class);
        String qualifiedName = modelClass.getQualifiedName();
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        billingViewModel = (BillingViewModel) viewModelProvider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), BillingViewModel.class);

        // Each stream gets its own CallbackObserver around an ActivityCallback with a distinct
        // int, observed with this activity as lifecycle owner.
        CallbackObserver purchaseObserver = new CallbackObserver(new ActivityCallback(this, 0));
        billingViewModel.purchaseEvents.observe(this, purchaseObserver);

        CallbackObserver productObserver = new CallbackObserver(new ActivityCallback(this, 1));
        billingViewModel.productDetails.observe(this, productObserver);

        CallbackObserver errorObserver = new CallbackObserver(new ActivityCallback(this, 2));
        billingViewModel.errorEvents.observe(this, errorObserver);

        // Only on first creation, so a rotation does not log a second paywall view.
        if (savedInstanceState == null) {
            IntentUtils.logEvent(PaywallEvent.V3, trigger);
        }

        final ComposableContent content = new ComposableContent(3, this);
        final Function2 composable = new ComposableLambdaImpl(1178065056, true, content);

        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Reuse the compose view if it is already the content view.
        final View childAt = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        final ComposeView composeView = childAt instanceof ComposeView ? (ComposeView) childAt : null;
        if (composeView != null) {
            composeView.setParentCompositionContext(null);
            composeView.setContent(composable);
        } else {
            final ComposeView view = new ComposeView(this);
            view.setParentCompositionContext(null);
            view.setContent(composable);

            final Window window =
                    getWindow();
            final View decorView = window.getDecorView();
            // A ComposeView looks up these owners through the view tree, so they are set on the
            // decor view before setContentView; owners already present are left alone.
            if (ViewTreeLifecycleOwner.get(decorView) == null) {
                ViewTreeLifecycleOwner.set(decorView, this);
            }
            if (ViewTreeViewModelStoreOwner.get(decorView) == null) {
                ViewTreeViewModelStoreOwner.set(decorView, this);
            }
            if (ViewTreeSavedStateRegistryOwner.get(decorView) == null) {
                ViewTreeSavedStateRegistryOwner.set(decorView, this);
            }

            setContentView(view, layoutParams);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Writes null when no purchase is running, so a restore then leaves loading off.
        outState.putParcelable(
                "STATE_PURCHASING_SHOP",
                isPurchasing ? purchasingShop : null
        );
    }
}
