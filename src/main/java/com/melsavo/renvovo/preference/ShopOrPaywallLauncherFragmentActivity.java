package com.melsavo.renvovo.preference;

import S2.ShopUtils;

import Y8.ShopLauncherResult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import b2.M_2;

import c5.CursorUtils;

import com.melsavo.renvovo.AppTheme;
import com.melsavo.renvovo.AppUtils;

import g.h_2;

import g8.AppIcon;

import j.k;

import java.util.ArrayList;

import l8.ShopResultCallback;
import l8.PaywallLauncher;
import l8.ShopType;

/**
 * Invisible launcher. It opens either the shop or the paywall once, then finishes when a paywall
 * result arrives.
 */
public class ShopOrPaywallLauncherFragmentActivity extends k implements ShopResultCallback {

    public static final int DEFAULT_FLAGS = 0;

    @Override
    public final void finish() {
        super.finish();
        // No exit animation, so the screen leaves without a visible transition.
        overridePendingTransition(0, 0);
    }

    public ShopType shop;
    public final h_2 paywallLauncher = (h_2) C(new M_2(3), new ShopLauncherResult(this, 0));
    public final h_2 shopLauncher = (h_2) C(new M_2(3), new ShopLauncherResult(this, 1));
    /**
     * Read once at construction, so onCreate and onShopResult always agree on which path was
     * taken.
     */
    public final boolean useShopActivity = CursorUtils.isShopActivityEnabled();

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        shop = intent.getParcelableExtra("INTENT_EXTRA_SHOP");

        final AppTheme appTheme = intent.getParcelableExtra("INTENT_EXTRA_THEME");
        // A theme or app icon is returned as the result up front, so the caller gets it whenever
        // this activity finishes. The two extras are expected never to be set together.
        if (appTheme != null) {
            AppUtils.requireTrue(intent.getParcelableExtra("INTENT_EXTRA_APP_ICON") == null);
            Intent data = new Intent();
            data.putExtra("INTENT_EXTRA_THEME", (Parcelable) appTheme);
            setResult(Activity.RESULT_OK, data);
        }

        final AppIcon appIcon = intent.getParcelableExtra("INTENT_EXTRA_APP_ICON");
        if (appIcon != null) {
            AppUtils.requireTrue(intent.getParcelableExtra("INTENT_EXTRA_THEME") == null);
            Intent data = new Intent();
            data.putExtra("INTENT_EXTRA_APP_ICON", (Parcelable) appIcon);
            setResult(Activity.RESULT_OK, data);
        }

        // PremiumSubscription2 is used when no shop is given.
        if (shop == null) {
            shop = ShopType.PremiumSubscription2;
        }

        // Launches only on first creation, so a configuration change does not open the shop or
        // paywall a second time.
        if (savedInstanceState == null) {
            String trigger = intent.getStringExtra("INTENT_EXTRA_TRIGGER");
            // When no trigger is passed, one is derived from the shop.
            if (trigger == null) {
                trigger = ShopUtils.toTrigger(shop);
            }

            if (useShopActivity) {
                CursorUtils.launchShop(this, shopLauncher, trigger);
            } else {
                PaywallLauncher.showPaywall(F(), shop, null, 0, null, trigger);
            }
        }
    }

    @Override
    public final void onShopResult(int responseCode, Object result, ArrayList newOwnedShops) {
        ShopUtils.refreshOwnedShops();
        ShopUtils.notifyShopChanged();

        // Only the paywall path finishes here. With the shop activity path this callback leaves
        // the activity open.
        if (!useShopActivity) {
            finish();
        }
    }
}
