// Stands in for the Play services headless fragment that ties callbacks to an activity's lifecycle.
package lifecycle;

import android.app.Activity;
import android.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import tasks.TaskOnStopCallback;

/**
 * Stopping runs each registered callback's onStop; getCallback casts the callback stored under a
 * tag.
 */
public final class LifecycleFragmentImpl extends Fragment {
    public static final WeakHashMap<Activity, WeakReference<LifecycleFragmentImpl>> fragments = new WeakHashMap<>();

    public final Map<String, TaskOnStopCallback> callbacks = new HashMap<>();

    public <T> T getCallback(Class<T> type, String tag) {
        return type.cast(callbacks.get(tag));
    }

    @Override
    public void onStop() {
        super.onStop();
        for (TaskOnStopCallback callback : callbacks.values()) {
            callback.onStop();
        }
    }
}
