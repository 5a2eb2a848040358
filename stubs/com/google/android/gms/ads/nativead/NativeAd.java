// Stand-in for Google Mobile Ads' native ad (com.google.android.gms:play-services-ads, which no
// registry reachable here serves). No ad network is reached, so no instance is ever loaded.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public abstract void destroy();
}
