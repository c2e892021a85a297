/*
 * Bundles small UI and start-up jobs behind one Runnable, where kind picks the job: kind 0 widens
 * a button's touch target, kind 7 starts mobile-ads setup for an AdManager's activity, and any
 * other kind does nothing. The ads path works through the shared MobileAdsManager singleton and
 * its lock and settingsLock. Because of this, concurrent runs start initialization only once, and
 * later callers either queue a listener or, if setup has already finished, get a callback on the
 * UI thread.
 */
package app.currency.ui;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Process;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.internal.ads.pd0;
import com.google.android.gms.internal.ads.tj;
import com.google.android.gms.internal.ads.uk;
import com.google.android.gms.internal.ads.yp;

import formats.AdFormat;
import startup.InitListener;
import app.ads.AdManager;
import v4.AdInstance;
import v4.AdSettingsService;
import v4.AdsSettings;
import v4.InitTask;
import v4.MobileAdsManager;
import adutil.Executors;
import logging.Logger;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/** Runs one of several deferred actions, chosen by {@code kind}, on {@code target} with {@code arg}. */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    /**
     * The argument order (target, kind, arg) differs from the field order. Each case casts target
     * and arg to the types it expects, so passing the wrong objects for a kind fails with a
     * ClassCastException only when run() executes.
     */
    public ActionRunnable(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Enlarges the button's touch area by 20px on each side.
                ImageButton flagButton = (ImageButton) target;
                View host = (View) arg;
                Rect rect = new Rect();
                flagButton.getHitRect(rect);
                rect.top -= 20;
                rect.bottom += 20;
                rect.left -= 20;
                rect.right += 20;
                // getHitRect reports the button's bounds in its parent's coordinates, while
                // TouchDelegate bounds are read in the host's coordinates, so host should be the
                // button's direct parent. A view holds a single TouchDelegate, so this call
                // replaces any earlier one on host.
                host.setTouchDelegate(new TouchDelegate(rect, flagButton));
                return;
            case 7:
                AdManager adManager = (AdManager) target;
                Context context = (Context) arg;
                // A destroyed or finishing activity is skipped entirely, so no listener is
                // registered and no initialization is started for it.
                if (!adManager.activity.isDestroyed() && !adManager.activity.isFinishing()) {
                    InitListener initListener = new InitListener(adManager);
                    MobileAdsManager manager = MobileAdsManager.getInstance();
                    // Only the first caller starts initialization; later callers just register their listener.
                    synchronized (manager.lock) {
                        if (manager.initializing) {
                            manager.listeners.add(initListener);
                            return;
                        } else if (manager.initialized) {
                            // Initialization has already completed, so the AdManager is not added
                            // to the listener list. Instead it is notified directly by an action
                            // posted to its activity's UI thread.
                            manager.refreshStatus();
                            adManager.activity.runOnUiThread(new androidx.activity.PostedAction(14, adManager));
                            return;
                        } else {
                            manager.initializing = true;
                            manager.listeners.add(initListener);
                        }
                    }
                    if (context == null) {
                        throw new IllegalArgumentException("Context cannot be null.");
                    }
                    // settingsLock serializes three steps across callers: the settings-service
                    // connection, the choice of initialization thread and the creation of the
                    // three ad instances.
                    synchronized (manager.settingsLock) {
                        try {
                            manager.connectSettingsService(context);
                            AdSettingsService adSettingsService = manager.settingsService;
                            if (adSettingsService != null) {
                                adSettingsService.registerInitListener(new pd0(1, manager));
                                manager.settingsService.registerAdapterCreator(new yp());
                            }
                            manager.requestConfiguration.getClass();
                            manager.requestConfiguration.getClass();
                        } catch (RemoteException e) {
                            // A RemoteException from the settings service is only logged. The
                            // thread choice and the ad-instance creation below still run.
                            Logger.error("MobileAdsSettingManager initialization failed", e);
                        }
                        tj.a(context);
                        // Both executor routes need the flag stored in AdsSettings.instance.flags
                        // under tj.sc. If the first check passes, InitTask mode 1 runs on the
                        // background executor. Otherwise, if the second check passes, mode 0 runs
                        // on the serial executor. In every other case startInitialization runs
                        // synchronously on the calling thread.
                        if (((Boolean) uk.a.v()).booleanValue() && ((Boolean) AdsSettings.instance.flags.get(tj.sc)).booleanValue()) {
                            Logger.info("Initializing on bg thread");
                            Executors.background.execute(new InitTask(manager, 1));
                        } else if (((Boolean) uk.b.v()).booleanValue() && ((Boolean) AdsSettings.instance.flags.get(tj.sc)).booleanValue()) {
                            Executors.serial.execute(new InitTask(manager, 0));
                        } else {
                            Logger.info("Initializing on calling thread");
                            manager.startInitialization();
                        }
                        // The ad instances are created right after the initialization work is
                        // dispatched. On either executor route they can therefore exist before
                        // initialization has finished.
                        manager.interstitialAd = new AdInstance(context, AdFormat.INTERSTITIAL);
                        manager.rewardedAd = new AdInstance(context, AdFormat.REWARDED);
                        manager.appOpenAd = new AdInstance(context, AdFormat.APP_OPEN_AD);
                    }
                }
                return;
        }
    }
}
