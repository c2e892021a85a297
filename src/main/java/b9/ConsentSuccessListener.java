package b9;

import app.ads.AdManager;
import app.webview.feature.DelegatingHandler;
import com.google.android.gms.internal.consent_sdk.b3_2;
import consent.UpdateSuccessListener;

/**
 * The app's consent-info success callback (kind 4, from DelegatingHandler.startConsentRequest):
 * once ads may be requested, the Mobile Ads SDK is started for the ad manager.
 */
public final class ConsentSuccessListener implements UpdateSuccessListener {
    public final DelegatingHandler handler;
    public final Object activity;
    public final AdManager ads;
    public final int kind;

    public ConsentSuccessListener(DelegatingHandler handler, Object activity, AdManager ads, int kind) {
        this.handler = handler;
        this.activity = activity;
        this.ads = ads;
        this.kind = kind;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // The handler's target must be a b3_2 or this cast throws. The SDK starts only when a()
        // returns true; otherwise nothing happens.
        if (((b3_2) handler.target).a()) {
            DelegatingHandler.initialize(ads);
        }
    }
}
