// Stands in for the Mobile Ads SDK's AdLoader (native ads).
package adsdk;

import android.content.Context;

import v4.AdLoaderBuilderService;

public final class AdLoader {
    public final Context context;
    public final AdLoaderBuilderService service;

    AdLoader(Context context, AdLoaderBuilderService service) {
        this.context = context;
        this.service = service;
    }
}
