// Stands in for Firebase Remote Config's continuation that activates the fetched values.
package config;

import java.util.function.Function;

import tasks.ResultTask;

public final class ConfigListener implements Function<Object, ResultTask> {
    private final RemoteConfigComponent component;

    public ConfigListener(RemoteConfigComponent component) {
        this.component = component;
    }

    @Override
    public ResultTask apply(Object unused) {
        return component.activate();
    }
}
