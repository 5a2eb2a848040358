// Stand-in for Google Mobile Ads' native ad loader (com.google.android.gms:play-services-ads, which
// no registry reachable here serves). No ad network is reached, so none is ever built.
package com.google.android.gms.ads;

public final class AdLoader {

    private AdLoader() {
    }
}
