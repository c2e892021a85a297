// Stands in for the Mobile Ads SDK's remote interstitial ad.
package remote;

import android.os.RemoteException;

public interface RemoteService {
    void setCallback(AdListenerWrapper callback) throws RemoteException;

    void setImmersive(boolean immersive) throws RemoteException;
}
