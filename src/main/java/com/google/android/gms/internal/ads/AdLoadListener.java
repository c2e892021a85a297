package com.google.android.gms.internal.ads;

import android.view.View;

import ads.AdListener;
import app.ads.NativeAdHelper;
import app.ads.AdManager;

/**
 * The app's ad listener. Kind 1 serves the banner of an AdManager: a banner that loads hides the
 * house ad, one that fails shows it instead. Kind 2 serves the native ad of a NativeAdHelper.
 */
public final class AdLoadListener extends AdListener {
    public final int kind;
    public final Object target;

    public AdLoadListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAdLoaded() {
        // Only the banner reacts to a load. A native ad's load is reported through ResultHolder.
        if (kind == 1) {
            AdManager ads = (AdManager) target;
            ads.adLoaded = true;
            if (ads.fallbackImage != null) {
                ads.fallbackImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Any kind other than 1 is taken as a NativeAdHelper and is only marked not ready.
        if (kind == 1) {
            AdManager ads = (AdManager) target;
            ads.adLoaded = false;
            // The house ad appears only when a banner view exists to fall back from.
            if (ads.adView != null && ads.fallbackImage != null) {
                ads.fallbackImage.setVisibility(View.VISIBLE);
            }
        } else {
            ((NativeAdHelper) target).adReady = false;
        }
    }
}
