// Stands in for the Mobile Ads SDK's remote settings service.
package v4;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.pd0;
import com.google.android.gms.internal.ads.yp;

public final class AdSettingsService {
    public void registerInitListener(pd0 listener) throws RemoteException {
    }

    public void registerAdapterCreator(yp creator) throws RemoteException {
    }
}
