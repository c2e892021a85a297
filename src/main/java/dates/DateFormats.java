package dates;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date texts of the graph's labels in the device's locale and zone. */
public final class DateFormats {
    /** Reused by the callers on the main thread; hold it no longer than one call. */
    public static final Date sharedDate = new Date();

    /** Day and month name, e.g. "Mar 12". */
    public static String format(long millis) {
        return pattern("MMMd", millis);
    }

    /** Day and month in digits, e.g. "3/12". */
    public static String formatShortDate(long millis) {
        return pattern("Md", millis);
    }

    public static String formatYear(long millis) {
        return pattern("yyyy", millis);
    }

    /** An hour of the day (1-24) on the 24-hour clock ("06:00", "24:00") or the 12-hour one ("6 AM", "12 AM"). */
    public static String formatHour(int hour, boolean twelveHour) {
        if (!twelveHour) {
            // %02d pads to two digits: 6 gives "06:00".
            return String.format(Locale.getDefault(), "%02d:00", hour);
        }
        // 12 and 24 both give 12, and 13 gives 1. The suffix makes 12 "12 PM" and 24 "12 AM".
        int h = hour % 12 == 0 ? 12 : hour % 12;
        return h + (hour < 12 || hour == 24 ? " AM" : " PM");
    }

    private static String pattern(String skeleton, long millis) {
        Locale locale = Locale.getDefault();
        // The best pattern orders the skeleton's fields for the locale. A new SimpleDateFormat is
        // made per call because that class is not thread-safe.
        return new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, skeleton), locale).format(new Date(millis));
    }
}
