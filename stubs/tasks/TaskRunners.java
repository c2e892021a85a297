// Stands in for the Tasks API's TaskExecutors.
package tasks;

import executors.CallbackExecutor;

public final class TaskRunners {
    /** The main thread. */
    public static final CallbackExecutor defaultExecutor = new CallbackExecutor();

    private TaskRunners() {
    }
}
