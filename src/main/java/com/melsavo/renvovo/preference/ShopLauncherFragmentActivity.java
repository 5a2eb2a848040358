package com.melsavo.renvovo.preference;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.appcompat.app.AppCompatActivity;

import ic.ShopTheme;

import java.util.ArrayList;

import kc.AppIcon;

import pc.ShopFragments;
import pc.OnShopResultListener;
import pc.ShopProduct;

import com.melsavo.renvovo.Preconditions;

import we.ShopSessionState;

public class ShopLauncherFragmentActivity extends AppCompatActivity implements OnShopResultListener {
    public ShopProduct shop;

    @Override // pc.OnShopResultListener
    public final void onShopResult(int code, Object result, ArrayList items) {
        // Shop state is refreshed and listeners notified before closing.
        ShopSessionState.refreshState();
        ShopSessionState.notifyStateChanged();
        finish();
    }

    @Override // android.app.Activity
    public final void finish() {
        super.finish();
        // Suppresses the exit animation for this launcher activity.
        overridePendingTransition(0, 0);
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        this.shop = (ShopProduct) intent.getParcelableExtra("INTENT_EXTRA_SHOP");
        ShopTheme shopTheme = (ShopTheme) intent.getParcelableExtra("INTENT_EXTRA_THEME");
        boolean themeAbsent = false;
        // A theme and an app icon are never passed together.
        if (shopTheme != null) {
            Preconditions.checkArgument(intent.getParcelableExtra("INTENT_EXTRA_APP_ICON") == null);
            Intent themeResult = new Intent();
            themeResult.putExtra("INTENT_EXTRA_THEME", (Parcelable) shopTheme);
            // The result is set up front, so RESULT_OK with the requested theme reaches the caller
            // even if the user just backs out.
            setResult(-1, themeResult);
        }
        AppIcon appIcon = (AppIcon) intent.getParcelableExtra("INTENT_EXTRA_APP_ICON");
        if (appIcon != null) {
            if (intent.getParcelableExtra("INTENT_EXTRA_THEME") == null) {
                themeAbsent = true;
            }
            Preconditions.checkArgument(themeAbsent);
            Intent iconResult = new Intent();
            iconResult.putExtra("INTENT_EXTRA_APP_ICON", (Parcelable) appIcon);
            setResult(-1, iconResult);
        }
        if (this.shop == null) {
            // With no product passed, this default is used.
            this.shop = ShopProduct.PremiumSubscription2;
        }
        // A saved bundle means the fragment manager restores the shop fragment itself, so it is
        // shown only on first creation to avoid a duplicate.
        if (bundle == null) {
            ShopFragments.show(getSupportFragmentManager(), this.shop, null);
        }
    }
}
