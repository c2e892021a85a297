// Merged library code (Play services tasks, transport, ads loader and typeface internals) moved unchanged out of
// ActionRunnable.java: nothing in the app runs these kinds. Kept out of the build.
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
     * Completes a one-shot PendingResultHolder with the Result in arg. A second call finds the
     * result already set and throws. The waiting listener is swapped out and the result stored
     * under the holder's lock. The listener is then called after the lock is released, so the
     * callback never runs while the holder's monitor is held.
     */
    private final void deliverProvider() {
        PendingResultHolder resultHolder = (PendingResultHolder) this.target;
        Result result = (Result) this.arg;
        if (resultHolder.result != PendingResultHolder.NO_RESULT) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        ResultListener listener;
        synchronized (resultHolder) {
            listener = resultHolder.listener;
            resultHolder.listener = null;
            resultHolder.result = result;
        }
        listener.onResult(result);
    }

    /**
     * Hands a Result to a PendingList under its lock. While values is still null, the Result
     * itself is queued in pending. Once values exists, the Result's get() is called right away and
     * only that value is added.
     */
    private final void addPendingResult() {
        PendingList pendingList = (PendingList) this.target;
        Result result = (Result) this.arg;
        synchronized (pendingList) {
            if (pendingList.values == null) {
                pendingList.pending.add(result);
            } else {
                pendingList.values.add(result.get());
            }
        }
    }

    @Override
    public final void run() {
        // Dispatches on kind. Kinds without a case, such as 7 or anything above 10, fall to the
        // default branch, which treats target as a Callable.
        switch (kind) {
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
                // getClass() forces a NullPointerException on a null target before the runnable
                // starts.
                safeRunnable.getClass();
                try {
                    runnable.run();
                } finally {
                    // Calling runNext in finally keeps the chain moving even when the runnable
                    // throws.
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
                // Scheduling failures are swallowed above, so the latch is counted down on every
                // path and a thread waiting on it is never left blocked by a failed schedule.
                countDownLatch.countDown();
                return;
            case 6:
                JobService jobService = (JobInfoSchedulerService) target;
                JobParameters jobParameters = (JobParameters) arg;
                int i = JobInfoSchedulerService.w;
                // Passing false tells JobScheduler the job is finished and needs no reschedule.
                jobService.jobFinished(jobParameters, false);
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
                // The priority and any StrictMode policy are applied to the current thread before
                // the task and are not restored afterwards, so they stay on whichever thread ran
                // it.
                Process.setThreadPriority(priorityRunnable.priority);
                StrictMode.ThreadPolicy threadPolicy = priorityRunnable.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                task.run();
                return;
            default:
                Callable callable = (Callable) target;
                ResultSetter resultSetter = (TaskResult) ((ResultHolder) arg).result;
                try {
                    // The callable's value or its exception goes to the TaskResult inside the
                    // ResultHolder. The exception is caught, not rethrown, so run never fails
                    // because of a callable error.
                    resultSetter.set(callable.call());
                    return;
                } catch (Exception e) {
                    resultSetter.setException(e);
                    return;
                }
        }
    }
}
