// Stands in for Firebase Remote Config's fetch handler (fetched values, metadata, custom headers).
package fetch;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Supplier;

import concurrency.DirectExecutor;
import tasks.ResultTask;

/**
 * Shares the given defaults map with its caller; the cache supplier reads fetched anew at each
 * call.
 */
public final class RemoteConfig {
    /** Twelve hours. */
    public static final long defaultFetchInterval = 43200L;

    public final Metadata metadata;
    public final Map<String, String> customHeaders = new HashMap<>();
    public final Executor executor = DirectExecutor.INSTANCE;
    public final Map<String, Object> defaults;
    public Map<String, Object> fetched = new HashMap<>();
    public final Supplier<ResultTask> cache = () -> ResultTask.forResult(fetched);

    public RemoteConfig(Context context, Map<String, Object> defaults) {
        metadata = new Metadata(context.getSharedPreferences("frc_metadata", Context.MODE_PRIVATE));
        this.defaults = defaults;
    }

    public static final class Metadata {
        public final SharedPreferences prefs;

        Metadata(SharedPreferences prefs) {
            this.prefs = prefs;
        }
    }
}
