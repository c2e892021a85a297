package startup;

import app.ads.AdManager;

/** The app's Mobile Ads initialization listener: once the SDK is ready, step 14 of the ad manager runs on the UI thread. */
public final class InitListener implements Runnable {
    public final AdManager ads;

    public InitListener(AdManager ads) {
        this.ads = ads;
    }

    @Override
    public void run() {
        ads.activity.runOnUiThread(new androidx.activity.d(14, ads));
    }
}
