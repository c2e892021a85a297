// Stands in for the native templates' TemplateView: an empty frame around an empty native ad view.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.widget.FrameLayout;

public class TemplateView extends FrameLayout {
    private final FrameLayout nativeAdView;

    public TemplateView(Context context) {
        super(context);
        nativeAdView = new FrameLayout(context);
        addView(nativeAdView);
    }

    public FrameLayout getNativeAdView() {
        return nativeAdView;
    }
}
