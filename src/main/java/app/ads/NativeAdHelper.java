package app.ads;

import android.app.Activity;
import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;

/**
 * The native ad over the graph area of the main screen. AdManager starts its load; the ad
 * listener (AdLoadListener kind 2) and the loaded callback (callback.ResultHolder) report back here.
 */
public final class NativeAdHelper {
    public final Activity activity;
    public final AdManager ads;
    public final TemplateView templateView;
    /**
     * Set by AdManager.showAd and never cleared here, so each helper starts at most one load.
     */
    public boolean loadStarted;
    public boolean adReady;
    /**
     * Once set, show always returns false and showAd starts no native load.
     */
    public boolean destroyed;

    public NativeAdHelper(Activity activity, AdManager ads) {
        this.activity = activity;
        this.ads = ads;
        templateView = new TemplateView(activity);
        templateView.setVisibility(View.GONE);
    }

    /** Shows a loaded ad; false when none is ready. */
    public boolean show() {
        if (!adReady || destroyed) {
            return false;
        }
        templateView.setVisibility(View.VISIBLE);
        return true;
    }

    /** Closes the native ad and brings the banner back. */
    public void dismiss() {
        adReady = false;
        templateView.setVisibility(View.GONE);
        // showAd does nothing while the banner is still marked as shown.
        ads.showAd();
    }

    /**
     * Permanent, because nothing in this class clears destroyed.
     */
    public void destroy() {
        destroyed = true;
        adReady = false;
        templateView.setVisibility(View.GONE);
    }
}
