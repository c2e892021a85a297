/*
 * Builds a vertical axis from a list of GraphPoints. configure finds the lowest and highest ratio,
 * marks weekend points, and chooses axisStart, axisEnd and step; buildLabels then formats one
 * label per step. A flat series gets a fixed axis. Otherwise the step grows from a power of ten
 * until it exceeds a target spacing, and ready is set once the axis is built.
 */
package app.graph;

import com.norvivio.currencygraphlibrary.CurrencyGraphView;
import com.google.android.gms.internal.measurement.AppState;

import chart.ChartTheme;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class GraphScale {
    public final ArrayList<String> labels;
    public int decimals;
    public GraphPoint lastPoint;
    public BigDecimal axisStart;
    public BigDecimal axisEnd;
    public BigDecimal step;
    public long lastTimestamp;
    public boolean placeholder;
    public boolean hasHighlights;
    public List<GraphPoint> points;
    public BigDecimal range;
    public BigDecimal axisSpan;
    public BigDecimal maxValue;
    public BigDecimal minValue;
    public int mode;
    public boolean stale;
    public ChartTheme theme;
    public String title;
    public String unit;
    public boolean ready = false;
    public boolean dirty = false;
    public final BigDecimal one = new BigDecimal("1");
    public final BigDecimal zero = new BigDecimal("0");
    public final CurrencyGraphView view;

    public GraphScale(CurrencyGraphView view) {
        this.view = view;
        this.labels = new ArrayList<>();
    }

    /**
     * Counts digits after the point once trailing zeros are removed: 0.250 gives 2, while 100 and
     * zero give 0.
     */
    public static int countDecimals(BigDecimal bd) {
        String plain = (bd.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0)
                : bd.stripTrailingZeros()).toPlainString();
        int dotIdx = plain.indexOf(".");
        if (dotIdx < 0) {
            return 0;
        }
        return plain.length() - dotIdx - 1;
    }

    /**
     * Walks from axisStart to axisEnd inclusive, rounding each value to the step's decimals and
     * formatting it in the default locale. The 0 to 2 axis with step 0.5 yields 0.0, 0.5, 1.0, 1.5
     * and 2.0. labels is appended to, not cleared.
     */
    public final void buildLabels() {
        NumberFormat nf;
        BigDecimal val = new BigDecimal(axisStart.toPlainString());
        decimals = countDecimals(step);
        while (val.compareTo(axisEnd) <= 0) {
            String label;
            val = val.setScale(decimals, RoundingMode.HALF_UP);
            if (AppState.axisFormat == null) {
                AppState.axisFormat = NumberFormat.getInstance(Locale.getDefault());
            }
            nf = AppState.axisFormat;
            // Keeps trailing zeros so 1.50 does not print as 1.5; the setting stays on the shared
            // format.
            nf.setMinimumFractionDigits(val.scale());
            label = AppState.axisFormat.format(val);
            labels.add(label);
            val = val.add(step);
        }
    }

    /**
     * For a non-zero value below 1, counts multiplications by 10 until it reaches 1, minus one:
     * 0.0042 needs three, giving 2. A value of 1 or more gives -1. Callers turn the result into
     * "0." followed by that many zeros and a 1, here 0.001.
     */
    public final int magnitudeOf(BigDecimal bd) {
        int exp;
        BigDecimal work = new BigDecimal(bd.toPlainString());
        BigDecimal ten = new BigDecimal("10");
        if (AppState.isNullOrZero(work)) {
            exp = work.scale() - 1;
        } else {
            exp = 0;
            while (work.compareTo(one) < 0) {
                work = work.multiply(ten);
                exp++;
            }
            exp--;
        }
        return exp;
    }

    /**
     * data must hold at least one point. Its last element becomes lastPoint and is removed after
     * the extremes are found, so it shapes the axis but leaves points. points is data itself, so a
     * non-stale loadPoint joins points and sets lastTimestamp.
     */
    public final void configure(String title, String unit, int mode, ArrayList<GraphPoint> data,
                    boolean stale, boolean placeholder, long lastTs, GraphPoint loadPoint) {
        this.title = title;
        this.unit = unit;
        this.mode = mode;
        points = data;
        this.stale = stale;
        this.placeholder = placeholder;
        lastTimestamp = lastTs;
        theme = view.getGraphSettings("GraphDataSet");
        int lastIdx = points.size() - 1;
        GraphPoint tail = data.get(lastIdx);
        lastPoint = tail;

        if (loadPoint != null) {
            long newTs = loadPoint.timestamp;
            if (!stale) {
                data.add(loadPoint);
                lastTimestamp = newTs;
                StringBuilder sb = new StringBuilder();
                Date dateVal = new Date();
                if (newTs > -1) {
                    dateVal.setTime(newTs * 1000L);
                }
                DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());
                sb.append(df.format(dateVal)).append(": ")
                    .append(loadPoint.primaryKey).append("/")
                    .append(loadPoint.secondaryKey).append(": ")
                    .append(loadPoint.ratio.toPlainString());
            }
        }

        if (!points.isEmpty()) {
            // Starting at 1000000000 and 0, a ratio above the first cannot lower minValue and one
            // below zero cannot raise maxValue.
            minValue = new BigDecimal("1000000000");
            maxValue = new BigDecimal("0");
            int i = 0;
            while (i < points.size()) {
                BigDecimal r = points.get(i).ratio;
                if (r.compareTo(minValue) < 0) minValue = r;
                if (points.get(i).ratio.compareTo(maxValue) > 0) maxValue = points.get(i).ratio;
                i++;
            }
            minValue = (minValue.signum() == 0) ? new BigDecimal(BigInteger.ZERO, 0)
                    : minValue.stripTrailingZeros();
            maxValue = (maxValue.signum() == 0) ? new BigDecimal(BigInteger.ZERO, 0)
                    : maxValue.stripTrailingZeros();
            range = maxValue.subtract(minValue);
            range = (range.signum() == 0) ? new BigDecimal(BigInteger.ZERO, 0)
                    : range.stripTrailingZeros();
        }

        hasHighlights = false;
        // marks Saturday, Friday from 18:00 and Sunday before 15:00 (New York time)
        if (!placeholder && !points.isEmpty() && (mode == 1 || mode == 0)) {
            // Points on Monday to Thursday keep whatever highlighted value they had. A Sunday
            // point at 14:59 is marked and one at 15:00 is not.
            for (GraphPoint pt : points) {
                int dow = pt.dayOfWeek;
                if (dow == Calendar.FRIDAY || dow == Calendar.SATURDAY || dow == Calendar.SUNDAY) {
                    boolean beforeFridayEvening = dow == Calendar.FRIDAY && pt.easternHour < 18;
                    boolean sundayAfternoon = dow == Calendar.SUNDAY && pt.easternHour >= 15;
                    if (beforeFridayEvening || sundayAfternoon) {
                        pt.highlighted = false;
                    } else {
                        pt.highlighted = true;
                        hasHighlights = true;
                    }
                }
            }
        }

        points.remove(lastPoint);
        if (maxValue.compareTo(minValue) == 0) {
            // flat series: fixed axis around the single value
            if (maxValue.compareTo(one) == 0) {
                // A value of exactly 1 gets a 0 to 2 axis in steps of 0.5.
                axisEnd = new BigDecimal("2");
                axisStart = new BigDecimal("0");
                axisSpan = new BigDecimal("2");
                step = new BigDecimal("0.5");
            } else if (maxValue.compareTo(one) < 0) {
                // Below 1, 0.0042 gives step 0.001 and axisEnd climbs to 0.005, then one more step
                // to 0.006. axisStart then steps down at most four times while above zero, to
                // 0.002.
                int mag = magnitudeOf(maxValue);
                StringBuilder stepStr = new StringBuilder("0.");
                for (int z = 0; z < mag; z++) stepStr.append('0');
                stepStr.append('1');
                step = new BigDecimal(stepStr.toString());
                axisEnd = new BigDecimal(0);
                while (axisEnd.compareTo(maxValue) < 0) {
                    axisEnd = axisEnd.add(step);
                }
                axisEnd = axisEnd.add(step);
                axisStart = new BigDecimal(axisEnd.toPlainString());
                for (int k = 4; axisStart.compareTo(zero) > 0 && k > 0; k--) {
                    axisStart = axisStart.subtract(step);
                }
                axisSpan = axisEnd.subtract(axisStart);
            } else {
                // Above 1, the axis is one unit wide around the rounded value, so 3.2 gives 2.5 to
                // 3.5. When the value sits on the bottom edge, as 2.5 rounding to 3 does, both
                // ends drop by 0.5, giving 2.0 to 3.0.
                step = new BigDecimal("0.25");
                axisEnd = maxValue.setScale(0, RoundingMode.HALF_UP).add(new BigDecimal("0.5"));
                axisStart = axisEnd.subtract(new BigDecimal("1"));
                if (axisStart.compareTo(maxValue) == 0) {
                    axisStart = axisStart.subtract(step.multiply(new BigDecimal("2")));
                    axisEnd = axisEnd.subtract(step.multiply(new BigDecimal("2")));
                }
                axisSpan = axisEnd.subtract(axisStart);
            }
            buildLabels();
            ready = true;
            return;
        }

        // The target spacing comes from AppState.divide of the range by 6; a target of 0.0627 has
        // magnitude 1 and starts the step at 0.01.
        BigDecimal target = AppState.divide(range, new BigDecimal("6"));
        int mag = magnitudeOf(target);
        StringBuilder stepStr = new StringBuilder("0.");
        for (int z = 0; z < mag; z++) stepStr.append("0");
        stepStr.append("1");
        BigDecimal candidate = new BigDecimal(stepStr.toString());
        BigDecimal two = new BigDecimal("2");
        BigDecimal oneAndQuarter = new BigDecimal("1.25");
        int round = 0;
        // grow the step (x2, x1.25, x2, x2, ...) until it passes the target spacing
        while (candidate.compareTo(target) <= 0) {
            // From 0.01 the step goes 0.02, 0.025, 0.05 and stops at 0.1 for target 0.0627; every
            // four rounds multiply it by ten.
            int phase = round % 4;
            if (phase == 0) {
                candidate = candidate.multiply(two);
            }
            if (phase == 1) {
                candidate = candidate.multiply(oneAndQuarter);
            }
            if (phase == 2) {
                candidate = candidate.multiply(two);
            }
            if (phase == 3) {
                candidate = candidate.multiply(two);
            }
            round++;
        }
        step = candidate;
        int stepDecimals = countDecimals(candidate);
        // axisStart ends as the grid line below minValue. With step 0.1 and minValue 1.234,
        // truncation gives 1.2, the loop reaches 1.3, and one step back gives 1.2. A minValue on a
        // grid line, such as 1.2, ends one step lower at 1.1, and negative starts are clamped to
        // 0.
        axisStart = minValue.setScale(mag, RoundingMode.DOWN);
        while (axisStart.compareTo(minValue) < 0) {
            axisStart = axisStart.add(step);
        }
        axisStart = axisStart.subtract(step).setScale(stepDecimals, RoundingMode.HALF_UP);
        if (axisStart.compareTo(zero) < 0) {
            axisStart = new BigDecimal("0");
        }
        // axisEnd is the first grid line strictly above maxValue, so maxValue 1.61 gives 1.7 and a
        // span of 0.5.
        axisEnd = new BigDecimal(axisStart.toPlainString());
        while (axisEnd.compareTo(maxValue) <= 0) {
            axisEnd = axisEnd.add(step);
        }
        axisEnd = axisEnd.setScale(stepDecimals, RoundingMode.HALF_UP);
        axisSpan = axisEnd.subtract(axisStart);
        buildLabels();
        ready = true;
    }
}
