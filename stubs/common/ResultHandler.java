// Stands in for Firebase Remote Config's fetch continuation that drops the fetch response (kind 8).
package common;

import java.util.function.Function;

import tasks.ResultTask;

public final class ResultHandler implements Function<Object, ResultTask> {
    public ResultHandler(int kind) {
    }

    @Override
    public ResultTask apply(Object fetchResponse) {
        return ResultTask.forResult(null);
    }
}
