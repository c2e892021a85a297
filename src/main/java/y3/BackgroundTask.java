package y3;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/** A job run on the shared background executor; the owner cancels it through the flag and the future. */
public abstract class BackgroundTask {
    /**
     * A cached pool makes threads as needed and reuses idle ones. Daemon threads do not keep the
     * JVM alive.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "background-task");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Atomic, because the worker and the main thread both read it.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public Future future;
}
