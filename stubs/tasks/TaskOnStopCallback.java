// Stands in for the Tasks API's activity-scoped callback: cancels its completion listeners when the activity stops.
package tasks;

import java.util.ArrayList;
import java.util.List;

import lifecycle.LifecycleFragmentImpl;

public final class TaskOnStopCallback {
    private final List<TaskCompletionListener> listeners = new ArrayList<>();

    public TaskOnStopCallback(LifecycleFragmentImpl fragment) {
        fragment.callbacks.put("TaskOnStopCallback", this);
    }

    public synchronized void add(TaskCompletionListener listener) {
        listeners.add(listener);
    }

    public synchronized void onStop() {
        for (TaskCompletionListener listener : listeners) {
            listener.cancel();
        }
        listeners.clear();
    }
}
