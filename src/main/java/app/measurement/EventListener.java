/*
 * Callback for one event, given its timestamp, origin Bundle, name and parameters as a string.
 */
package app.measurement;

import android.os.Bundle;

public interface EventListener {
   void onEvent(long timestamp, Bundle origin, String name, String params);
}
