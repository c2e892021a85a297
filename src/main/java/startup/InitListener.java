package startup;

import app.ads.AdManager;

/** The app's Mobile Ads initialization listener: once the SDK is ready, it posts the ad manager's action of kind 14 to the UI thread. */
public final class InitListener implements Runnable {
    public final AdManager ads;

    public InitListener(AdManager ads) {
        this.ads = ads;
    }

    @Override
    public void run() {
        // The SDK callback may not be on the UI thread, so the work is posted there.
        ads.activity.runOnUiThread(new androidx.activity.PostedAction(14, ads));
    }
}
