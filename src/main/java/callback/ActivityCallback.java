package callback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import app.demo.BillingHelper;
import app.demo.PurchaseProduct;
import app.demo.ShopHelper;
import app.notes.WorkHelper;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import com.melsavo.renvovo.AppUtils;

import com.melsavo.renvovo.DelayedAction;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.Selectable;
import com.melsavo.renvovo.lock.LockFragmentActivity;
import com.melsavo.renvovo.paywall.v3.PaywallV3Activity;
import com.melsavo.renvovo.widget.SortLauncherFragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Callbacks of the app's activities, picked by kind; target is the activity. Kinds 2 to 9 are
 * MainActivity's activity results, 10 its fragment result, 11 to 15 values it waits for once;
 * 0 to 2 are the billing events of PaywallV3Activity.
 */
public class ActivityCallback implements Selectable, ActivityResultCallback, FragmentResultListener {
    public final Object target;
    public final int kind;
    public final Object argument;

    public ActivityCallback(Object target, int kind) {
        this(target, kind, null);
    }

    public ActivityCallback(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final void onActivityResult(Object result) {
        MainActivity activity = (MainActivity) target;
        switch (kind) {
            case 2:
            case 3:
            case 4:
                // A note screen opened from the main window is back: its list shows the change.
                activity.refreshCurrentFragment();
                return;
            case 5: {
                // The lock recovery purchase is handled as request 43 is.
                ActivityResult activityResult = (ActivityResult) result;
                activity.onActivityResult(43, activityResult.getResultCode(), activityResult.getData());
                return;
            }
            case 6:
                // The notification permission was answered either way: the sync that asked for
                // it starts now.
                activity.requestCloudSync();
                return;
            case 7:
            case 8: {
                // The shop or the paywall hands back its request code, payload and the products
                // bought there, as the shop dialog does.
                Intent data = ((ActivityResult) result).getData();
                int requestCode = data == null ? 0 : data.getIntExtra("INTENT_EXTRA_REQUEST_CODE", 0);
                Object payload = data == null ? null : data.getParcelableExtra("INTENT_EXTRA_REQUEST_PAYLOAD");
                ArrayList newOwnedShops = data == null ? null : data.getParcelableArrayListExtra("INTENT_EXTRA_NEW_OWNED_SHOPS");
                activity.onDialogResult(requestCode, payload, newOwnedShops == null ? new ArrayList() : newOwnedShops);
                return;
            }
            case 9: {
                // Settings are back: handled as request 13 is.
                ActivityResult activityResult = (ActivityResult) result;
                activity.onActivityResult(13, activityResult.getResultCode(), activityResult.getData());
                return;
            }
            default:
                // Every kind a caller passes has a case above.
                AppUtils.requireTrue(false);
        }
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        // Kind 10: asks for the notification permission; its answer starts the sync (kind 6).
        AppUtils.requireTrue(kind == 10);
        ((MainActivity) target).permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0: {
                // The purchase the paywall opened went through: the product bought is handed back
                // once, at the end of the list, and the paywall closes.
                PaywallV3Activity activity = (PaywallV3Activity) target;
                for (Purchase purchase : (List<Purchase>) value) {
                    AppUtils.requireTrue(purchase.getPurchaseState() == 1);
                    for (PurchaseProduct product : ShopHelper.getProducts(purchase)) {
                        if (product != activity.purchasingShop) {
                            continue;
                        }
                        activity.newOwnedShops.removeAll(Collections.singleton(product));
                        activity.newOwnedShops.add(product);
                        activity.isPurchasing = false;
                        activity.setLoading(false);
                        AppUtils.showToast(activity.getString(2131952613, ShopHelper.getProductTitle(product)));
                        AppUtils.logAnalyticsEvent("subscribe_success", null);
                        activity.finish();
                        return;
                    }
                }
                return;
            }
            case 1: {
                // The details of the product to buy are in: the purchase opens once billing is
                // ready.
                PaywallV3Activity activity = (PaywallV3Activity) target;
                ProductDetails details = (ProductDetails) value;
                BillingHelper billingHelper = activity.billingViewModel.billingHelper;
                Runnable task = () -> billingHelper.launchBillingFlow(activity, details);
                if (billingHelper.ready) {
                    task.run();
                } else {
                    billingHelper.runWhenReady(task);
                }
                return;
            }
            case 2: {
                // The purchase failed or was cancelled: the paywall can be used again.
                PaywallV3Activity activity = (PaywallV3Activity) target;
                activity.isPurchasing = false;
                activity.setLoading(false);
                return;
            }
            case 11: {
                // The lock screen shows with the password; cancelling it closes the main window
                // (request 17).
                if (value != null) {
                    MainActivity activity = (MainActivity) target;
                    Intent intent = new Intent(activity, LockFragmentActivity.class);
                    intent.putExtra("INTENT_EXTRA_PASSWORD", (Parcelable) value);
                    activity.startActivityForResult(intent, 17);
                }
                return;
            }
            case 12:
                // The holidays are loaded: the screen showing shows them.
                ((MainActivity) target).refreshCurrentFragment();
                return;
            case 13:
                // The account is signed out after the Drive authorization failed: sign in again.
                MainActivity.launchSignIn();
                return;
            case 15:
                // Billing answered: the prompts run as showStartupPrompts runs them when it is
                // ready.
                new Handler().postDelayed(new DelayedAction((MainActivity) target, 9), 1000L);
                return;
            case 21: {
                // The widget's config is stored: redraw the widget with the chosen sort option
                // and close the picker.
                SortLauncherFragmentActivity activity = (SortLauncherFragmentActivity) target;
                WorkHelper.notifyWidget(activity.appWidgetId);
                activity.finish();
                return;
            }
            default:
                // Every kind a caller passes has a case above.
                AppUtils.requireTrue(false);
                return;
        }
    }
}
