/*
 * Holds one paired sample: its timestamp split into local calendar fields and labels, New York
 * weekday and hour, the two raw values and their ratio, and the screen position that place
 * computes.
 */
package app.graph;

import android.graphics.RectF;
import android.text.format.DateFormat;

import com.google.android.gms.internal.measurement.AppState;

import dates.DateFormats;
import plot.ChartData;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class GraphPoint {
    public final long timestamp;
    public final int hour;
    public final int minute;
    public final int dayOfMonth;
    public final int year;
    public final String dayLabel;
    public final String dateLabel;
    public final int dayOfWeek;
    public final int easternHour;
    public BigDecimal ratio;
    public String primaryKey;
    public String primaryValue;
    public String secondaryKey;
    public String secondaryValue;
    public RectF bounds;
    public boolean highlighted = false;
    public int x;
    public int y;

    /**
     * ts is in seconds. The local fields are read before the calendar switches to
     * America/New_York, so moving the time-zone change earlier would alter them.
     */
    public GraphPoint(long ts) {
        timestamp = ts;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(ts * 1000L);
        hour = cal.get(Calendar.HOUR_OF_DAY);
        minute = cal.get(Calendar.MINUTE);
        dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        year = cal.get(Calendar.YEAR);
        dateLabel = DateFormats.format(ts * 1000L);
        SimpleDateFormat dateFmt = 
                new SimpleDateFormat(
                        DateFormat.getBestDateTimePattern(Locale.getDefault(), "EE MMM d"), 
                        Locale.getDefault());
        // Reuses the Date in DateFormats.sharedDate, overwriting its time.
        Date dateVal = DateFormats.sharedDate;
        dateVal.setTime(ts * 1000L);
        dayLabel = dateFmt.format(dateVal);
        cal.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        easternHour = cal.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Points are spread evenly in x: plotWidth 600, 100 points and index 10 give 60. For y, with
     * axisStart 1.0, axisSpan 0.5, ratio 1.25, plotHeight 400 and topMargin 20, the result is 400
     * + 20 − 200 = 220. bounds is a 3-pixel square centred on that point.
     */
    public final void place(ChartData cd, int index) {
        BigDecimal offset = ratio.subtract(cd.scale.axisStart);
        x = (int) ((float) cd.plotWidth / cd.scale.points.size() * index);
        float ty = offset.floatValue() * (float) cd.plotHeight /
                cd.scale.axisSpan.floatValue();
        y = cd.plotHeight + cd.topMargin - (int) ty;
        bounds = new RectF((float) x - 3 / 2.0f,
                (float) y - 3 / 2.0f,
                (float) x + 3 / 2.0f,
                (float) y + 3 / 2.0f);
    }

    /**
     * A value that is null or not a number counts as 1, so parsing never throws; ratio is what
     * AppState.divide returns for den and num.
     */
    public final void computeRatio() {
        BigDecimal num, den;
        try {
            num = new BigDecimal(primaryValue);
        } catch (Exception nfe) {
            num = new BigDecimal("1");
        }
        try {
            den = new BigDecimal(secondaryValue);
        } catch (Exception nfe) {
            den = new BigDecimal("1");
        }
        ratio = AppState.divide(den, num);
    }
}
