package config;

import app.config.FeatureFlags;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import paywall.PaywallEvent;

/**
 * The paywall's remote settings: which paywall version ends the onboarding, and the product id of
 * the yearly plan it recommends ("" for the default yearly plan).
 */
public final class PaywallSettings {

    public final Object paywallVersion;
    public final String yearlyProductId;

    public PaywallSettings(PaywallEvent paywallVersion, String yearlyProductId) {
        this.paywallVersion = paywallVersion;
        this.yearlyProductId = yearlyProductId;
    }

    /**
     * The settings as Remote Config holds them now.
     */
    public static PaywallSettings current() {
        FirebaseRemoteConfig remoteConfig = FeatureFlags.getRemoteConfig();
        return new PaywallSettings(PaywallEvent.fromValue(remoteConfig.getLong("paywall_version")),
                remoteConfig.getString("paywall_yearly_product_id"));
    }
}
