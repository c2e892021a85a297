/*
 * Static helpers build channels, wait on futures and tasks, route key events below API 28, resolve
 * and box classes, look up cursor columns, detect instant apps and run reduce and filter over
 * indexed arrays, and instance methods enqueue work and set view alpha and flags. Several helpers
 * keep static caches that are filled on first use and reused by every later call: reflected
 * members with their "fetched" flags, the instant-app answer with its context, and the alpha API
 * flag. Each reflection lookup is tried once; after a failure the field or method stays null, or
 * the flag turns false, and later calls take the fallback path. The instance part expects the
 * concrete object to be a WorkScheduler and a ViewHost.
 */
package app.compat;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import app.args.ArgumentChecks;
import app.cancel.CancelToken;
import app.channels.ArrayChannel;
import app.channels.BufferOverflow;
import app.channels.ChannelEnv;
import app.channels.OverflowChannel;
import app.classes.KClassRef;
import app.continuation.CancellableContinuation;
import app.currency3.ExecutableFuture;
import app.currency3.TextResources;
import app.dispatch.CoroutineContextHolder;
import app.host.ViewHost;
import app.intrinsics.ContinuationUtils;
import app.jvm.ClassWrapper;
import app.platform.VersionCheck;
import app.projection.TypeProjection;
import app.scope.EvalScope;
import app.strings.StringConcat;
import app.tasks.CompleteListener;
import app.tasks.TaskImpl;
import app.transition.AlphaCompat;
import app.types.KTypeRef;
import app.view.KeyEventComponent;
import app.view.KeyEventTag;
import app.view.ResultHolder;
import app.view.UnhandledKeyHelper;
import app.work.EnqueueRequest;
import app.work.WorkScheduler;
import app.workapi.WorkItem;
import app.workapi.WorkLogger;
import app.worktasks.EnqueueTask;

import com.easy.currency.extra.androary.R;
import com.google.android.gms.internal.measurement.AppState;
import com.google.android.gms.internal.measurement.m_2;
import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.t_2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/** Coroutine, WorkManager, Room and View helpers merged into CrossRateCalculator; nothing in the app calls them (kept out of the build). */
public abstract class CrossRateCalculatorMerged implements ViewHost {

    /**
     * Application context that instantAppCache was computed for; isInstantApp2 keeps the cached
     * answer only while later calls bring this same object.
     */
    public static Context appContext;
    /**
     * A boxed Boolean so that null can mean that no answer is cached yet.
     */
    public static Boolean instantAppCache;

    /**
     * Picks the channel type from the capacity and the overflow policy. When the mask's 2 bit is
     * set, the policy argument is ignored and SUSPEND is used. For example, createChannel(8,
     * DROP_OLDEST, 0) gives OverflowChannel(8, DROP_OLDEST), while createChannel(8, DROP_OLDEST,
     * 2) gives ArrayChannel(8).
     */
    public static ArrayChannel createChannel(int capacity, BufferOverflow onBufferOverflow, int ignoredOnUndeliveredElement) {
        // bit 2 of the mask marks an omitted overflow argument
        if ((ignoredOnUndeliveredElement & 2) != 0)
            onBufferOverflow = BufferOverflow.SUSPEND;

        // Integer.MAX_VALUE, 0, -1 and -2 are handled as special cases, and any other capacity
        // goes to the default branch. Integer.MAX_VALUE always yields an ArrayChannel of that
        // size, whatever the policy.
        switch (capacity) {
            case Integer.MAX_VALUE:
                return new ArrayChannel(Integer.MAX_VALUE);
            case 0:
                if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    return new ArrayChannel(0);
                } else {
                    // A zero capacity with a non-suspending policy cannot hold anything, so a
                    // one-slot OverflowChannel carries that policy.
                    return new OverflowChannel(1, onBufferOverflow);
                }
            case -1:
                if (onBufferOverflow != BufferOverflow.SUSPEND)
                    throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow");

                // A -1 capacity always becomes one slot that keeps only the newest element,
                // because DROP_OLDEST replaces any earlier value.
                return new OverflowChannel(1, BufferOverflow.DROP_OLDEST);
            case -2:
                if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    // With -2 the size comes from the shared ChannelEnv.defaultCapacity. A
                    // non-suspending policy again falls back to one slot.
                    return new ArrayChannel(ChannelEnv.defaultCapacity);
                } else {
                    return new OverflowChannel(1, onBufferOverflow);
                }
            default:
                // Here capacity is used as given. For example, 3 with SUSPEND gives
                // ArrayChannel(3), and 3 with DROP_OLDEST gives OverflowChannel(3, DROP_OLDEST).
                if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    return new ArrayChannel(capacity);
                } else {
                    return new OverflowChannel(capacity, onBufferOverflow);
                }
        }
    }

    /**
     * Reads the result of a future that must already be finished and discards the value. Failures
     * from get(), such as ExecutionException, propagate to the caller.
     */
    public static void awaitDone(ExecutableFuture future) throws ExecutionException {
        boolean done = future.isDone();
        boolean interrupted = false;
        if (!done) {
            // Precondition: calling this on an unfinished future throws IllegalStateException and
            // never blocks.
            throw new IllegalStateException(TextResources.format("Future was expected to be done: %s", future));
        }
        while (true) {
            try {
                future.get();
            } catch (InterruptedException e) {
                // An interrupt does not abandon the read; it is noted and get() is tried again.
                interrupted = true;
                continue;
            } catch (Throwable e) {
                if (interrupted) Thread.currentThread().interrupt();
                throw e;
            }
            // The noted interrupt is restored on both the success path and the failure path, so
            // the caller still sees the thread as interrupted.
            if (interrupted) Thread.currentThread().interrupt();
            return;
        }
    }

    /**
     * Returns a task's outcome directly when the task is complete. Otherwise it registers a
     * listener and returns whatever the continuation's getResult() yields. Every Throwable,
     * checked or not, goes through sneakyThrow, so callers receive the original exception
     * unwrapped.
     */
    public static final Object awaitTask(TaskImpl task, CancelToken cancelToken) {
        try {
            if (task.isComplete()) {
                Exception e = task.getException();
                if (e != null) {
                    // A stored exception takes priority over both the canceled flag and the
                    // result.
                    throw e;
                }
                if (task.canceled) {
                    throw new CancellationException("Task " + task + " was cancelled normally.");
                }
                return task.getResult();
            }
            // On the incomplete path, a CancellableContinuation wraps cancelToken and is
            // initialized before any listener can reach it.
            CancellableContinuation cancellable = new CancellableContinuation(1, ContinuationUtils.wrapContinuation(cancelToken));
            cancellable.initialize();
            CoroutineContextHolder context = CoroutineContextHolder.INSTANCE;
            ResultHolder resultHolder = new ResultHolder(cancellable);
            CompleteListener resultListener = new CompleteListener(context, resultHolder);
            // The CompleteListener links the continuation, through ResultHolder, to the task's
            // listener queue. flushIfComplete is called only after the listener is queued, so that
            // queue includes the new listener.
            task.listenerQueue.add(resultListener);
            task.flushIfComplete();
            return cancellable.getResult();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Below API 28, finds the view that earlier captured this key code and reports the event as
     * handled. On API 28 and above it always returns false.
     */
    public static boolean dispatchUnhandledKey(View root, KeyEvent event) {
        if (Build.VERSION.SDK_INT < 28) {
            // Per-root bookkeeping lives in a view tag and is created empty the first time this
            // root is seen.
            KeyEventTag tag = (KeyEventTag) root.getTag(R.id.tag_unhandled_key_event_manager);
            Reference reference = null;
            if (tag == null) {
                tag = new KeyEventTag();
                tag.listenerViews = null;
                tag.capturedKeys = null;
                tag.lastEvent = null;
                root.setTag(R.id.tag_unhandled_key_event_manager, tag);
            }
            Reference lastEvent = tag.lastEvent;
            // each event is handled only once
            if (lastEvent == null || lastEvent.get() != event) {
                tag.lastEvent = new WeakReference<>(event);
                if (tag.capturedKeys == null) {
                    tag.capturedKeys = new SparseArray<>();
                }
                SparseArray capturedKeys = tag.capturedKeys;
                // A key-up ends the capture, so its entry is taken out of the map. Any other
                // action only reads the entry.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    int indexOfKey = capturedKeys.indexOfKey(event.getKeyCode());
                    if (indexOfKey >= 0) {
                        reference = (WeakReference) capturedKeys.valueAt(indexOfKey);
                        capturedKeys.removeAt(indexOfKey);
                    }
                }
                if (reference == null) {
                    // This lookup uses get, so on a key-up it finds only a different entry stored
                    // under the same key code, which matters if removeAt above did not run.
                    reference = (WeakReference) capturedKeys.get(event.getKeyCode());
                }
                if (reference != null) {
                    View target = (View) reference.get();
                    if (target != null && target.isAttachedToWindow()) {
                        ArrayList listeners = (ArrayList) target.getTag(R.id.tag_unhandled_key_listeners);
                        if (listeners != null) {
                            int last = listeners.size() - 1;
                            if (last >= 0) {
                                listeners.get(last).getClass();
                                throw new ClassCastException();
                            }
                        }
                    }
                    // Any captured entry counts as handled, even when its view has been collected
                    // or detached.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Set once the action bar's onMenuKeyEvent lookup has run, whether or not it found the method,
     * so reflection happens at most once per process.
     */
    public static boolean menuKeyEventFetched;

    /**
     * Stays null when the lookup failed. In that case, menu keys skip the action bar.
     */
    public static Method onMenuKeyEventMethod;

    /**
     * The same one-time lookup rule applies to Dialog's private key listener field.
     */
    public static boolean dialogListenerFetched;

    public static Field dialogOnKeyListenerField;

    /**
     * Dispatches a key event with the steps an Activity or Dialog would take. API 28 and above
     * delegate straight to the component, and a null component returns false.
     */
    public static boolean dispatchKeyEventCompat(KeyEventComponent keyEventComponent, View root, Window.Callback parent, KeyEvent event) {
        boolean handled = false;
        if (keyEventComponent == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= 28) {
            return keyEventComponent.superDispatchKeyEvent(event);
        } else {
            if (parent instanceof Activity) {
                Activity activity = (Activity) parent;
                // The user-interaction hook runs for every key event here, not only for menu keys.
                activity.onUserInteraction();
                Window window = activity.getWindow();
                if (window.hasFeature(Window.FEATURE_ACTION_BAR)) {
                    ActionBar actionBar = activity.getActionBar();
                    if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && actionBar != null) {
                        if (!menuKeyEventFetched) {
                            try {
                                onMenuKeyEventMethod =
                                        actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                            } catch (NoSuchMethodException ignored) {
                            }
                            menuKeyEventFetched = true;
                        }
                        if (onMenuKeyEventMethod != null) {
                            try {
                                Object ret = onMenuKeyEventMethod.invoke(actionBar, event);
                                if (ret != null) {
                                    // A null return from onMenuKeyEvent, or a reflection failure,
                                    // leaves handled false, and dispatch continues below.
                                    handled = (Boolean) ret;
                                }
                            } catch (IllegalAccessException
                                    | InvocationTargetException ignored) {
                            }
                        }

                        if (handled) {
                            return true;
                        }
                    }
                }
                // Order: first the window's view hierarchy, then the unhandled-key helper on the
                // decor view, and last KeyEvent.dispatch with the activity as receiver. Once any
                // step handles the event, true is returned.
                if (!window.superDispatchKeyEvent(event)) {
                    View decor = window.getDecorView();
                    if (!UnhandledKeyHelper.dispatchBeforeHierarchy(decor, event)) {
                        // The decor view's dispatcher state keeps long-press and key tracking
                        // consistent. With no decor view, null is passed.
                        return event.dispatch(activity, decor != null
                                        ? decor.getKeyDispatcherState() : null,
                                activity);
                    }
                }
                return true;
            } else if (parent instanceof Dialog) {
                Dialog dialog = (Dialog) parent;
                if (!dialogListenerFetched) {
                    try {
                        // The dialog's private key listener is read through reflection because
                        // Dialog offers no getter for it.
                        dialogOnKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener");
                        dialogOnKeyListenerField.setAccessible(true);
                    } catch (NoSuchFieldException ignored) {
                    }
                    dialogListenerFetched = true;
                }
                DialogInterface.OnKeyListener keyListener = null;
                if (dialogOnKeyListenerField != null) {
                    try {
                        keyListener = (DialogInterface.OnKeyListener) dialogOnKeyListenerField.get(dialog);
                    } catch (IllegalAccessException ignored) {
                    }
                }
                // The listener gets the first look. Only when it is absent or declines does the
                // dialog window receive the event, in the same order as the activity case.
                if (keyListener == null || !keyListener.onKey(dialog, event.getKeyCode(), event)) {
                    Window window = dialog.getWindow();
                    if (!window.superDispatchKeyEvent(event)) {
                        View decor = window.getDecorView();
                        if (!UnhandledKeyHelper.dispatchBeforeHierarchy(decor, event)) {
                            return event.dispatch(dialog, decor != null
                                            ? decor.getKeyDispatcherState() : null,
                                    dialog);
                        }
                    }
                }
                return true;
            } else {
                // For other callbacks, the unhandled-key helper runs before the component. That is
                // the reverse of the activity and dialog order.
                if (root != null && UnhandledKeyHelper.dispatchBeforeHierarchy(root, event)) {
                    return true;
                }
                if (keyEventComponent.superDispatchKeyEvent(event)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Unwraps nested TypeProjection types by recursion. Any other KTypeRef, including the
     * innermost one, returns null.
     */
    public static final KClassRef getKClass(KTypeRef kTypeRef) {
        if (kTypeRef instanceof TypeProjection) {
            KTypeRef kTypeRef2 = ((TypeProjection) kTypeRef).type;
            return getKClass(kTypeRef2);
        }
        return null;
    }

    /**
     * Tries the plain column name first. When that is missing, it retries with the name in
     * backquotes, as a query may have used it.
     */
    public static int getColumnIndexCompat(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex >= 0) {
            return columnIndex;
        }
        // For example, a missing "rate" is retried as "`rate`". If that is missing too,
        // getColumnIndexOrThrow throws IllegalArgumentException.
        return cursor.getColumnIndexOrThrow("`" + columnName + "`");
    }

    /**
     * Maps a primitive class to its wrapper, for example int to Integer and void to Void.
     * Non-primitive classes come back unchanged. The cast requires kClassRef to be a ClassWrapper.
     */
    public static final Class toBoxedClass(KClassRef kClassRef) {
        Class javaClass = ((ClassWrapper) kClassRef).javaClass();
        if (!javaClass.isPrimitive()) {
            return javaClass;
        }
        String name = javaClass.getName();
        // The switch jumps on the name's hashCode, and equals then confirms the match. A hash
        // match with a different name returns the primitive class as is.
        switch (name.hashCode()) {
            case -1325958191:
                if (name.equals("double"))
                    return Double.class;
                return javaClass;
            case 104431:
                if (name.equals("int"))
                    return Integer.class;
                return javaClass;
            case 3039496:
                if (name.equals("byte"))
                    return Byte.class;
                return javaClass;
            case 3052374:
                if (name.equals("char"))
                    return Character.class;
                return javaClass;
            case 3327612:
                if (name.equals("long"))
                    return Long.class;
                return javaClass;
            case 3625364:
                if (name.equals("void"))
                    return Void.class;
                return javaClass;
            case 64711720:
                if (name.equals("boolean"))
                    return Boolean.class;
                return javaClass;
            case 97526364:
                if (name.equals("float"))
                    return Float.class;
                return javaClass;
            case 109413500:
                if (name.equals("short"))
                    return Short.class;
                return javaClass;
            default:
                return javaClass;
        }
    }



    /**
     * synchronized protects the two static cache fields, which are always read and replaced
     * together.
     */
    public static synchronized boolean isInstantApp2(Context context) {
        Context applicationContext = context.getApplicationContext();

        // Update the cache if it has never been initialized, or if it is initialized using a
        // different application context.
        if (appContext == null
                || instantAppCache == null
                || appContext != applicationContext) {
            // The cache is cleared first, so a failed lookup does not leave the earlier context's
            // answer in place.
            instantAppCache = null;
            // When VersionCheck.hasInstantAppApi() is true, PackageManager answers. Otherwise, the
            // answer is whether the context's class loader can load the named runtime class.
            if (VersionCheck.hasInstantAppApi()) {
                instantAppCache = applicationContext.getPackageManager().isInstantApp();
            } else {
                try {
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    instantAppCache = true;
                } catch (ClassNotFoundException ex) {
                    instantAppCache = false;
                }
            }

            appContext = applicationContext;
        }

        return instantAppCache;
    }

    /**
     * Returns an immutable one-element list. Calling set or add on it throws
     * UnsupportedOperationException.
     */
    public static List singletonListOf(Object elem) {
        final List list = Collections.singletonList(elem);

        return list;
    }

    /**
     * Folds the array's elements through a callback, either from the front or from the back. It
     * accepts one or two arguments: the callback, then an optional initial value.
     */
    public static n_2 reduceArray(com.google.android.gms.internal.measurement.d array, EvalScope scope, ArrayList callbackArgs, boolean leftToRight) {
        ArgumentChecks.checkMinArgs("reduce", 1, callbackArgs);
        ArgumentChecks.checkMaxArgs("reduce", 2, callbackArgs);
        n_2 callbackArg = (n_2) callbackArgs.get(0);
        // The first argument goes through the scope's evaluator, cast to t_2. The outcome must be
        // an h_2 instance, or the call fails before any element is visited.
        n_2 callback = ((t_2) scope.evaluator).c(scope, callbackArg);
        if (!(callback instanceof com.google.android.gms.internal.measurement.h_2)) {
            throw new IllegalArgumentException("Callback should be a method");
        }
        n_2 accumulator;
        // A supplied initial value that evaluates to an f_2 instance is rejected. Without one,
        // array.k() must not be zero.
        if (callbackArgs.size() == 2) {
            n_2 initialArg = (n_2) callbackArgs.get(1);
            accumulator = ((t_2) scope.evaluator).c(scope, initialArg);
            if (accumulator instanceof com.google.android.gms.internal.measurement.f_2) {
                throw new IllegalArgumentException("Failed to parse initial value");
            }
        } else {
            if (array.k() == 0) {
                throw new IllegalStateException("Empty array with no initial value error");
            }
            accumulator = null;
        }
        com.google.android.gms.internal.measurement.h_2 method = (com.google.android.gms.internal.measurement.h_2) callback;
        int length = array.k();
        // For example, with length 3: front to back starts at index 0, ends at 2 and steps +1,
        // while back to front starts at 2, ends at 0 and steps -1.
        int index = leftToRight ? 0 : length - 1;
        int end = leftToRight ? length - 1 : 0;
        int step = leftToRight ? 1 : -1;
        // without an initial value the first visited element seeds the accumulator
        if (accumulator == null) {
            accumulator = array.m(index);
            index += step;
        }
        // (end - index) * step stays non-negative until index moves past end in either direction.
        // For example, back to front with index -1 and end 0 gives (0 - -1) * -1 = -1, which stops
        // the loop.
        for (; (end - index) * step >= 0; index += step) {
            if (array.o(index)) {
                n_2 element = array.m(index);
                // Each call gets the running value, the element, the index as a g built from a
                // double, and the array itself. Indices where o() is false are skipped, with no
                // call.
                accumulator = method.a(scope, Arrays.asList(new n_2[]{accumulator, element, new com.google.android.gms.internal.measurement.g(Double.valueOf((double) index)), array}));
                if (accumulator instanceof com.google.android.gms.internal.measurement.f_2) {
                    throw new IllegalStateException("Reduce operation failed");
                }
            }
        }
        return accumulator;
    }


    /**
     * Calls callback for each index that j() yields, skipping indices where o() is false. The
     * result keeps what the callback returned, not the original element, stored under the same
     * index.
     */
    public static com.google.android.gms.internal.measurement.d filterArray(com.google.android.gms.internal.measurement.d array, EvalScope scope, m_2 callback, Boolean stopValue, Boolean keepValue) {
        com.google.android.gms.internal.measurement.d result = new com.google.android.gms.internal.measurement.d();
        Iterator indices = array.j();
        while (indices.hasNext()) {
            int intValue = ((Integer) indices.next()).intValue();
            if (!array.o(intValue)) {
                continue;
            }
            n_2 value = callback.a(scope, Arrays.asList(new n_2[]{array.m(intValue), new com.google.android.gms.internal.measurement.g(Double.valueOf((double) intValue)), array}));
            // A result whose b() equals stopValue ends the scan at once, and that entry is not
            // kept.
            if (value.b().equals(stopValue)) {
                break;
            } else if (keepValue == null || value.b().equals(keepValue)) {
                // A null keepValue keeps every result that is not a stop. Otherwise, only results
                // whose b() equals keepValue are kept.
                result.n(intValue, value);
            }
        }
        return result;
    }



    public abstract void onFailure(Throwable th);

    public abstract void evaluate(EvalScope scope);


    /**
     * Enqueues a single work item. It requires this object to be a WorkScheduler; otherwise the
     * cast throws ClassCastException.
     */
    public void enqueue(WorkItem request) {
        List list = Collections.singletonList(request);
        WorkScheduler workScheduler = (WorkScheduler) this;
        if (list.isEmpty()) {
            throw new IllegalArgumentException("enqueue needs at least one WorkRequest.");
        }
        EnqueueRequest enqueueRequest = new EnqueueRequest(workScheduler, list);
        // Work that is not yet enqueued runs as an EnqueueTask on the scheduler's executor, so the
        // enqueue happens off the calling thread.
        if (!enqueueRequest.enqueued) {
            EnqueueTask enqueueTask = new EnqueueTask(enqueueRequest);
            workScheduler.taskExecutor.execute(enqueueTask);
        } else {
            // Work that is already enqueued is not resubmitted; only its ids are logged as a
            // warning.
            WorkLogger.get().warning(EnqueueRequest.TAG,
                    StringConcat.concat("Already enqueued work ids (", TextUtils.join(", ", enqueueRequest.workIds), ")"));
        }
    }

    /**
     * Static and shared by all instances. The first NoSuchMethodError from AlphaCompat turns it
     * off for the rest of the process.
     */
    public static boolean alphaApi = true;

    public float getAlphaCompat(View superIconCropView) {
        if (alphaApi) {
            try {
                return AlphaCompat.getAlpha(superIconCropView);
            } catch (NoSuchMethodError noSuchMethodError) {
                // After this failure, this call and every later call use View's own alpha
                // accessors.
                alphaApi = false;
            }
        }
        return superIconCropView.getAlpha();
    }

    @Override
    public void setAlphaCompat(View superIconCropView, float f) {
        if (alphaApi) {
            try {
                AlphaCompat.setAlpha(superIconCropView, f);
                return;
            } catch (NoSuchMethodError noSuchMethodError) {
                alphaApi = false;
            }
        }
        superIconCropView.setAlpha(f);
    }


    /**
     * Cached reflection handle for View's private flags field. It stays null if the lookup failed,
     * and then setViewFlagsCompat does nothing.
     */
    public static Field viewFlagsField;
    public static boolean viewFlagsFieldFetched;

    @Override
    public void setViewFlagsCompat(View view, int i) {
        if (!viewFlagsFieldFetched) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException unused) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ");
            }
            viewFlagsFieldFetched = true;
        }
        if (viewFlagsField != null) {
            try {
                // Clears only the bits in 0xc, then ORs in i. For example, flags 0x18 with i = 0x4
                // gives (0x18 & ~0xc) | 0x4 = 0x10 | 0x4 = 0x14.
                viewFlagsField.setInt(view, i | (viewFlagsField.getInt(view) & ~0xc) /*VISIBILITY_MASK*/);
            } catch (IllegalAccessException illegalAccessException) {
            }
        }
    }

    /**
     * The cast to T is erased at runtime, so the original Throwable is thrown unchanged. This lets
     * checked exceptions escape without being declared. The RuntimeException return type lets
     * callers write "throw sneakyThrow(e)" so the compiler treats the path as ending there.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
