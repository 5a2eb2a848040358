/*
 * Relays a request to buy a shop item, either by launching the paywall through an activity-result
 * launcher or by showing the shop dialog, chosen once at construction by
 * CursorUtils.shouldUsePaywallAsShop(). A theme or app-icon extra (never both, per requireTrue) is
 * echoed back as a RESULT_OK result before either path starts. A missing shop defaults to
 * PremiumSubscription2. onDialogResult refreshes the note-list and calendar widgets, and closes
 * the activity only in dialog mode.
 */
package com.melsavo.renvovo.preference;

import Y8.ShopLauncherResult;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import paywall.CursorUtils;

import com.melsavo.renvovo.AppTheme;
import com.melsavo.renvovo.AppUtils;

import app.backup.PickerOption;
import app.notes.WorkHelper;

import java.util.ArrayList;

import app.demo.SelectionHost;
import app.demo.ShopHelper;
import app.demo.PurchaseProduct;

public class ShopOrPaywallLauncherFragmentActivity extends AppCompatActivity implements SelectionHost {

    public static final int DEFAULT_FLAGS = 0;

    @Override
    public final void finish() {
        super.finish();
        // Zero for both animations, so the activity closes without a visible transition.
        overridePendingTransition(0, 0);
    }

    public PurchaseProduct shop;
    /**
     * Registered as field initializers, i.e. before the activity is created, as
     * registerForActivityResult requires; both results go to ShopLauncherResult with a different
     * int.
     */
    public final ActivityResultLauncher paywallLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ShopLauncherResult(this, 0));
    public final ActivityResultLauncher shopLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ShopLauncherResult(this, 1));
    /**
     * Read once per instance; onCreate and onDialogResult both branch on it.
     */
    public final boolean useShopActivity = CursorUtils.shouldUsePaywallAsShop();

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        shop = intent.getParcelableExtra("INTENT_EXTRA_SHOP");

        // The result is set up front, so whichever path finishes the activity later returns the
        // chosen theme or icon.
        final AppTheme appTheme = intent.getParcelableExtra("INTENT_EXTRA_THEME");
        if (appTheme != null) {
            AppUtils.requireTrue(intent.getParcelableExtra("INTENT_EXTRA_APP_ICON") == null);
            Intent data = new Intent();
            data.putExtra("INTENT_EXTRA_THEME", (Parcelable) appTheme);
            setResult(Activity.RESULT_OK, data);
        }

        final PickerOption appIcon = intent.getParcelableExtra("INTENT_EXTRA_APP_ICON");
        if (appIcon != null) {
            AppUtils.requireTrue(intent.getParcelableExtra("INTENT_EXTRA_THEME") == null);
            Intent data = new Intent();
            data.putExtra("INTENT_EXTRA_APP_ICON", (Parcelable) appIcon);
            setResult(Activity.RESULT_OK, data);
        }

        if (shop == null) {
            shop = PurchaseProduct.PremiumSubscription2;
        }

        // Only on first creation, so recreation does not start a second paywall or dialog.
        if (savedInstanceState == null) {
            String trigger = intent.getStringExtra("INTENT_EXTRA_TRIGGER");
            if (trigger == null) {
                // Without an explicit trigger the product id of the shop item is used.
                trigger = shop.product_id;
            }

            if (useShopActivity) {
                CursorUtils.launchPaywall(this, shopLauncher, trigger);
            } else {
                ShopHelper.showShopDialog(getSupportFragmentManager(), shop, null, 0, null);
            }
        }
    }

    @Override
    public final void onDialogResult(int responseCode, Object result, ArrayList newOwnedShops) {
        // Widgets are refreshed on every dialog result, whatever the response code.
        WorkHelper.refreshNoteListWidgets();
        WorkHelper.refreshCalendarWidgets();

        // In paywall mode the activity is not finished here.
        if (!useShopActivity) {
            finish();
        }
    }
}
