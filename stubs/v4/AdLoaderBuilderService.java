// Stands in for the Mobile Ads SDK's remote ad loader (builder and loader side); every load answers "no fill".
package v4;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import ads.AdListener;
import com.google.android.gms.internal.ads.dn;
import com.google.android.gms.internal.ads.sl;

public final class AdLoaderBuilderService {
    public AdListener listener;

    public void addNativeAdListener(dn listener) throws RemoteException {
    }

    public void setNativeAdOptions(sl options) throws RemoteException {
    }

    /** No ad ever loads: the listener hears "no fill" on the main looper. */
    public void loadAd(AdRequestData request) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(AdListener.NO_FILL);
            }
        });
    }
}
