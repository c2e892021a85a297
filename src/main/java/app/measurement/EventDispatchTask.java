/*
 * Captures one event's name, origin, timestamp, parameters and three flags, so the EventManager's
 * dispatchEvent can run later on whatever thread executes this Runnable.
 */
package app.measurement;

import android.os.Bundle;

public final class EventDispatchTask implements Runnable {
    public final long timestamp;
    public final EventManager owner;
    public final String eventName;
    public final String origin;
    public final Bundle params;
    public final boolean isRealtime;
    public final boolean isInternal;
    public final boolean isSystem;

    public EventDispatchTask(EventManager eventManager, String eventName, String origin, long timestamp, Bundle params, boolean isRealtime, boolean isInternal, boolean isSystem) {
        this.eventName = eventName;
        this.origin = origin;
        this.timestamp = timestamp;
        this.params = params;
        this.isRealtime = isRealtime;
        this.isInternal = isInternal;
        this.isSystem = isSystem;
        this.owner = eventManager;
    }

    @Override
    public final void run() {
        // The fields are final, so the task replays exactly the values it was built with, however
        // late it runs.
        this.owner.dispatchEvent(
                this.eventName, this.origin, this.timestamp, this.params, this.isRealtime, this.isInternal, this.isSystem
        );
    }
}
