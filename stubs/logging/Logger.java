// Stands in for the Mobile Ads SDK's client logger.
package logging;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void info(String message) {
        Log.i("Ads", message);
    }

    public static void warn(String message, Throwable t) {
        Log.w("Ads", message, t);
    }

    public static void error(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
