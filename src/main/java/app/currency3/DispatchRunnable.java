/*
 * Packs a task number and two operands into one Runnable, so that many unrelated background jobs
 * can be posted to executors and handlers as a single type. run() switches on taskType: codes 0 to
 * 28 each select one job, and any other value falls to the default, which reports a task failure
 * to a failure listener. Each job casts primary and secondary to the types it expects, so whoever
 * builds an instance must pair the right objects with the code. Several jobs first check that they
 * are on the measurement worker thread, because they touch shared settings, consent state or the
 * service connector. The largest job, code 8, performs the one-time startup of the measurement app
 * context.
 */
package app.currency3;

import adglobals.AppGlobals;

import adlog.Logger;

import adsignals.AdResponseCallback;
import adsignals.ClickTracker;
import adsignals.RawEvent;
import adsignals.SignalData;
import adsignals.SignalRequest;
import adsignals.SignalStore;

import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.webkit.WebView;

import androidx.fragment.app.s0_2;
import androidx.fragment.app.v_2;

import appset.AppInfoRecord;
import appset.AppInfoRecordField;
import appset.AppSetIdException;
import appset.RetryTask;

import async.CompletionSource;
import async.ContinuationTask;
import async.ExecutorHolder;
import async.FailureListener;
import async.ListenerHolder;
import async.PendingTask;
import async.SuccessListener;

import binder.BaseProxy;

import checks.Checks;

import com.google.android.gms.internal.ads.ab0;
import com.google.android.gms.internal.ads.dn0;
import com.google.android.gms.internal.ads.gp;
import com.google.android.gms.internal.ads.me;
import com.google.android.gms.internal.ads.mq;
import com.google.android.gms.internal.ads.no0;
import com.google.android.gms.internal.ads.o61;
import com.google.android.gms.internal.ads.qj;
import com.google.android.gms.internal.ads.s6_2;
import com.google.android.gms.internal.ads.tj;
import com.google.android.gms.internal.ads.to0;
import com.google.android.gms.internal.ads.zzazi;
import com.google.android.gms.internal.measurement.b0_2;
import com.google.android.gms.internal.measurement.j8_2;
import com.google.android.gms.internal.measurement.l0_2;
import com.google.android.gms.internal.measurement.y_2;
import com.google.android.gms.internal.measurement.z_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.RuntimeExecutionException;

import compat.ReceiverCompat;

import connection.ResponseCode;

import app.webview.feature.DelegatingHandler;

import dialog.DialogHolder;

import eventbus.EventDispatcher;
import eventbus.Notice;

import eventdata.Item;

import executor.ListenerExecutor;

import flags.FeatureFlags;

import fonts.TypefaceCallback;

import function.ResultConsumer;

import logging.LoggerFactory;

import app.compat.CrossRateCalculator;
import app.compat.EmojiHolder;

import result.ResultWrapper;

import scheduling.WorkScheduler;

import scion.AppContext;
import scion.AppMetadata;
import scion.AppMetadataHolder;
import scion.AppStateTracker;
import scion.ClearTask;
import app.measurement.ConditionalUserProperty;
import scion.ConsentPolicy;
import scion.ConsentSettings;
import scion.ConsentState;
import scion.ConsentTask;
import scion.ConsentType;
import scion.DelayedTask;
import scion.EventManager;
import scion.EventRegistry;
import scion.Flags;
import scion.GoogleAppIdProvider;
import app.measurement.IMeasurementService;
import scion.InitParams;
import scion.JobSchedulerHelper;
import scion.JobServiceHelper;
import app.measurement.LazyLongPref;
import scion.Logger2;
import scion.MeasurementConfig;
import scion.PrefChangeListener;
import scion.ReferrerData;
import scion.ScionComponent;
import scion.ScreenRecord;
import scion.ServiceConnection;
import scion.ServiceConnector;
import app.measurement.SettingsStore;
import scion.StatsTracker;
import scion.TaskDispatcher;
import scion.TaskHolder;
import scion.TaskQueue;
import scion.ThreadChecker;
import scion.ThrottleState;
import scion.TriggerUri;
import scion.Utils;

import text.Strings;

import textutil.StringUtils;

import transition.Scheduler;

import v4.AdsSettings;
import v4.SignalEncoder;

import workmodel.WorkRequest;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All three fields are final. What primary and secondary mean depends entirely on taskType, so
 * callers must supply operands that match the casts in the chosen branch, or run() fails with a
 * ClassCastException.
 */
public final class DispatchRunnable implements Runnable {

    // Selects which task run() performs.
    public final int taskType;
    /**
     * First operand, cast per task: for example the EventManager for code 14, or the PendingTask
     * for codes 26 to 28 and the default.
     */
    public final Object primary;
    /**
     * Second operand. For the listener and continuation tasks this is the holder whose lock or
     * result the job uses.
     */
    public final Object secondary;

    /**
     * Plain form: the first argument becomes primary and the last becomes secondary.
     */
    public DispatchRunnable(Object first, int task, Object second) {
        this.taskType = task;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * The argument order is the reverse of the first constructor, so the first argument becomes
     * secondary. The boolean only makes the signature distinct and is never stored.
     */
    public DispatchRunnable(Object second, Object first, int task, boolean unused) {
        this.taskType = task;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * The leading argument is discarded. It exists only to give this overload a distinct parameter
     * list.
     */
    public DispatchRunnable(Object unused, Object first, Object second, int task) {
        this.taskType = task;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * Fixes the code to 7, the install referrer query. The first ReferrerData becomes secondary
     * and the third argument is never stored.
     */
    public DispatchRunnable(ReferrerData referrerData, b0_2 referrerService, ReferrerData referrerData2) {
        this.taskType = 7;
        this.primary = referrerService;
        this.secondary = referrerData;
    }

    /**
     * Code 10, the session id lookup. requireNonNull makes a null EventManager fail here, at
     * construction, rather than later on the worker thread.
     */
    public DispatchRunnable(EventManager eventManager, l0_2 listenerCallback) {
        this.taskType = 10;
        this.primary = listenerCallback;
        Objects.requireNonNull(eventManager);
        this.secondary = eventManager;
    }

    /**
     * Code 16. A null EventManager-side connector fails here, but a null ScreenRecord is allowed
     * and is sent later as an empty screen.
     */
    public DispatchRunnable(ServiceConnector serviceConnector, ScreenRecord screenRecord) {
        this.taskType = 16;
        this.primary = screenRecord;
        Objects.requireNonNull(serviceConnector);
        this.secondary = serviceConnector;
    }

    /**
     * Code 12. Persists the proposed DMA consent only when ConsentPolicy.canOverride lets its
     * source replace the stored source, and then tells the measurement service.
     */
    private final void applyDmaConsent() {
        ScionComponent component = (EventManager) this.secondary;
        AppContext appContext = (AppContext) component.app;
        SettingsStore settings = appContext.settings;
        Logger2 logger = appContext.logger;
        AppContext.ensureReady(settings);
        settings.checkOnWorkerThread();
        settings.checkOnWorkerThread();
        // A missing preference is passed to fromString as null, and the settings it returns supply
        // the stored source for the comparison below.
        ConsentSettings stored = ConsentSettings.fromString(settings.getPrefs().getString("dma_consent_settings", null));
        ConsentSettings consentSettings = (ConsentSettings) this.primary;
        int source = consentSettings.source;
        if (ConsentPolicy.canOverride(source, stored.source)) {
            SharedPreferences.Editor edit = settings.getPrefs().edit();
            edit.putString("dma_consent_settings", consentSettings.serialized);
            edit.apply();
            AppContext.ensureAvailable(logger);
            logger.verbose.f(consentSettings, "Setting DMA consent(FE)");
            AppContext appContext2 = (AppContext) component.app;
            // With a remote service, a ConsentTask is enqueued and the method stops. Locally,
            // metadata is built and a ClearTask enqueued only when canSend() allows; otherwise the
            // new value is saved but nothing is sent.
            if (appContext2.getServiceConnector().usesRemoteService()) {
                ServiceConnector o = appContext2.getServiceConnector();
                o.checkOnWorkerThread();
                o.checkInitialized();
                o.enqueue(new ConsentTask(o, 1));
                return;
            }
            ServiceConnector o2 = appContext2.getServiceConnector();
            o2.checkOnWorkerThread();
            o2.checkInitialized();
            if (o2.canSend()) {
                AppMetadata metadata = o2.buildAppMetadata(false);
                o2.enqueue(new ClearTask(o2, metadata));
            }
            return;
        }
        AppContext.ensureAvailable(logger);
        // A rejected proposal is only logged with its source, and the stored value is left
        // untouched.
        logger.info.f(source, "Lower precedence consent source ignored, proposed source");
    }

    /**
     * Code 14. On API 30 and above, queues each trigger URI that is newer than what was stored for
     * its source, then starts registration. On older APIs nothing happens after the thread check.
     */
    private final void registerTriggers() {
        EventManager eventManager = (EventManager) this.primary;
        eventManager.checkOnWorkerThread();
        if (Build.VERSION.SDK_INT >= 30) {
            List<TriggerUri> list = (List) this.secondary;
            SettingsStore settings = ((AppContext) eventManager.app).settings;
            AppContext.ensureReady(settings);
            SparseArray timestamps = settings.getTriggerTimestamps();
            for (TriggerUri triggerUri : list) {
                int source = triggerUri.source;
                // A URI is queued when its source has no stored timestamp or the stored one is
                // older. The comparison is strict: with a stored timestamp of 100, a trigger
                // stamped 150 is queued but one stamped 100 is skipped.
                if (!timestamps.contains(source) || ((Long) timestamps.get(source)).longValue() < triggerUri.timestamp) {
                    eventManager.getPendingTriggers().add(triggerUri);
                }
            }
            // Called even when no URI was added, so triggers left pending earlier still get
            // registered.
            eventManager.registerNextTrigger();
        }
    }

    /**
     * Code 16. Needs a bound service; when there is none, the screen is dropped and an error is
     * logged.
     */
    private final void sendCurrentScreen() {
        ServiceConnector serviceConnector = (ServiceConnector) this.secondary;
        IMeasurementService iMeasurementService = serviceConnector.service;
        AppContext appContext = (AppContext) serviceConnector.app;
        if (iMeasurementService == null) {
            Logger2 logger = appContext.logger;
            AppContext.ensureAvailable(logger);
            logger.error.e("Failed to send current screen to service");
            return;
        }
        try {
            ScreenRecord screenRecord = (ScreenRecord) this.primary;
            // A null record means there is no current screen, and it is sent as id 0 with a null
            // name and class.
            if (screenRecord == null) {
                iMeasurementService.logEvent(0L, null, null, appContext.context.getPackageName());
            } else {
                iMeasurementService.logEvent(screenRecord.id, screenRecord.name, screenRecord.className, appContext.context.getPackageName());
            }
            // markActivity() is skipped when the remote call throws, because the catch below takes
            // over.
            serviceConnector.markActivity();
        } catch (RemoteException e2) {
            Logger2 logger2 = appContext.logger;
            AppContext.ensureAvailable(logger2);
            logger2.error.f(e2, "Failed to send current screen to the service");
        }
    }

    /**
     * Code 18. Drops the service reference first so that later tasks do not use the old binding,
     * then retries the connection either later or at once.
     */
    private final void resetAndSchedule() {
        ServiceConnector serviceConnector = ((ServiceConnection) this.secondary).connector;
        serviceConnector.service = null;
        // Response code 7777 delays the retry by the RETRY_DELAY flag value in milliseconds. The
        // delay runs on a single-thread scheduled pool that is created on first need and reused
        // later. Any other code calls retryConnection() immediately.
        if (((ResponseCode) this.primary).code == 7777) {
            if (serviceConnector.retryExecutor == null) {
                serviceConnector.retryExecutor = Executors.newScheduledThreadPool(1);
            }
            serviceConnector.retryExecutor.schedule(new RetryTask(11, this), ((Long) Flags.RETRY_DELAY.value(null)).longValue(), TimeUnit.MILLISECONDS);
            return;
        }
        serviceConnector.retryConnection();
    }

    /**
     * Code 19. Appends the runnable to the queue's pending list, creating the list on first use,
     * then asks the queue to process pending work right away.
     */
    private final void addPendingTask() {
        TaskQueue taskQueue = (TaskQueue) this.primary;
        taskQueue.ensureStarted();
        Runnable runnable = (Runnable) this.secondary;
        taskQueue.getScheduler().checkOnWorkerThread();
        if (taskQueue.pendingTasks == null) {
            taskQueue.pendingTasks = new ArrayList<>();
        }
        taskQueue.pendingTasks.add(runnable);
        taskQueue.processPendingTasks();
    }

    /**
     * Code 20. Logs, then lets the wrapped service's JobServiceHelper finish the job with the
     * given parameters. The cast fails if the wrapper's x is not such a helper.
     */
    private final void onJobFinished() {
        v_2 serviceWrapper = (v_2) this.primary;
        JobParameters parameters = (JobParameters) this.secondary;
        Log.v("", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
        ((JobServiceHelper) (Service) serviceWrapper.x).finishJob(parameters);
    }

    /**
     * Code 22. Logs the work id, then hands the request to the WorkScheduler's scheduler.
     */
    private final void scheduleWork() {
        WorkRequest workRequest = (WorkRequest) this.primary;
        LoggerFactory.get().debug(WorkScheduler.TAG, Strings.join("Scheduling work ", workRequest.id));
        ((WorkScheduler) this.secondary).scheduler.schedule(workRequest);
    }

    /**
     * Code 4. Builds a JSON string from the signal data and commits it to the store's preferences
     * under request.key. Nothing happens when the key is empty or the store reports that it is
     * disabled.
     */
    private final void writeSignalCache() {
        SignalRequest request = (SignalRequest) this.primary;
        SignalData data = (SignalData) this.secondary;
        SignalStore signalStore = request.store;
        String key = request.key;
        signalStore.getClass();
        if (!TextUtils.isEmpty(key) && !signalStore.isDisabled()) {
            JSONObject jSONObject = new JSONObject();
            String cacheText = null;
            try {
                JSONObject dictionaryJson = new JSONObject();
                // The params and the serialized signal dictionary are nested in one object, which
                // becomes part of the outer JSON.
                dictionaryJson.put("params", data.params);
                dictionaryJson.put("signal_dictionary", SignalEncoder.INSTANCE.serializer.toJson(data.signals));
                jSONObject.put("", dictionaryJson);
                String payload = data.payload;
                if (TextUtils.isEmpty(payload)) {
                    // Without a payload nothing is written.
                    cacheText = "";
                } else {
                    // The payload is normalized, encoded as UTF-8 and then Base64-encoded without
                    // line breaks using the URL-safe alphabet. A write time in milliseconds is
                    // stored beside it.
                    String base64Data = Base64.encodeToString((payload == null ? "" : StringUtils.normalize(payload, ""))
                            .getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
                    jSONObject.put("", base64Data);
                    AppGlobals.INSTANCE.clock.getClass();
                    jSONObject.put("", System.currentTimeMillis());
                }
            } catch (JSONException e) {
                AppGlobals.INSTANCE.exceptionReporter.report("DiskCachingManager.createStringToWrite", e);
            }
            // cacheText is still null here unless the empty-payload branch set it to the empty
            // string. In that case the isEmpty check below skips the write.
            if (cacheText == null) {
                cacheText = jSONObject.toString();
            }
            if (!TextUtils.isEmpty(cacheText)) {
                RawEvent rawEvent = signalStore.prefs;
                rawEvent.loadIfNeeded();
                // The editor is shared, so the put and the synchronous commit run under the
                // store's lock, after loadIfNeeded() has prepared it.
                synchronized (rawEvent.lock) {
                    rawEvent.editor.putString(key, cacheText).commit();
                }
            }
        }
    }

    /**
     * Code 3. Only the first element of the array is used; a null first element means there is no
     * response, and nothing is queued.
     */
    private final void storeAdResponse() {
        AdResponseCallback callback = (AdResponseCallback) this.primary;
        ab0 adResponse = ((ab0[]) this.secondary)[0];
        if (adResponse != null) {
            to0 responseQueue = callback.responseQueue;
            o61 item = dn0.d(adResponse);
            synchronized (responseQueue) {
                // addFirst puts the newest response at the head of the queue. Holding the queue's
                // lock keeps concurrent writers from interleaving with this insert.
                responseQueue.a.addFirst(item);
            }
        }
    }

    /**
     * Code 28. Reads the success listener and calls it while holding holder.lock, so a listener
     * cleared under that lock before this runs is not invoked. A null listener is skipped.
     */
    private final void notifyCompletion() {
        ListenerHolder holder = (ListenerHolder) this.secondary;
        synchronized (holder.lock) {
            SuccessListener successListener = (SuccessListener) holder.listener;
            if (successListener != null) {
                successListener.onComplete((PendingTask) this.primary);
            }
        }
    }

    /**
     * Code 27. Runs a continuation that returns a further task, then chains the result to that
     * task. The ContinuationTask registers itself as the success, failure and cancel listener, so
     * its result completes when the returned task does.
     */
    private final void runContinuation() {
        ContinuationTask continuationTask = (ContinuationTask) this.secondary;
        PendingTask result = continuationTask.result;
        PendingTask task;
        try {
            task = (PendingTask) continuationTask.continuation.then((PendingTask) this.primary);
        } catch (RuntimeExecutionException e2) {
            // A RuntimeExecutionException that wraps an Exception is unwrapped, so the result
            // carries the original cause. A non-Exception cause, such as an Error, leaves the
            // wrapper itself as the exception.
            if (e2.getCause() instanceof Exception) {
                result.setException((Exception) e2.getCause());
            } else {
                result.setException(e2);
            }
            return;
        } catch (Exception e3) {
            result.setException(e3);
            return;
        }
        // The continuation must return a task. A null return becomes a NullPointerException
        // failure, so the result does not stay pending.
        if (task == null) {
            continuationTask.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        ListenerExecutor executor = ExecutorHolder.listenerExecutor;
        task.addSuccessListener(executor, continuationTask);
        task.addFailureListener(executor, continuationTask);
        task.addCanceledListener(executor, continuationTask);
    }

    /**
     * Code 26. Completes the result directly from the continuation's return value. A canceled
     * source task cancels the result without calling the continuation, and exceptions are
     * unwrapped the same way as in runContinuation.
     */
    private final void runTaskAndSetResult() {
        if (((PendingTask) this.primary).canceled) {
            ((ContinuationTask) this.secondary).result.setCanceled();
            return;
        }
        Object obj;
        try {
            obj = ((ContinuationTask) this.secondary).continuation.then((PendingTask) this.primary);
        } catch (RuntimeExecutionException e2) {
            if (e2.getCause() instanceof Exception) {
                ((ContinuationTask) this.secondary).result.setException((Exception) e2.getCause());
            } else {
                ((ContinuationTask) this.secondary).result.setException(e2);
            }
            return;
        } catch (Exception e3) {
            ((ContinuationTask) this.secondary).result.setException(e3);
            return;
        }
        ((ContinuationTask) this.secondary).result.setResult(obj);
    }

    /**
     * Code 25. Passes secondary, even when it is null, to the consumer held in primary.
     */
    private final void acceptValue() {
        ((ResultConsumer) this.primary).accept(this.secondary);
    }

    /**
     * Code 24. Forwards the typeface to the callback stored in the wrapper's x, and does nothing
     * when x is null.
     */
    private final void applyTypeface() {
        v_2 serviceWrapper = (v_2) this.primary;
        Typeface typeface = (Typeface) this.secondary;
        TypefaceCallback callback = (TypefaceCallback) serviceWrapper.x;
        if (callback != null) {
            callback.onTypefaceReady(typeface);
        }
    }

    /**
     * Code 23. Publishes the Item through the dispatcher. Code 21 does the same for a Notice, with
     * the operands in the opposite fields.
     */
    private final void dispatchEvent() {
        EventDispatcher eventPublisher = (EventDispatcher) this.primary;
        eventPublisher.dispatch((Item) this.secondary);
    }

    /**
     * Code 0 produces a descriptive string whose only appended field is the dialog holder. Every
     * other code uses Object's default toString.
     */
    @Override
    public String toString() {
        switch (this.taskType) {
            case 0:
                AppInfoRecord toStringHelper = new AppInfoRecord(DispatchRunnable.class.getSimpleName());
                DialogHolder holder = (DialogHolder) this.secondary;
                // The new field is linked after the current last field and then becomes the last
                // one, extending the helper's singly linked field chain.
                AppInfoRecordField field = new AppInfoRecordField(17, false);
                ((AppInfoRecordField) toStringHelper.lastField).next = field;
                toStringHelper.lastField = field;
                field.value = holder;
                return toStringHelper.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Dispatches on taskType. Each case ends the call after its own job, so no case falls through
     * into the next.
     */
    @Override
    public final void run() {
        switch (this.taskType) {
            // Code 0 waits for the trigger registration future. On failure, the holder handles the
            // cause and the method returns without touching the event manager. For an
            // ExecutionException that is the unwrapped cause; for RuntimeExceptions and Errors it
            // is the exception itself.
            case 0: {
                DialogHolder holder = (DialogHolder) this.secondary;
                ExecutableFuture future = (ExecutableFuture) this.primary;
                try {
                    CrossRateCalculator.awaitDone(future);
                } catch (ExecutionException e2) {
                    holder.handleFailure(e2.getCause());
                    return;
                } catch (RuntimeException | Error e3) {
                    holder.handleFailure(e3);
                    return;
                }
                // On success, the in-progress flag is cleared and the backoff is reset to 1 before
                // the next queued trigger is registered, so one success restores the starting
                // retry interval.
                EventManager eventManager = (EventManager) holder.owner;
                eventManager.checkOnWorkerThread();
                holder.markDone();
                eventManager.registrationInProgress = false;
                eventManager.registrationBackoff = 1;
                Logger2 logger = ((AppContext) eventManager.app).logger;
                AppContext.ensureAvailable(logger);
                logger.debug.f(((TriggerUri) holder.item).uri, "Successfully registered trigger URI");
                eventManager.registerNextTrigger();
                return;
            }
            // Code 1. Returns the app set ID, reusing the stored ID while it is fresh and
            // otherwise generating and persisting a new random UUID.
            case 1: {
                AppInfoRecord record = (AppInfoRecord) this.primary;
                CompletionSource completionSource = (CompletionSource) this.secondary;
                PendingTask task = completionSource.task;
                Context context = (Context) record.context;
                String string = AppInfoRecord.getStoragePrefs(context).getString("app_set_id", null);
                long lastUsed = AppInfoRecord.getStoragePrefs(context).getLong("app_set_id_last_used_time", -1L);
                // A stored last-used time of -1 (never used) gives an expiry of -1, so the check
                // below fails and a new ID is created. Otherwise the ID expires 33,696,000,000 ms
                // (390 days) after its last use. For example, an ID last used 10 days ago is
                // reused, and its last-used time is refreshed.
                long expiry = lastUsed != -1L ? 33696000000L + lastUsed : -1L;
                if (string != null && System.currentTimeMillis() <= expiry) {
                    try {
                        AppInfoRecord.updateLastUsedTime(context);
                    } catch (AppSetIdException e5) {
                        task.setException(e5);
                        return;
                    }
                } else {
                    string = UUID.randomUUID().toString();
                    try {
                        // commit() returns whether the write succeeded, so a failed write is
                        // detected. Either failed commit throws, the catch sets the exception on
                        // the task, and no result is delivered.
                        if (!context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE).edit().putString("app_set_id", string).commit()) {
                            String format4 = String.valueOf(context.getPackageName());
                            Log.e("AppSet", format4.length() != 0 ? "Failed to store app set ID generated for App ".concat(format4) : new String("Failed to store app set ID generated for App "));
                            throw new AppSetIdException("Failed to store the app set ID.");
                        }
                        AppInfoRecord.updateLastUsedTime(context);
                        SharedPreferences sharedPreferences = context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
                        long currentTimeMillis = System.currentTimeMillis();
                        if (!sharedPreferences.edit().putLong("app_set_id_creation_time", currentTimeMillis).commit()) {
                            String format5 = String.valueOf(context.getPackageName());
                            Log.e("AppSet", format5.length() != 0 ? "Failed to store app set ID creation time for App ".concat(format5) : new String("Failed to store app set ID creation time for App "));
                            throw new AppSetIdException("Failed to store the app set ID creation time.");
                        }
                    } catch (AppSetIdException e5) {
                        task.setException(e5);
                        return;
                    }
                }
                // Reached only when the ID was reused or fully stored, together with its times.
                completionSource.trySetResult(new ResultWrapper(string, 1));
                return;
            }
            // Code 2. The handle is removed and its state applied only if it is still in the list.
            // A handle already removed on another path is skipped, so the state is applied at most
            // once for each time the handle is listed.
            case 2: {
                ArrayList arrayList = (ArrayList) this.primary;
                s0_2 handle = (s0_2) this.secondary;
                if (arrayList.contains(handle)) {
                    arrayList.remove(handle);
                    Scheduler.applyState(handle.c.a0, handle.a);
                }
                return;
            }
            case 3:
                storeAdResponse();
                return;
            case 4:
                writeSignalCache();
                return;
            case 5: {
                // Code 5. Appends click signals to the clicked URL, then opens it through the URL
                // handler.
                ClickTracker tagJsInterface = (ClickTracker) this.primary;
                String url = (String) this.secondary;
                WebView webView = tagJsInterface.webView;
                Context context = tagJsInterface.context;
                Uri uri = Uri.parse(url);
                try {
                    qj jd = tj.jd;
                    // When the flag is on, a configured signal provider takes precedence over the
                    // default click signals. When the flag is off, or no provider is set,
                    // clickSignals appends them.
                    if ((Boolean) AdsSettings.INSTANCE.flags.getValue(jd)) {
                        no0 signalProvider = tagJsInterface.signalProvider;
                        if (signalProvider != null) {
                            uri = signalProvider.a(uri, context, webView, null);
                        } else {
                            uri = tagJsInterface.clickSignals.appendSignals(uri, context, webView, null);
                        }
                    } else {
                        uri = tagJsInterface.clickSignals.appendSignals(uri, context, webView, null);
                    }
                } catch (zzazi e7) {
                    // If appending fails, the failure is logged and reported. uri keeps the parsed
                    // original value, and that value is opened below.
                    Logger.warn("Failed to append the click signal to URL: ", e7);
                    AppGlobals.INSTANCE.exceptionReporter.report("TaggingLibraryJsInterface.recordClick", e7);
                }
                tagJsInterface.urlHandler.open(uri.toString(), null, null, null);
                return;
            }
            // Code 6. When FeatureFlags.shouldPost() is true, this same runnable is posted again
            // to the dispatcher's scheduler instead of firing now.
            case 6: {
                TaskDispatcher taskDispatcher = (TaskDispatcher) this.primary;
                taskDispatcher.verifyThread();
                if (FeatureFlags.shouldPost()) {
                    taskDispatcher.getScheduler().post(this);
                } else {
                    ThrottleState throttleState = (ThrottleState) this.secondary;
                    // scheduledAt is captured and cleared before firing. A fire that schedules
                    // again therefore records a fresh time, and a second run for the same schedule
                    // sees 0 and does nothing.
                    boolean z = throttleState.scheduledAt != 0L;
                    throttleState.scheduledAt = 0L;
                    if (z) {
                        throttleState.fire();
                    }
                }
                return;
            }
            // Code 7. On the worker thread, queries the install referrer service over Binder with
            // a bundle that carries the package name.
            case 7: {
                ReferrerData referrerData = (ReferrerData) this.secondary;
                AppContext appContext = referrerData.client.scion;
                ThreadChecker scheduler = appContext.scheduler;
                AppContext.ensureAvailable(scheduler);
                scheduler.checkOnWorkerThread();
                Bundle bundle = new Bundle();
                bundle.putString("package_name", referrerData.packageName);
                b0_2 referrerService = (b0_2) this.primary;
                try {
                    BaseProxy proxy = (z_2) referrerService;
                    Parcel parcel = proxy.obtainData();
                    y_2.b(parcel, bundle);
                    // transact with code 1 sends the parcel. The reply is parsed as a Bundle and
                    // recycled. A null response bundle and any exception are both logged as errors
                    // rather than propagated.
                    Parcel reply = proxy.transact(parcel, 1);
                    Bundle response = (Bundle) y_2.a(reply, Bundle.CREATOR);
                    reply.recycle();
                    if (response == null) {
                        Logger2 logger = appContext.logger;
                        AppContext.ensureAvailable(logger);
                        logger.error.e("Install Referrer Service returned a null response");
                    }
                } catch (Exception e8) {
                    Logger2 logger = appContext.logger;
                    AppContext.ensureAvailable(logger);
                    logger.error.f(e8.getMessage(), "Exception occurred while retrieving the Install Referrer");
                }
                ThreadChecker scheduler2 = appContext.scheduler;
                AppContext.ensureAvailable(scheduler2);
                scheduler2.checkOnWorkerThread();
                throw new IllegalStateException("Unexpected call on client side");
            }
            // Code 8. Starts the measurement app context on the worker thread. It creates and
            // initializes the components in a fixed order, fills in the app identity and applies
            // the consent defaults. It then either starts collection or logs why collection cannot
            // run.
            case 8: {
                ConsentState uninitialized = ConsentState.UNINITIALIZED;
                AppContext appContext2 = (AppContext) this.secondary;
                InitParams initParams = (InitParams) this.primary;
                ThreadChecker threadChecker = appContext2.scheduler;
                Logger2 logger2 = appContext2.logger;
                SettingsStore settings = appContext2.settings;
                Utils utils = appContext2.utils;
                AppContext.ensureAvailable(threadChecker);
                threadChecker.checkOnWorkerThread();
                MeasurementConfig config = appContext2.config;
                ((AppContext) config.app).getClass();
                // Each component is created and assigned before later steps read it through
                // appContext2. The metadata holder takes the init origin, plus the parcel params'
                // w value when those params exist, or 0 otherwise.
                EventRegistry registryVar = new EventRegistry(appContext2);
                registryVar.start();
                appContext2.eventRegistry = registryVar;
                com.google.android.gms.internal.measurement.s0_2 parcelParams = initParams.parcelParams;
                long parcelVersion = parcelParams == null ? 0L : parcelParams.w;
                AppMetadataHolder eaVar = new AppMetadataHolder(appContext2, initParams.origin, parcelVersion);
                eaVar.initialize();
                appContext2.appMetadata = eaVar;
                AppStateTracker appStateTracker = new AppStateTracker(appContext2);
                appStateTracker.initialize();
                appContext2.appState = appStateTracker;
                ServiceConnector connector = new ServiceConnector(appContext2);
                connector.initialize();
                appContext2.serviceConnector = connector;
                // Each of the four components initialized inline below throws
                // IllegalStateException if it was already initialized, and otherwise increments
                // initializedComponents. That counter is compared with expectedComponents once all
                // of them are done.
                boolean utilsInitialized = utils.initialized;
                AppContext utilsApp = (AppContext) utils.app;
                if (utilsInitialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                utils.checkOnWorkerThread();
                Random secureRandom = new SecureRandom();
                long randomId = secureRandom.nextLong();
                // A zero value is drawn again once. If the second draw is also zero, that zero is
                // kept and only a warning is logged.
                if (randomId == 0L) {
                    randomId = secureRandom.nextLong();
                    if (randomId == 0L) {
                        Logger2 logger4 = ((AppContext) utils.app).logger;
                        AppContext.ensureAvailable(logger4);
                        logger4.warning.e("Utils falling back to Random for random id");
                    }
                }
                utils.randomSeed.set(randomId);
                utilsApp.initializedComponents.incrementAndGet();
                utils.initialized = true;
                if (settings.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                // has_been_opened is read before it is set, so hasBeenOpened is false only on the
                // first start with these preferences and true on every later start.
                settings.prefs = ((AppContext) settings.app).context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
                settings.hasBeenOpened = settings.prefs.getBoolean("has_been_opened", false);
                if (!settings.hasBeenOpened) {
                    SharedPreferences.Editor edit = settings.prefs.edit();
                    edit.putBoolean("has_been_opened", true);
                    edit.apply();
                }
                // Math.max clamps a negative monitor interval flag to 0.
                settings.healthMonitor = new gp(settings, Math.max(0L, ((Long) Flags.MONITOR_INTERVAL.value(null)).longValue()));
                ((AppContext) settings.app).initializedComponents.incrementAndGet();
                settings.initialized = true;
                AppMetadataHolder holder = appContext2.appMetadata;
                if (holder.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                AppContext appContextVar = (AppContext) holder.app;
                Logger2 logger6 = appContextVar.logger;
                AppContext.ensureAvailable(logger6);
                logger6.verbose.g(holder.sdkVersion, holder.dynamiteVersion, "sdkVersion bundled with app, dynamiteVersion");
                Context context2 = appContextVar.context;
                String packageName = context2.getPackageName();
                PackageManager packageManager = context2.getPackageManager();
                String installerPackage = "unknown";
                String versionName = "Unknown";
                String appName;
                int versionCode;
                // The identity falls back to Unknown values and Integer.MIN_VALUE for the version
                // code when the package manager is missing, the package info is null, or the
                // package is not found.
                if (packageManager != null) {
                    try {
                        installerPackage = packageManager.getInstallerPackageName(packageName);
                    } catch (IllegalArgumentException e9) {
                        AppContext.ensureAvailable(logger6);
                        logger6.error.f(Logger2.safeAppId(packageName), "Error retrieving app installer package name. appId");
                    }
                    // A null installer becomes manual_install, and one particular installer
                    // package name is stored as an empty string. Any other name is kept as it is.
                    if (installerPackage == null) {
                        installerPackage = "manual_install";
                    } else if ("com.android.vending".equals(installerPackage)) {
                        installerPackage = "";
                    }
                    appName = "Unknown";
                    try {
                        PackageInfo packageInfo = packageManager.getPackageInfo(context2.getPackageName(), 0);
                        if (packageInfo != null) {
                            CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                            if (!TextUtils.isEmpty(applicationLabel)) {
                                appName = applicationLabel.toString();
                            } else {
                                appName = "Unknown";
                            }
                            versionName = packageInfo.versionName;
                            versionCode = packageInfo.versionCode;
                        } else {
                            appName = "Unknown";
                            versionName = "Unknown";
                            versionCode = Integer.MIN_VALUE;
                        }
                    } catch (PackageManager.NameNotFoundException e10) {
                        AppContext.ensureAvailable(logger6);
                        logger6.error.g(Logger2.safeAppId(packageName), appName, "Error retrieving package info. appId, appName");
                        versionCode = Integer.MIN_VALUE;
                    }
                } else {
                    AppContext.ensureAvailable(logger6);
                    logger6.error.f(Logger2.safeAppId(packageName), "PackageManager is null, app identity information might be inaccurate. appId");
                    appName = "Unknown";
                    versionName = "Unknown";
                    versionCode = Integer.MIN_VALUE;
                }
                holder.packageName = packageName;
                holder.installerPackage = installerPackage;
                holder.versionName = versionName;
                holder.versionCode = versionCode;
                holder.appName = appName;
                holder.gmpVersion = 0L;
                int measurementState = appContextVar.getMeasurementState();
                // Only state 0 logs collection as enabled. States 1, 3, 4, 6, 7 and 8 each log
                // their own reason. Any other value, for example 2 or 5, logs a generic disabled
                // message plus an internal error.
                if (measurementState != 0) {
                    if (measurementState == 1) {
                        AppContext.ensureAvailable(logger6);
                        logger6.info.e("App measurement deactivated via the manifest");
                    } else if (measurementState != 3) {
                        if (measurementState == 4) {
                            AppContext.ensureAvailable(logger6);
                            logger6.info.e("App measurement disabled via the manifest");
                        } else if (measurementState != 6) {
                            if (measurementState != 7) {
                                if (measurementState != 8) {
                                    AppContext.ensureAvailable(logger6);
                                    logger6.info.e("App measurement disabled");
                                    AppContext.ensureAvailable(logger6);
                                    logger6.internalError.e("Invalid scion state in identity");
                                } else {
                                    AppContext.ensureAvailable(logger6);
                                    logger6.info.e("App measurement disabled due to denied storage consent");
                                }
                            } else {
                                AppContext.ensureAvailable(logger6);
                                logger6.info.e("App measurement disabled via the global data collection setting");
                            }
                        } else {
                            AppContext.ensureAvailable(logger6);
                            logger6.notice.e("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
                        }
                    } else {
                        AppContext.ensureAvailable(logger6);
                        logger6.info.e("App measurement disabled by setAnalyticsCollectionEnabled(false)");
                    }
                } else {
                    AppContext.ensureAvailable(logger6);
                    logger6.verbose.e("App measurement collection enabled");
                }
                holder.googleAppId = "";
                try {
                    // The app id stays empty when resolution returns an empty value or throws
                    // IllegalStateException. The enabled message is logged only for state 0.
                    String resolvedAppId = GoogleAppIdProvider.resolve(context2, appContextVar.customAppId);
                    holder.googleAppId = !TextUtils.isEmpty(resolvedAppId) ? resolvedAppId : "";
                    if (measurementState == 0) {
                        AppContext.ensureAvailable(logger6);
                        logger6.verbose.g(holder.packageName, holder.googleAppId, "App measurement enabled for app package, google app id");
                    }
                } catch (IllegalStateException e11) {
                    AppContext.ensureAvailable(logger6);
                    logger6.error.g(Logger2.safeAppId(packageName), e11, "Fetching Google App Id failed with exception. appId");
                }
                List list = null;
                holder.safelistedEvents = null;
                MeasurementConfig gVar = appContextVar.config;
                AppContext appContext3 = (AppContext) gVar.app;
                // The safelist is read through an integer resource id stored in the manifest
                // metadata. A missing bundle, a missing key or a missing resource all leave the
                // list null.
                Checks.checkNotEmpty("analytics.safelisted_events");
                BaseBundle bundle2 = gVar.getMetadata();
                Integer num;
                if (bundle2 == null) {
                    Logger2 logger7 = appContext3.logger;
                    AppContext.ensureAvailable(logger7);
                    logger7.error.e("Failed to load metadata: Metadata bundle is null");
                    num = null;
                } else if (bundle2.containsKey("analytics.safelisted_events")) {
                    num = bundle2.getInt("analytics.safelisted_events");
                } else {
                    num = null;
                }
                if (num != null) {
                    try {
                        String[] stringArray = appContext3.context.getResources().getStringArray(num);
                        if (stringArray != null) {
                            list = Arrays.asList(stringArray);
                        }
                    } catch (Resources.NotFoundException e12) {
                        Logger2 logger8 = appContext3.logger;
                        AppContext.ensureAvailable(logger8);
                        logger8.error.f(e12, "Failed to load string array from metadata: resource not found");
                    }
                }
                // A null list stays null. An empty list, or any name that fails isValidName,
                // rejects the whole list, so safelistedEvents is left null rather than partly
                // filled.
                boolean keepList = true;
                if (list != null) {
                    if (list.isEmpty()) {
                        AppContext.ensureAvailable(logger6);
                        logger6.notice.e("Safelisted event list is empty. Ignoring");
                        keepList = false;
                    } else {
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            String str8 = (String) it.next();
                            Utils a = appContextVar.utils;
                            AppContext.ensureReady(a);
                            if (!a.isValidName("safelisted event", str8)) {
                                keepList = false;
                                break;
                            }
                        }
                    }
                }
                if (keepList) {
                    holder.safelistedEvents = list;
                }
                // contextFlag is 1 only when a package manager exists and isSpecialContext reports
                // true.
                if (packageManager != null) {
                    holder.contextFlag = CrossRateCalculator.isSpecialContext(context2) ? 1 : 0;
                } else {
                    holder.contextFlag = 0;
                }
                ((AppContext) holder.app).initializedComponents.incrementAndGet();
                holder.initialized = true;
                JobSchedulerHelper bVar = new JobSchedulerHelper(appContext2);
                bVar.initialize();
                appContext2.jobHelper = bVar;
                if (bVar.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                // Looks up the platform JobScheduler through getSystemService.
                bVar.jobScheduler = (JobScheduler) ((AppContext) bVar.app).context.getSystemService("jobscheduler");
                ((AppContext) bVar.app).initializedComponents.incrementAndGet();
                bVar.initialized = true;
                AppContext.ensureAvailable(logger2);
                mq debugLog = logger2.debug;
                mq infoLog = logger2.info;
                mq verboseLog = logger2.verbose;
                mq errorLog = logger2.error;
                config.getVersion();
                infoLog.f(133005L, "App measurement initialized, version");
                AppContext.ensureAvailable(logger2);
                infoLog.e("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                String strT = eaVar.getAppPackage();
                // The hint printed depends on whether this package is already the configured debug
                // app. The enable hint includes the package name.
                if (utils.isDebugApp(strT, config.debugApp)) {
                    AppContext.ensureAvailable(logger2);
                    infoLog.e("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                } else {
                    AppContext.ensureAvailable(logger2);
                    infoLog.e("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app ".concat(String.valueOf(strT)));
                }
                AppContext.ensureAvailable(logger2);
                debugLog.e("Debug-level message logging enabled");
                int i4 = appContext2.expectedComponents;
                AtomicInteger n2 = appContext2.initializedComponents;
                // A mismatch in the component count is only logged. Startup continues, and started
                // is set either way.
                if (i4 != n2.get()) {
                    AppContext.ensureAvailable(logger2);
                    errorLog.g(appContext2.expectedComponents, n2.get(), "Not all components initialized");
                }
                appContext2.started = true;
                long j4 = appContext2.startTime;
                ConsentType cVar2 = ConsentType.ANALYTICS_STORAGE;
                EventManager eVar2 = appContext2.eventManager;
                ThreadChecker dVar3 = appContext2.scheduler;
                AppContext.ensureAvailable(dVar3);
                dVar3.checkOnWorkerThread();
                AppContext.ensureNotNull(appContext2.jobHelper);
                // A scheduling state of 2 causes the receiver to be registered and an upload job
                // to be scheduled after UPLOAD_JOB_DELAY, even when trigger URIs are off.
                int iS = appContext2.jobHelper.getSchedulingState();
                j8_2.a();
                boolean zX = config.isFlagEnabled(null, Flags.TRIGGER_URIS);
                boolean uploadPending = iS == 2;
                boolean triggersSupported = false;
                if (zX) {
                    utils.checkOnWorkerThread();
                    triggersSupported = utils.getTriggerSupport() == 1L;
                }
                // The receiver for the triggers-available and batches-available actions is
                // registered when the TRIGGER_URIS flag is on and trigger support is reported as
                // 1, or when the scheduling state is 2.
                if (triggersSupported || uploadPending) {
                    utils.checkOnWorkerThread();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                    intentFilter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE");
                    me receiver = new me(utilsApp);
                    ReceiverCompat.registerReceiver(utilsApp.context, receiver, intentFilter, 2);
                    Logger2 receiverLogger = utilsApp.logger;
                    AppContext.ensureAvailable(receiverLogger);
                    receiverLogger.debug.e("Registered app receiver");
                    if (uploadPending) {
                        AppContext.ensureNotNull(appContext2.jobHelper);
                        appContext2.jobHelper.scheduleUpload((Long) Flags.UPLOAD_JOB_DELAY.value(null));
                    }
                }
                s6_2 appInstanceId = settings.appInstanceId;
                ConsentPolicy consentPolicy = settings.getConsentPolicy();
                int i5 = consentPolicy.source;
                ConsentState b3 = config.getConsentDefault("google_analytics_default_allow_ad_storage", false);
                ConsentState b4 = config.getConsentDefault("google_analytics_default_allow_analytics_storage", false);
                ConsentPolicy consentPolicy2;
                // If either manifest storage default is set, they form a policy with source -10,
                // provided canOverride allows it over the stored consent_source (100 when absent).
                // Otherwise, with a GMP app id and a stored source of 0, 10, 30 or 40, an empty
                // policy with source -10 is applied. In both fallback paths, the stored policy
                // becomes the initial consent.
                if ((b3 != uninitialized || b4 != uninitialized) && ConsentPolicy.canOverride(-10, settings.getPrefs().getInt("consent_source", 100))) {
                    EnumMap<ConsentType, ConsentState> enumMap = new EnumMap<>(ConsentType.class);
                    enumMap.put(ConsentType.AD_STORAGE, b3);
                    enumMap.put(cVar2, b4);
                    consentPolicy2 = new ConsentPolicy(enumMap, -10);
                } else if (!TextUtils.isEmpty(appContext2.getMetadataHolder().getGmpAppId())) {
                    if (i5 == 0 || i5 == 30 || i5 == 10 || i5 == 40) {
                        AppContext.ensureInitialized(eVar2);
                        eVar2.applyConsent(new ConsentPolicy(-10), false);
                    }
                    consentPolicy2 = null;
                } else {
                    consentPolicy2 = null;
                }
                // A policy built from the manifest is applied before it becomes the initial
                // consent.
                if (consentPolicy2 != null) {
                    AppContext.ensureInitialized(eVar2);
                    eVar2.applyConsent(consentPolicy2, true);
                } else {
                    consentPolicy2 = consentPolicy;
                }
                AppContext.ensureInitialized(eVar2);
                AppContext eventApp = (AppContext) eVar2.app;
                eVar2.setInitialConsent(consentPolicy2);
                settings.checkOnWorkerThread();
                // The stored DMA source decides which default may apply. First choice is the
                // manifest ad-user-data default, if canOverride(-10, stored) allows it. Next, with
                // a GMP app id and a stored source of 0 or 30, empty settings with source -10.
                // Last, without an app id, the parcel's bundle at source 30, if it holds at least
                // one initialized state.
                int i6 = ConsentSettings.fromString(settings.getPrefs().getString("dma_consent_settings", null)).source;
                ConsentState b5 = config.getConsentDefault("google_analytics_default_allow_ad_personalization_signals", true);
                // The ad personalization default is only logged here; no consent is set from it in
                // this block.
                if (b5 != uninitialized) {
                    AppContext.ensureAvailable(logger2);
                    verboseLog.f(b5, "Default ad personalization consent from Manifest");
                }
                ConsentState b6 = config.getConsentDefault("google_analytics_default_allow_ad_user_data", true);
                if (b6 != uninitialized && ConsentPolicy.canOverride(-10, i6)) {
                    AppContext.ensureInitialized(eVar2);
                    EnumMap<ConsentType, ConsentState> enumMap2 = new EnumMap<>(ConsentType.class);
                    enumMap2.put(ConsentType.AD_USER_DATA, b6);
                    eVar2.setDmaConsent(new ConsentSettings(enumMap2, -10, null, null), true);
                } else if (!TextUtils.isEmpty(appContext2.getMetadataHolder().getGmpAppId()) && (i6 == 0 || i6 == 30)) {
                    AppContext.ensureInitialized(eVar2);
                    eVar2.setDmaConsent(new ConsentSettings((Boolean) null, -10, (Boolean) null, (String) null), true);
                } else if (TextUtils.isEmpty(appContext2.getMetadataHolder().getGmpAppId()) && parcelParams != null) {
                    Bundle jV = parcelParams.z;
                    if (jV != null && ConsentPolicy.canOverride(30, i6)) {
                        ConsentSettings consentSettingsC = ConsentSettings.fromBundle(30, jV);
                        boolean hasDefault = false;
                        for (Object state : consentSettingsC.states.values()) {
                            if ((ConsentState) state != uninitialized) {
                                hasDefault = true;
                                break;
                            }
                        }
                        if (hasDefault) {
                            AppContext.ensureInitialized(eVar2);
                            eVar2.setDmaConsent(consentSettingsC, true);
                        }
                    }
                }
                Boolean bool2 = config.getMetadataBoolean("google_analytics_tcf_data_enabled");
                // TCF handling is on unless the metadata flag is explicitly false. The listener
                // and its delayed task are created only when no listener exists yet.
                if (bool2 == null || bool2) {
                    AppContext.ensureAvailable(logger2);
                    debugLog.e("TCF client enabled.");
                    AppContext.ensureInitialized(eVar2);
                    eVar2.checkOnWorkerThread();
                    Logger2 eventLogger = eventApp.logger;
                    AppContext.ensureAvailable(eventLogger);
                    eventLogger.debug.e("Register tcfPrefChangeListener.");
                    if (eVar2.tcfListener == null) {
                        eVar2.tcfTask = new DelayedTask(eVar2, eventApp, 2);
                        eVar2.tcfListener = new PrefChangeListener(eVar2);
                    }
                    SettingsStore dVar5 = eventApp.settings;
                    AppContext.ensureReady(dVar5);
                    dVar5.getDefaultPrefs().registerOnSharedPreferenceChangeListener(eVar2.tcfListener);
                    AppContext.ensureInitialized(eVar2);
                    eVar2.updateTcfData();
                }
                LazyLongPref dVar6 = settings.firstOpenTime;
                // The first open time is written only while it is still 0, and it uses this
                // context's start time.
                if (dVar6.get() == 0L) {
                    AppContext.ensureAvailable(logger2);
                    verboseLog.f(j4, "Persisting first open");
                    dVar6.set(j4);
                }
                AppContext.ensureInitialized(eVar2);
                DelegatingHandler t = eVar2.consentHandler;
                // The stale state preference is cleared with null only when the handler is active
                // and reports that it needs a reset.
                if (t.isActive() && t.needsReset()) {
                    SettingsStore dVar7 = ((AppContext) t.owner).settings;
                    AppContext.ensureReady(dVar7);
                    dVar7.staleStatePref.update(null);
                }
                // When the context is not enabled, setup problems are logged only if collection is
                // enabled. Receiver and service registration are checked only when there are no
                // restrictions and the upload check is not skipped.
                if (!appContext2.isEnabled()) {
                    if (appContext2.isCollectionEnabled()) {
                        if (!utils.hasPermission("android.permission.INTERNET")) {
                            AppContext.ensureAvailable(logger2);
                            errorLog.e("App is missing INTERNET permission");
                        }
                        if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                            AppContext.ensureAvailable(logger2);
                            errorLog.e("App is missing ACCESS_NETWORK_STATE permission");
                        }
                        Context context4 = appContext2.context;
                        if (!EmojiHolder.getEmojiCompat(context4).hasRestrictions() && !config.isUploadCheckSkipped()) {
                            if (!Utils.isReceiverEnabled(context4)) {
                                AppContext.ensureAvailable(logger2);
                                errorLog.e("AppMeasurementReceiver not registered/enabled");
                            }
                            if (!Utils.isServiceEnabled(context4)) {
                                AppContext.ensureAvailable(logger2);
                                errorLog.e("AppMeasurementService not registered/enabled");
                            }
                        }
                        AppContext.ensureAvailable(logger2);
                        errorLog.e("Uploading is not possible. App measurement disabled");
                    }
                } else {
                    if (!TextUtils.isEmpty(appContext2.getMetadataHolder().getGmpAppId())) {
                        String strU = appContext2.getMetadataHolder().getGmpAppId();
                        settings.checkOnWorkerThread();
                        // The value read here is the GMP app id saved at the end of this block on
                        // an earlier start, so a different current id means the id has changed.
                        String string2 = settings.getPrefs().getString("", null);
                        boolean empty = TextUtils.isEmpty(strU);
                        boolean empty1 = TextUtils.isEmpty(string2);
                        if (!empty && !empty1) {
                            Checks.checkNotNull(strU);
                            if (!strU.equals(string2)) {
                                AppContext.ensureAvailable(logger2);
                                infoLog.e("Rechecking which service to use due to a GMP App Id change");
                                settings.checkOnWorkerThread();
                                settings.checkOnWorkerThread();
                                Boolean bool3;
                                if (settings.getPrefs().contains("measurement_enabled")) {
                                    bool3 = settings.getPrefs().getBoolean("measurement_enabled", true);
                                } else {
                                    bool3 = null;
                                }
                                SharedPreferences.Editor editor = settings.getPrefs().edit();
                                // Clearing wipes every setting, so measurement_enabled is read
                                // first and written back if it existed. Then local storage is
                                // reset, the service is reconnected, and the first open time is
                                // set to the start time.
                                editor.clear();
                                editor.apply();
                                if (bool3 != null) {
                                    settings.checkOnWorkerThread();
                                    SharedPreferences.Editor editor2 = settings.getPrefs().edit();
                                    editor2.putBoolean("measurement_enabled", bool3);
                                    editor2.apply();
                                }
                                appContext2.getLocalStore().reset();
                                appContext2.serviceConnector.disconnect();
                                appContext2.serviceConnector.connect();
                                dVar6.set(j4);
                                appInstanceId.d(null);
                            }
                        }
                        String gmpAppId = appContext2.getMetadataHolder().getGmpAppId();
                        settings.checkOnWorkerThread();
                        SharedPreferences.Editor editor3 = settings.getPrefs().edit();
                        editor3.putString("", gmpAppId);
                        editor3.apply();
                    }
                    // Without analytics storage consent, the cached app instance id is cleared
                    // before it is copied to the event manager.
                    if (!settings.getConsentPolicy().isGranted(cVar2)) {
                        appInstanceId.d(null);
                    }
                    AppContext.ensureInitialized(eVar2);
                    String cachedId = appInstanceId.b();
                    eVar2.cachedAppInstanceId.set(cachedId);
                    try {
                        // Loading the remote config class by name tests whether it is present. If
                        // it is absent, any stored feature rollouts are cleared and a warning is
                        // logged.
                        utilsApp.context.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                    } catch (ClassNotFoundException e13) {
                        s6_2 featureRollouts = settings.featureRollouts;
                        if (!TextUtils.isEmpty(featureRollouts.b())) {
                            AppContext.ensureAvailable(logger2);
                            logger2.warning.e("Remote config removed with active feature rollouts");
                            featureRollouts.d(null);
                        }
                    }
                    if (!TextUtils.isEmpty(appContext2.getMetadataHolder().getGmpAppId())) {
                        boolean b7 = appContext2.isCollectionEnabled();
                        SharedPreferences sharedPreferences3 = settings.prefs;
                        // Deferred collection is set to the opposite of the collection-enabled
                        // flag, but only when no stored value and no config override exist.
                        if ((sharedPreferences3 == null || !sharedPreferences3.contains("deferred_analytics_collection")) && !config.hasDeferredCollectionOverride()) {
                            settings.setDeferredCollection(!b7);
                        }
                        if (b7) {
                            AppContext.ensureInitialized(eVar2);
                            // Collection starts only when it is enabled. The stats restart, the
                            // app instance id request and the consent diagnostics run whenever a
                            // GMP app id exists.
                            eVar2.startCollection();
                        }
                        StatsTracker statsTracker = appContext2.statsTracker;
                        AppContext.ensureInitialized(statsTracker);
                        statsTracker.activityMonitor.restart();
                        appContext2.getServiceConnector().requestAppInstanceId(new AtomicReference<>());
                        appContext2.getServiceConnector().sendConsentDiagnostics(settings.consentDiagnostics.read());
                    }
                }
                j8_2.a();
                if (config.isFlagEnabled(null, Flags.TRIGGER_URIS)) {
                    utils.checkOnWorkerThread();
                    if (utils.getTriggerSupport() == 1L) {
                        // The delay before fetching trigger URIs is the boot delay plus random
                        // jitter below 5000 ms, minus the uptime, with a floor of 500 ms. For
                        // example, a 90 s boot delay with jitter 1200 and uptime 60000 ms gives
                        // 90000 + 1200 - 60000 = 31200 ms. Once uptime passes that sum, the delay
                        // is 500.
                        long bootDelaySeconds = ((Integer) Flags.BOOT_DELAY_SECONDS.value(null)).intValue();
                        int iNextInt = new Random().nextInt(5000);
                        appContext2.clock.getClass();
                        long jElapsedRealtime = Math.max(500L, bootDelaySeconds * 1000L + iNextInt - SystemClock.elapsedRealtime());
                        if (jElapsedRealtime > 500L) {
                            AppContext.ensureAvailable(logger2);
                            verboseLog.f(jElapsedRealtime, "Waiting to fetch trigger URIs until some time after boot. Delay in millis");
                        }
                        AppContext.ensureInitialized(eVar2);
                        eVar2.checkOnWorkerThread();
                        // The fetch task is created once and rescheduled with the new delay on
                        // each start.
                        if (eVar2.triggerFetchTask == null) {
                            eVar2.triggerFetchTask = new DelayedTask(eVar2, eventApp, 0);
                        }
                        eVar2.triggerFetchTask.schedule(jElapsedRealtime);
                    }
                }
                // Stored last, so the flag is set only if every earlier step finished without
                // throwing.
                settings.initializedPref.store(true);
                return;
            }
            // Code 9. A conditional user property with a null value is cleared, and any other is
            // set. Both paths need app metadata for the package and do nothing when none is found.
            case 9: {
                TaskQueue queue = ((TaskHolder) this.secondary).queue;
                queue.ensureStarted();
                ConditionalUserProperty property = (ConditionalUserProperty) this.primary;
                if (property.userProperty.getValue() == null) {
                    queue.getClass();
                    String packageName = property.packageName;
                    Checks.checkNotNull(packageName);
                    AppMetadata metadata = queue.getAppMetadata(packageName);
                    if (metadata != null) {
                        queue.clearConditionalProperty(property, metadata);
                    }
                } else {
                    queue.getClass();
                    String packageName = property.packageName;
                    Checks.checkNotNull(packageName);
                    AppMetadata metadata2 = queue.getAppMetadata(packageName);
                    if (metadata2 != null) {
                        queue.setConditionalProperty(property, metadata2);
                    }
                }
                return;
            }
            // Code 10. Returns the current session id to the callback. The id is null unless
            // analytics storage is granted, the session has not timed out at the current time, and
            // the stored id is nonzero.
            case 10: {
                l0_2 callback = (l0_2) this.primary;
                ScionComponent component = (EventManager) this.secondary;
                AppContext appContext5 = (AppContext) component.app;
                AppContext appContext6 = (AppContext) component.app;
                StatsTracker statsTracker = appContext5.statsTracker;
                AppContext.ensureInitialized(statsTracker);
                AppContext appContext7 = (AppContext) statsTracker.app;
                SettingsStore settings = appContext7.settings;
                AppContext.ensureReady(settings);
                Long sessionId;
                if (!settings.getConsentPolicy().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    Logger2 logger = appContext7.logger;
                    AppContext.ensureAvailable(logger);
                    logger.notice.e("Analytics storage consent denied; will not get session id");
                    sessionId = null;
                } else {
                    AppContext.ensureReady(settings);
                    LazyLongPref sessionPref = settings.sessionId;
                    appContext7.clock.getClass();
                    if (!settings.hasSessionTimedOut(System.currentTimeMillis()) && sessionPref.get() != 0L) {
                        sessionId = sessionPref.get();
                    } else {
                        sessionId = null;
                    }
                }
                if (sessionId != null) {
                    Utils utils = appContext6.utils;
                    AppContext.ensureReady(utils);
                    utils.sendLong(callback, sessionId);
                } else {
                    try {
                        // A null result goes straight to the callback. A RemoteException from that
                        // call is logged, not rethrown.
                        callback.y1(null);
                    } catch (RemoteException e4) {
                        Logger2 logger = appContext6.logger;
                        AppContext.ensureAvailable(logger);
                        logger.error.f(e4, "getSessionId failed with exception");
                    }
                }
                return;
            }
            // Code 11 applies the Boolean in primary as the measurement-enabled setting.
            case 11:
                ((EventManager) this.secondary).setMeasurementEnabled((Boolean) this.primary, true);
                return;
            case 12:
                applyDmaConsent();
                return;
            // Code 13 installs an event interceptor. A first interceptor may be set, and the same
            // instance may be set again, but replacing a different existing interceptor fails
            // checkState.
            case 13: {
                EventManager eventManager = ((AppMeasurementDynamiteService) this.secondary).w.eventManager;
                AppContext.ensureInitialized(eventManager);
                DialogHolder interceptor = (DialogHolder) this.primary;
                eventManager.checkOnWorkerThread();
                eventManager.checkInitialized();
                DialogHolder current = eventManager.eventInterceptor;
                if (interceptor != current) {
                    Checks.checkState("EventInterceptor already set.", current == null);
                }
                eventManager.eventInterceptor = interceptor;
                return;
            }
            case 14:
                registerTriggers();
                return;
            case 15: {
                AppContext appContext = (AppContext) ((EventManager) this.primary).app;
                AppMetadataHolder metadataHolder = appContext.getMetadataHolder();
                String data = (String) this.secondary;
                String current = metadataHolder.externalId;
                // The cached metadata is reset only when a previous non-null id differs from the
                // new one. Going from null to a value, or setting the same id again, does not
                // reset it.
                boolean changed = current != null && !current.equals(data);
                metadataHolder.externalId = data;
                if (changed) {
                    appContext.getMetadataHolder().resetCachedData();
                }
                return;
            }
            case 16:
                sendCurrentScreen();
                return;
            // Code 17 forwards the disconnected component name to the connector.
            case 17:
                ((ServiceConnection) this.secondary).connector.onDisconnected((ComponentName) this.primary);
                return;
            case 18:
                resetAndSchedule();
                return;
            case 19:
                addPendingTask();
                return;
            case 20:
                onJobFinished();
                return;
            case 21:
                ((EventDispatcher) this.secondary).dispatch((Notice) this.primary);
                return;
            case 22:
                scheduleWork();
                return;
            case 23:
                dispatchEvent();
                return;
            case 24:
                applyTypeface();
                return;
            case 25:
                acceptValue();
                return;
            case 26:
                runTaskAndSetResult();
                return;
            case 27:
                runContinuation();
                return;
            case 28:
                notifyCompletion();
                return;
            // Any code other than 0 to 28 calls the failure listener with the task's exception
            // while holding the holder's lock. checkNotNull requires that the task actually
            // failed.
            default:
                synchronized (((ListenerHolder) this.secondary).lock) {
                    FailureListener failureListener = (FailureListener) ((ListenerHolder) this.secondary).listener;
                    if (failureListener != null) {
                        Exception excF = ((PendingTask) this.primary).getException();
                        Checks.checkNotNull(excF);
                        failureListener.onFailure(excF);
                    }
                }
                return;
        }
    }
}
