/*
 * Extends Future with an execute method that takes a Runnable and an Executor.
 */
package app.currency3;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ExecutableFuture<V> extends Future<V> {
    void execute(Runnable task, Executor executor);
}
