// Stands in for the Tasks API's Task: continuations run on their executors when the task completes.
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.function.Function;

public final class ResultTask {
    public final Queue<TaskCompletionListener> listeners = new ConcurrentLinkedQueue<>();
    private final List<Runnable> continuations = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception error;

    public static ResultTask forResult(Object result) {
        ResultTask task = new ResultTask();
        task.finish(result, null);
        return task;
    }

    /**
     * No cancelled state exists in this stub, so a task counts as successful whenever it completed
     * without an error; in the Tasks API a cancelled task is also complete but never successful.
     */
    public synchronized boolean isSuccessful() {
        return complete && error == null;
    }

    public ResultTask continueWithTask(Executor executor, Function<ResultTask, ResultTask> continuation) {
        ResultTask next = new ResultTask();
        whenComplete(() -> executor.execute(() -> {
            try {
                continuation.apply(this).passTo(next);
            } catch (RuntimeException e) {
                next.finish(null, e);
            }
        }));
        return next;
    }

    public ResultTask onSuccessTask(Executor executor, Function<Object, ResultTask> continuation) {
        ResultTask next = new ResultTask();
        whenComplete(() -> {
            if (error != null) {
                next.finish(null, error);
                return;
            }
            executor.execute(() -> {
                try {
                    continuation.apply(result).passTo(next);
                } catch (RuntimeException e) {
                    next.finish(null, e);
                }
            });
        });
        return next;
    }

    /** Hands a completed task to the listeners added so far. */
    public void flushIfComplete() {
        synchronized (this) {
            if (!complete) {
                return;
            }
        }
        TaskCompletionListener listener;
        while ((listener = listeners.poll()) != null) {
            listener.onComplete(this);
        }
    }

    private void passTo(ResultTask next) {
        whenComplete(() -> next.finish(result, error));
    }

    private void whenComplete(Runnable action) {
        synchronized (this) {
            if (!complete) {
                continuations.add(action);
                return;
            }
        }
        action.run();
    }

    private void finish(Object result, Exception error) {
        List<Runnable> pending;
        synchronized (this) {
            this.result = result;
            this.error = error;
            complete = true;
            pending = new ArrayList<>(continuations);
            continuations.clear();
        }
        for (Runnable action : pending) {
            action.run();
        }
        flushIfComplete();
    }
}
