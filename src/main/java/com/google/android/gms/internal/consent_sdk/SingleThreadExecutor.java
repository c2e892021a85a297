package com.google.android.gms.internal.consent_sdk;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A thin layer on a ThreadPoolExecutor that only allows a single pooled thread. In addition, work
 * submitted from the executing thread is run directly on that thread.
 */
public final class SingleThreadExecutor implements Executor {
  public final AtomicInteger threadIndex = new AtomicInteger(1);
  public final ThreadPoolExecutor executor;
  public WeakReference executingThread = new WeakReference<>(null);

  public SingleThreadExecutor() {
    WorkerThreadFactory factory = new WorkerThreadFactory(this);
    executor = new ThreadPoolExecutor(
        /* corePoolSize */ 1,
        /* maximumPoolSize */ 1,
        /* keepAliveTime */ 30L,
        TimeUnit.SECONDS,
        /* workQueue */ new LinkedBlockingQueue(),
        factory);
    executor.allowCoreThreadTimeOut(true);
  }

  @Override
  public final void execute(Runnable runnable) {
    if (Thread.currentThread() == executingThread.get()) {
      runnable.run();
    } else {
      executor.execute(runnable);
    }
  }
}
