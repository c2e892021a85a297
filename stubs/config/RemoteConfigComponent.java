// Stands in for Firebase Remote Config (FirebaseRemoteConfig): no server; the values are the in-app defaults.
package config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import concurrency.DirectExecutor;
import fetch.RemoteConfig;
import tasks.ResultTask;

/**
 * Reads give the activated value for a key, else its default; activate copies the last fetched
 * values into the active map; both work under the RemoteConfig lock.
 */
public final class RemoteConfigComponent {
    public final RemoteConfig remoteConfig;
    public final Executor executor = DirectExecutor.INSTANCE;
    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> active = new HashMap<>();

    public RemoteConfigComponent(Context context) {
        remoteConfig = new RemoteConfig(context, defaults);
    }

    public void setDefaults(Map<String, Object> values) {
        synchronized (remoteConfig) {
            defaults.putAll(values);
        }
    }

    public ResultTask activate() {
        synchronized (remoteConfig) {
            active.putAll(remoteConfig.fetched);
        }
        return ResultTask.forResult(Boolean.TRUE);
    }

    public long getLong(String key) {
        Object value = value(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0L : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean getBoolean(String key) {
        Object value = value(key);
        return value != null && Boolean.parseBoolean(value.toString().trim());
    }

    private Object value(String key) {
        synchronized (remoteConfig) {
            return active.containsKey(key) ? active.get(key) : defaults.get(key);
        }
    }
}
