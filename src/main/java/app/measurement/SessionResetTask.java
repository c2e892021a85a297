/*
 * Performs EventManager session work selected by kind. The reset path runs in a fixed order: it
 * restarts the stats timer, flushes the executor, clears stored session and clear-tracking
 * settings, and posts a ClearTask through the service connector. It then flushes the session
 * tracker and records the enabled state on the owner.
 */
package app.measurement;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.f5_2;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class SessionResetTask implements Runnable {
    public final long timestamp;
    public final EventManager owner;
    public final int kind;

    public SessionResetTask(EventManager eventManager, long timestamp, int kind) {
        this.kind = kind;
        // Both branches store the same values, and requireNonNull makes a null EventManager fail
        // at construction rather than when the task runs.
        switch (kind) {
            case 1:
                this.timestamp = timestamp;
                this.owner = Objects.requireNonNull(eventManager);
                break;
            default:
                this.timestamp = timestamp;
                this.owner = Objects.requireNonNull(eventManager);
                break;
        }
    }

    @Override
    public final void run() {
        // Kind 0 stores the session timeout; any other kind resets the analytics data.
        switch (this.kind) {
            case 0:
                AppContext context = (AppContext) this.owner.handler;
                SettingsStore settings1 = context.settings;
                AppContext.requireSettings(settings1);
                SessionTimeoutPref timeoutPref = settings1.timeoutPref;
                long timestamp = this.timestamp;
                timeoutPref.set(timestamp);
                Logger2 logger2 = context.logger;
                AppContext.requireLogger(logger2);
                logger2.infoLog.logWithValue(timestamp, "Session timeout duration set");
                break;
            default:
                EventManager owner = this.owner;
                // Both checks run before any state is touched.
                owner.checkMainThread();
                owner.checkInitialized();
                AppContext context2 = (AppContext) owner.handler;

                Logger2 logger = context2.logger;
                AppContext.requireLogger(logger);
                logger.infoLog.log("Resetting analytics data (FE)");

                StatsTracker statsTracker = context2.statsTracker;
                AppContext.requireStats(statsTracker);
                statsTracker.checkMainThread();
                f5_2 timerStats = statsTracker.timer;
                ((CounterState) timerStats.y).reset();
                ((AppContext) ((StatsTracker) timerStats.z).handler).clock.getClass();
                long l = SystemClock.elapsedRealtime();
                // Both timer fields get the same reading, so 5000 ms since boot sets each to 5000.
                timerStats.x = l;
                timerStats.w = l;

                context2.getExecutor().flush();

                // enabled is the inverse of isSetupComplete. With setup complete it is false, and
                // it reaches setFlag only when config.isEnabled() is false, but it always reaches
                // owner.enabled.
                boolean enabled = !context2.isSetupComplete();

                SettingsStore settings = context2.settings;
                AppContext.requireSettings(settings);
                // On this path the timestamp goes to sessionTimeout, not timeoutPref.
                settings.sessionTimeout.set(this.timestamp);

                AppContext ctx2 = (AppContext) settings.handler;
                SettingsStore settings2 = ctx2.settings;
                AppContext.requireSettings(settings2);
                // lastId is read through the settings of the settings' own AppContext and cleared
                // only when non-empty.
                if (!TextUtils.isEmpty(settings2.lastId.get())) {
                    settings.lastId.set(null);
                }
                settings.lastCount.set(0L);
                settings.lastEvent.set(0L);
                if (!ctx2.config.isEnabled()) {
                    settings.setFlag(enabled);
                }

                settings.lastClear.set(null);
                settings.lastClearTime.set(0L);
                settings.clearTask.reset(null);

                ServiceConnector connector = context2.getConnector();
                connector.ensureThread();
                connector.checkInitialized();
                // Metadata is taken before pending work is flushed and the task runner drained,
                // and the ClearTask posted afterwards carries it.
                AppMetadata metadata = connector.getMetadata(false);
                connector.flushPending();
                ((AppContext) connector.handler).getTaskRunner().drain();
                connector.post(new ClearTask(connector, metadata, 0));

                AppContext.requireStats(statsTracker);
                statsTracker.sessionTracker.flush();

                owner.enabled = enabled;

                context2.getConnector().resetSession(new AtomicReference<>());
                break;
        }
    }
}
