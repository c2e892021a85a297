// Stands in for the Mobile Ads SDK's background native-ad load task.
package tasks;

import android.os.RemoteException;

import adsdk.AdLoader;
import logging.Logger;
import v4.AdRequestData;
import v4.AdRequestParcels;

public final class SwipeSettleRunnable implements Runnable {
    private final AdLoader loader;
    private final AdRequestData request;

    public SwipeSettleRunnable(AdLoader loader, AdRequestData request, int kind, boolean flag) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            loader.service.loadAd(AdRequestParcels.create(loader.context, request));
        } catch (RemoteException e) {
            Logger.error("Failed to load ad.", e);
        }
    }
}
