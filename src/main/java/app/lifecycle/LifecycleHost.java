/*
 * A LifecycleOwner that also hands out its StateHost through getHost.
 */
package app.lifecycle;

import androidx.lifecycle.LifecycleOwner;

import core.StateHost;

public interface LifecycleHost extends LifecycleOwner {

    StateHost getHost();
}
