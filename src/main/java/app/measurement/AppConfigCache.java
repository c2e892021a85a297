/*
 * Fetches a per-app config when the owner's cache misses an id. It reads the stored record bytes
 * from the owner's AppInfoStore, parses them and passes the result to putConfig. It then reads the
 * owner's configCache back under that cache's lock to produce the returned value. The owner must
 * be initialized before any lookup.
 */
package app.measurement;

import storage.AppInfoRecord;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AppConfigCache extends com.google.android.gms.internal.ads.w_2 {
    public final AppMeasurementImpl owner;

    public AppConfigCache(AppMeasurementImpl owner) {
        super(20);
        this.owner = owner;
    }

    @Override
    public final Object c(Object appId) {
        String it = (String) appId;

        common.StringChecks.requireNotEmpty(it);
        AppMeasurementImpl owner = this.owner;
        owner.checkInitialized();
        common.StringChecks.requireNotEmpty(it);

        AppInfoStore resizeRunnable = owner.refreshRunnable.resizeRunnable;
        Checks.require(resizeRunnable);
        AppInfoRecord appInfoRecord = resizeRunnable.getRecord(it);
        // With no stored record for the id, nothing is parsed or stored, and the lookup returns
        // null.
        if (appInfoRecord == null) {
            return null;
        }

        Logger2 logger2 = ((AppContext) owner.handler).logger;
        AppContext.requireLogger(logger2);
        logger2.debugLog.logWithValue(it, "Populate EES config from database on cache miss. appId");

        byte[] config = (byte[]) appInfoRecord.data;
        com.google.android.gms.internal.measurement.d0_2 parsed = owner.parseConfig(it, config);

        owner.putConfig(it, parsed);

        com.google.android.gms.internal.ads.w_2 cache = owner.configCache;
        cache.getClass();
        // The result comes from a copy of the configCache entries, so it is whatever putConfig
        // left there for this id. If nothing sits under the id, null is returned even though a
        // config was parsed.
        Map mapOfAllDrafts = new LinkedHashMap();
        Object baseLockV2 = cache.g;
        // Copy the cache entries while holding the cache lock.
        synchronized (((SyncLock) baseLockV2)) {
            runtime.NullChecks.checkExpressionValue(((LinkedHashMap) ((androidx.fragment.app.v_2) cache.f).x).entrySet(), "map.entries");
            for (Map.Entry entry : (Iterable<Map.Entry>) ((LinkedHashMap) ((androidx.fragment.app.v_2) cache.f).x).entrySet()) {
                mapOfAllDrafts.put(entry.getKey(), entry.getValue());
            }
        }
        return (com.google.android.gms.internal.measurement.d0_2) mapOfAllDrafts.get(it);
    }
}
