package com.melsavo.renvovo.widget;

import com.melsavo.renvovo.preference.ShopOrPaywallLauncherFragmentActivity;

/**
 * The shop or paywall as started from a widget: the same activity, declared in the manifest
 * under its own task affinity so that it opens in a task apart from MainActivity's.
 */
public class TaskAffinityShopOrPaywallLauncherFragmentActivity extends ShopOrPaywallLauncherFragmentActivity {
}
