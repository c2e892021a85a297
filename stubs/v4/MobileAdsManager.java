// Stands in for the Mobile Ads SDK's MobileAds settings manager: initialization completes at once, with no ad network.
package v4;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import adsdk.RequestConfiguration;

public final class MobileAdsManager {
    private static final MobileAdsManager INSTANCE = new MobileAdsManager();

    public final Object lock = new Object();
    public final Object settingsLock = new Object();
    public RequestConfiguration requestConfiguration = new RequestConfiguration(new ArrayList<>());
    public boolean initializing;
    public boolean initialized;
    /** Run once initialization completes. */
    public final List<Runnable> listeners = new ArrayList<>();
    public AdSettingsService settingsService;
    public AdInstance interstitialAd;
    public AdInstance rewardedAd;
    public AdInstance appOpenAd;

    public static MobileAdsManager getInstance() {
        return INSTANCE;
    }

    public void connectSettingsService(Context context) {
        settingsService = new AdSettingsService();
    }

    public void refreshStatus() {
    }

    /**
     * Listeners run at once on the calling thread, with no adapter or network setup, whereas the
     * Mobile Ads SDK reports completion only after its mediation adapters have started.
     */
    public void startInitialization() {
        List<Runnable> done;
        synchronized (lock) {
            initializing = false;
            initialized = true;
            done = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : done) {
            listener.run();
        }
    }
}
