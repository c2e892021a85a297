// Stand-in for the analytics SDK behind the app's event tracker: events are only written to the log.
package layout;

import android.content.Context;
import android.util.Log;

public class Tracker {
    public Tracker(Context context) {
    }

    public void track(String event) {
        Log.d("Tracker", event);
    }
}
