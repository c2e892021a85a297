// Stands in for the Tasks API's completion listener entry: calls the listener on its executor unless cancelled.
package tasks;

import java.util.concurrent.Executor;

import j6.c_2;

public final class TaskCompletionListener {
    private final Executor executor;
    private c_2 listener;

    public TaskCompletionListener(Executor executor, c_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void onComplete(ResultTask task) {
        executor.execute(() -> {
            c_2 l;
            synchronized (this) {
                l = listener;
            }
            if (l != null) {
                l.e(task);
            }
        });
    }

    synchronized void cancel() {
        listener = null;
    }
}
