/*
 * Mirrors the lifecycle into host.started: ON_START sets it true, ON_STOP sets it false, and every
 * other event leaves it unchanged.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import core.StateHost;

public final class HostStateObserver implements LifecycleEventObserver {
    public final StateHost host;

    public HostStateObserver(StateHost host) {
        this.host = host;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            host.started = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            host.started = false;
        }
    }
}
