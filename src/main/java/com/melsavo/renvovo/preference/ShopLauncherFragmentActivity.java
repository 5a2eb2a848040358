/*
 * Shows the shop dialog as a standalone activity and hands back to the caller whichever theme or
 * app icon it was launched with. onCreate reads the product, theme and icon extras, sets an OK
 * result carrying the one extra present, falls back to a default product, and shows the dialog
 * only on a fresh start. When the dialog reports back, onDialogResult refreshes note-list and
 * calendar widgets, then closes the activity.
 */
package com.melsavo.renvovo.preference;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.appcompat.app.AppCompatActivity;

import com.melsavo.renvovo.AppTheme;

import java.util.ArrayList;

import app.backup.PickerOption;

import app.demo.ShopHelper;
import app.demo.SelectionHost;
import app.demo.PurchaseProduct;

import com.melsavo.renvovo.AppUtils;

import app.notes.WorkHelper;

public class ShopLauncherFragmentActivity extends AppCompatActivity implements SelectionHost {
    /**
     * Product the dialog shows; set from the intent, else PremiumSubscription2.
     */
    public PurchaseProduct shop;

    @Override // app.demo.SelectionHost
    public final void onDialogResult(int code, Object result, ArrayList items) {
        WorkHelper.refreshNoteListWidgets();
        WorkHelper.refreshCalendarWidgets();
        // Returns the result set in onCreate, if any, to the caller.
        finish();
    }

    @Override // android.app.Activity
    public final void finish() {
        super.finish();
        // Zero resource ids suppress the exit animation.
        overridePendingTransition(0, 0);
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        this.shop = (PurchaseProduct) intent.getParcelableExtra("INTENT_EXTRA_SHOP");
        AppTheme shopTheme = (AppTheme) intent.getParcelableExtra("INTENT_EXTRA_THEME");
        boolean themeAbsent = false;
        // A theme and an app icon are never passed together.
        if (shopTheme != null) {
            AppUtils.requireTrue(intent.getParcelableExtra("INTENT_EXTRA_APP_ICON") == null);
            Intent themeResult = new Intent();
            themeResult.putExtra("INTENT_EXTRA_THEME", (Parcelable) shopTheme);
            // -1 is RESULT_OK.
            setResult(-1, themeResult);
        }
        PickerOption appIcon = (PickerOption) intent.getParcelableExtra("INTENT_EXTRA_APP_ICON");
        if (appIcon != null) {
            if (intent.getParcelableExtra("INTENT_EXTRA_THEME") == null) {
                themeAbsent = true;
            }
            // Fails unless the theme extra is missing, enforcing the same one-or-the-other rule
            // from the icon side.
            AppUtils.requireTrue(themeAbsent);
            Intent iconResult = new Intent();
            iconResult.putExtra("INTENT_EXTRA_APP_ICON", (Parcelable) appIcon);
            setResult(-1, iconResult);
        }
        if (this.shop == null) {
            this.shop = PurchaseProduct.PremiumSubscription2;
        }
        // bundle is non-null only when recreated from saved state, so the dialog is shown just
        // once per fresh launch.
        if (bundle == null) {
            ShopHelper.showShopDialog(getSupportFragmentManager(), this.shop, null);
        }
    }
}
