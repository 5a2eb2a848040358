// Stand-in for Google's native ad templates view (com.google.android.ads.nativetemplates, which no
// registry serves): a frame that holds the native ad it shows; with no ad network here it stays
// empty.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {

    public NativeAd nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
