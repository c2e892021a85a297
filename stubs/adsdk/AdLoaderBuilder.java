// Stands in for the Mobile Ads SDK's AdLoader.Builder.
package adsdk;

import android.content.Context;

import ads.AdListener;
import v4.AdLoaderBuilderService;

public final class AdLoaderBuilder {
    private final Context context;
    public final AdLoaderBuilderService service = new AdLoaderBuilderService();

    /**
     * Ignores the ad unit id, which the SDK's builder keeps.
     */
    public AdLoaderBuilder(Context context, String adUnitId) {
        this.context = context;
    }

    public AdLoaderBuilder withAdListener(AdListener listener) {
        service.listener = listener;
        return this;
    }

    public AdLoader build() {
        return new AdLoader(context, service);
    }
}
