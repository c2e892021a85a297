/*
 * Caches one long SharedPreferences entry from a SettingsStore in memory. get() reads the key, or
 * the default, on its first call and returns the cached value after that, while set() writes
 * through with apply() and updates the cache.
 */
package app.measurement;

import android.content.SharedPreferences;

import checks.Checks;

import java.util.Objects;

public final class LazyLongPref {
    public boolean loaded;
    public final long defaultValue;
    public final String key;
    public final SettingsStore store;
    public long value;

    public LazyLongPref(SettingsStore store, String key, long defaultValue) {
        super();
        Objects.requireNonNull(store);
        this.store = store;
        Checks.requireNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final long get() {
        if (!loaded) {
            loaded = true;
            value = store.getPreferences().getLong(key, defaultValue);
        }
        return value;
    }

    public final void set(long value) {
        SharedPreferences.Editor editor = store.getPreferences().edit();
        editor.putLong(key, value);
        editor.apply();
        // loaded is left unchanged, so a get() that has not run yet still reads the preferences;
        // because apply() updates the in-memory preferences at once, that read sees this value.
        this.value = value;
    }
}
