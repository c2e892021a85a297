// Stands in for Firebase Remote Config's fetch: there is no server, so the fetched values are the defaults.
package fetch;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import tasks.ResultTask;

public final class ConfigFetchCall implements Function<ResultTask, ResultTask> {
    private final RemoteConfig remoteConfig;

    /**
     * Unlike Firebase's fetch, this ignores the interval and the headers.
     */
    public ConfigFetchCall(RemoteConfig remoteConfig, long minimumFetchIntervalSeconds, Map<String, String> headers) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public ResultTask apply(ResultTask cached) {
        synchronized (remoteConfig) {
            remoteConfig.fetched = new HashMap<>(remoteConfig.defaults);
            return ResultTask.forResult(remoteConfig.fetched);
        }
    }
}
