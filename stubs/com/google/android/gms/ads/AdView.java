// Stand-in for Google Mobile Ads' banner view (com.google.android.gms:play-services-ads, which no
// registry reachable here serves). No ad network is reached, so the view never holds an ad;
// destroying it empties it.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void destroy() {
        removeAllViews();
    }
}
