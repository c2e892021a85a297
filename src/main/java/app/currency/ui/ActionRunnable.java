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

import settings.SettingsStore;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.ads.pd0;
import com.google.android.gms.internal.ads.tj;
import com.google.android.gms.internal.ads.uk;
import com.google.android.gms.internal.ads.yp;

import scheduling.Priority;
import fonts.TypefaceCallback;
import loading.AdLoader;
import loading.AdRequestHolder;
import loading.MobileAds;
import segments.SegmentSender;
import support.SafeRunnable;
import charts.ChartContext;
import init.InitCallback;
import results.ResultHolder;
import formats.AdFormat;
import futures.ResultSetter;
import startup.InitListener;
import startup.StartupActivity;
import providers.Result;
import providers.ResultListener;
import v4.AdInstance;
import v4.AdSettingsService;
import v4.AdsSettings;
import v4.InitTask;
import v4.MobileAdsManager;
import pending.PendingList;
import pending.PendingResultHolder;
import tasks.PriorityRunnable;
import tasks.TaskResult;
import util.Executors;
import util.Logger;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/** Runs one of several deferred actions, chosen by {@code kind}, on {@code target} with {@code arg}. */
public final class ActionRunnable implements Runnable {
    /**
     * Selects which branch of run() executes; target and arg are cast to the types that branch
     * expects, so a mismatched pairing fails with ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object arg;

    public ActionRunnable(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    private final void deliverProvider() {
        PendingResultHolder resultHolder = (PendingResultHolder) this.target;
        Result result = (Result) this.arg;
        // The check runs outside the lock, so it only rejects a second provide once the first has
        // stored its result.
        if (resultHolder.result != PendingResultHolder.NO_RESULT) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        ResultListener listener;
        // Listener swap and result store happen together under the holder's lock, so a listener
        // registered concurrently sees either the old state or the stored result, never half of
        // each.
        synchronized (resultHolder) {
            listener = resultHolder.listener;
            resultHolder.listener = null;
            resultHolder.result = result;
        }
        // Called outside the lock so listener code cannot deadlock against the holder; a null
        // listener here throws NullPointerException.
        listener.onResult(result);
    }

    private final void addPendingResult() {
        PendingList pendingList = (PendingList) this.target;
        Result result = (Result) this.arg;
        synchronized (pendingList) {
            // A null values list means results are not being collected yet, so the Result itself
            // is queued; otherwise its value is taken immediately.
            if (pendingList.values == null) {
                pendingList.pending.add(result);
            } else {
                pendingList.values.add(result.get());
            }
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Enlarges the button's touch area by 20px on each side.
                ImageButton flagButton = (ImageButton) target;
                View currentProfile = (View) arg;
                Rect rect = new Rect();
                flagButton.getHitRect(rect);
                rect.top -= 20;
                rect.bottom += 20;
                rect.left -= 20;
                rect.right += 20;
                currentProfile.setTouchDelegate(new TouchDelegate(rect, flagButton));
                return;
            case 1:
                ((SettingsStore) target).put((String) arg, Boolean.FALSE);
                return;
            case 2:
                ((TypefaceCallback) target).onTypefaceReady((Typeface) arg);
                return;
            case 3:
                ChartContext chartContext = (ChartContext) target;
                List list = (List) arg;
                ((SegmentSender) chartContext.sender).send((String) chartContext.name, list);
                return;
            case 4:
                SafeRunnable safeRunnable = (SafeRunnable) target;
                Runnable runnable = (Runnable) arg;
                // Forces a NullPointerException here if the SafeRunnable is null, before the task
                // runs.
                safeRunnable.getClass();
                try {
                    runnable.run();
                } finally {
                    safeRunnable.runNext();
                }
                return;
            case 5:
                InitCallback callback = (InitCallback) target;
                CountDownLatch countDownLatch = (CountDownLatch) arg;
                try {
                    AdRequestHolder adRequestHolder = callback.requestHolder;
                    AdLoader loader = ((AdLoader) adRequestHolder.loader).withPriority(Priority.HIGHEST);
                    MobileAds.getInstance().scheduler.schedule(loader, 1);
                } catch (Exception ignored) {
                }
                countDownLatch.countDown();
                return;
            case 6:
                JobService jobService = (JobInfoSchedulerService) target;
                JobParameters jobParameters = (JobParameters) arg;
                int i = JobInfoSchedulerService.w;
                // false tells the JobScheduler the work is done and must not be rescheduled.
                jobService.jobFinished(jobParameters, false);
                return;
            case 7:
                StartupActivity startupActivity = (StartupActivity) target;
                Context context = (Context) arg;
                // A destroyed or finishing activity gets no initialization and no listener.
                if (!startupActivity.activity.isDestroyed() && !startupActivity.activity.isFinishing()) {
                    InitListener initListener = new InitListener(startupActivity);
                    MobileAdsManager manager = MobileAdsManager.getInstance();
                    // Only the first caller starts initialization; later callers just register their listener.
                    synchronized (manager.lock) {
                        if (manager.initializing) {
                            manager.listeners.add(initListener);
                            return;
                        } else if (manager.initialized) {
                            manager.refreshStatus();
                            startupActivity.activity.runOnUiThread(new androidx.activity.d(14, startupActivity));
                            return;
                        } else {
                            manager.initializing = true;
                            manager.listeners.add(initListener);
                        }
                    }
                    // Checked only after initializing was set to true, so a null context here
                    // leaves the manager marked as initializing.
                    if (context == null) {
                        throw new IllegalArgumentException("Context cannot be null.");
                    }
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
                            Logger.error("MobileAdsSettingManager initialization failed", e);
                        }
                        tj.a(context);
                        // Background thread, serial executor or calling thread is chosen by two
                        // flags, each also requiring the tj.sc setting.
                        if (((Boolean) uk.a.v()).booleanValue() && ((Boolean) AdsSettings.instance.flags.get(tj.sc)).booleanValue()) {
                            Logger.info("Initializing on bg thread");
                            Executors.background.execute(new InitTask(manager, 1));
                        } else if (((Boolean) uk.b.v()).booleanValue() && ((Boolean) AdsSettings.instance.flags.get(tj.sc)).booleanValue()) {
                            Executors.serial.execute(new InitTask(manager, 0));
                        } else {
                            Logger.info("Initializing on calling thread");
                            manager.startInitialization();
                        }
                        // The three ad instances are created on every path, whichever thread runs
                        // initialization.
                        manager.interstitialAd = new AdInstance(context, AdFormat.INTERSTITIAL);
                        manager.rewardedAd = new AdInstance(context, AdFormat.REWARDED);
                        manager.appOpenAd = new AdInstance(context, AdFormat.APP_OPEN_AD);
                    }
                }
                return;
            case 8:
                deliverProvider();
                return;
            case 9:
                addPendingResult();
                return;
            case 10:
                PriorityRunnable priorityRunnable = (PriorityRunnable) target;
                Runnable task = (Runnable) arg;
                // Priority and StrictMode policy are applied to the current thread before the
                // task, so they stay in effect for it afterwards too.
                Process.setThreadPriority(priorityRunnable.priority);
                StrictMode.ThreadPolicy threadPolicy = priorityRunnable.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                task.run();
                return;
            default:
                // Any kind not listed above runs the Callable and reports its value or its
                // exception to the result setter; only Exception is caught, so Errors propagate.
                Callable callable = (Callable) target;
                ResultSetter resultSetter = (TaskResult) ((ResultHolder) arg).result;
                try {
                    resultSetter.set(callable.call());
                    return;
                } catch (Exception e) {
                    resultSetter.setException(e);
                    return;
                }
        }
    }
}
