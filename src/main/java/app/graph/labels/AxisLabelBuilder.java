/*
 * Computes x-axis labels for a chart. build() reads the scale's points, mode and placeholder flag
 * from ChartData and fills the parallel positions and labels lists for the current time range. It
 * then turns each centre position into a left offset in offsets that keeps the text inside the
 * chart width, and measures a common label height. All three lists are cleared at the start of
 * each build, so callers read labels, offsets and labelHeight after build returns. Placeholder
 * scales get evenly spaced slots with dates counted back from AppState.graphNow() rather than
 * positions taken from data points.
 */
package app.graph.labels;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.format.DateFormat;

import chart.ChartTheme;

import com.google.android.gms.internal.measurement.AppState;

import dates.DateFormats;

import app.graph.GraphPoint;
import app.graph.GraphScale;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import plot.ChartData;

public final class AxisLabelBuilder {

    /**
     * Copied from the chart on every build; its twelveHourClock and compact-style flag affect the
     * labels and offsets.
     */
    public ChartTheme theme;

    /**
     * The scale's GraphPoint list, re-read on each build.
     */
    public List points;

    /**
     * labels, positions and offsets are parallel: entry i of each describes the same tick.
     */
    public final ArrayList labels = new ArrayList();

    public final ArrayList positions = new ArrayList();

    /**
     * Height of the fixed sample "Apr", so every label shares one height whatever its text.
     */
    public int labelHeight = 0;

    public final ArrayList offsets = new ArrayList();

    /**
     * Reused for every label measured in the offset loop.
     */
    public final Rect textBounds = new Rect();

    public final Rect sampleBounds = new Rect();

    public final ChartData chart;

    public final TextPaint paint;

    public AxisLabelBuilder(ChartData chartData) {
        this.chart = chartData;
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.paint = textPaint;
        // Labels are drawn fake-bold, and the measurements below use this same paint so widths
        // match the drawn text.
        textPaint.setFakeBoldText(true);
    }

    // 按当前时间范围生成 X 轴标签文本及其位置
    public final void build() {
        ChartData chartData = this.chart;
        this.points = chartData.scale.points;
        ChartTheme settings = chartData.theme;
        this.theme = settings;
        int textColor = settings.style.textColor;
        TextPaint paint = this.paint;
        paint.setColor(textColor);
        settings.isCompactStyle();
        // Resets the paint to the default typeface before measuring.
        paint.setTypeface(null);
        ArrayList positions = this.positions;
        positions.clear();
        ArrayList labels = this.labels;
        labels.clear();
        ArrayList offsets = this.offsets;
        offsets.clear();
        GraphScale scale = chartData.scale;
        int mode = scale.mode;
        // Modes 0 to 6 pick hours, days, weeks and years; a placeholder series uses evenly spaced slots
        // counted back from now instead of point positions.
        if (mode != 0) {
            if (mode == 1) {
                if (scale.placeholder) {
                    // Three slots, starting 518400000 ms (6 days) before now and stepping
                    // 172800000 ms (2 days), give dates at 6, 4 and 2 days ago. The step width is
                    // width/4 times 1.1; for a width of 400 that is 110, so positions are 110, 220
                    // and 330.
                    long t = AppState.graphNow() - 518400000L;
                    int width = (int) (((float) (chartData.width / 4)) * 1.1f);
                    int i = 0;
                    while (i < 3) {
                        i++;
                        positions.add(Integer.valueOf(i * width));
                        Date date = DateFormats.sharedDate;
                        date.setTime(t);
                        String bestDateTimePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "EE MMM d");
                        labels.add(new SimpleDateFormat(bestDateTimePattern, Locale.getDefault()).format(date));
                        t += 172800000L;
                    }
                } else {
                    for (GraphPoint graphPoint : (List<GraphPoint>) this.points) {
                        // Only midnight points on even days of the month are labelled, so real
                        // data gets one label every two days.
                        if (graphPoint.minute == 0 && graphPoint.hour == 0 && graphPoint.dayOfMonth % 2 == 0) {
                            positions.add(Integer.valueOf((int) graphPoint.bounds.centerX()));
                            labels.add(graphPoint.dayLabel);
                        }
                    }
                }
            } else if (mode == 2) {
                if (scale.placeholder) {
                    long t = AppState.graphNow() - 2419200000L;
                    // With a width of 500, 500/5 = 100, times 1.1 gives 110, so the four slots sit
                    // at 110, 220, 330 and 440. The integer division happens before the float
                    // multiply.
                    int width = (int) (((float) (chartData.width / 5)) * 1.1f);
                    int i = 0;
                    while (i < 4) {
                        i++;
                        positions.add(Integer.valueOf(i * width));
                        labels.add(DateFormats.formatShortDate(t));
                        t += 604800000L;
                    }
                } else {
                    int count = 0;
                    for (GraphPoint graphPoint : (List<GraphPoint>) this.points) {
                        count++;
                        // Every 42nd point is labelled, counting from 1, so the first point itself
                        // is never labelled.
                        if (count % 42 == 0) {
                            positions.add(Integer.valueOf((int) graphPoint.bounds.centerX()));
                            labels.add(graphPoint.dateLabel);
                        }
                    }
                }
            } else if (mode != 4) {
                if (mode == 5) {
                    if (!this.points.isEmpty()) {
                        if (scale.placeholder) {
                            // Labels start 94608000000 ms (1095 days) back and step 31536000000 ms
                            // (365 days), formatted as years.
                            long t = AppState.graphNow() - 94608000000L;
                            int width = (int) (((float) (chartData.width / 5)) * 1.1f);
                            int i = 0;
                            while (i < 4) {
                                i++;
                                positions.add(Integer.valueOf(i * width));
                                labels.add(DateFormats.formatYear(t));
                                t += 31536000000L;
                            }
                        } else {
                            // A label goes on the first point whose year is later than any seen
                            // before, so the first year in the list gets no label.
                            int lastYear = ((GraphPoint) this.points.get(0)).year;
                            for (GraphPoint graphPoint : (List<GraphPoint>) this.points) {
                                int year = graphPoint.year;
                                if (year > lastYear) {
                                    labels.add(DateFormats.formatYear(graphPoint.timestamp * 1000L));
                                    positions.add(Integer.valueOf((int) graphPoint.bounds.centerX()));
                                    lastYear = year;
                                }
                            }
                        }
                    }
                } else if (mode == 6) {
                    long t = AppState.graphNow();
                    Calendar instance = Calendar.getInstance();
                    instance.setTimeInMillis(t);
                    int currentYear = instance.get(1);
                    int steps;
                    // Worked example: a span of 18 years halves to 9 and then 4 steps, so yearStep
                    // = 18/4 = 4. A span of 14 gives 7 steps and yearStep 2. An odd yearStep above
                    // 1 is rounded up to the next even value.
                    int yearSpan = steps = currentYear - 2011;
                    while (steps > 8) {
                        steps /= 2;
                    }
                    int yearStep = yearSpan / steps;
                    if (yearStep != 1 && yearStep % 2 == 1) {
                        yearStep++;
                    }
                    // This reads the last point, so an empty list produces no labels, as in mode 5.
                    if (!scale.placeholder && !this.points.isEmpty()) {
                        List list = this.points;
                        // index + 1 below assumes a later point exists.
                        int year = ((GraphPoint) list.get(list.size() - 1)).year;
                        for (int index = this.points.size() - 1; index >= 0; index--) {
                            // Scans backward for the last point of the previous year; the point
                            // after it is the first point of the final year, which gets the first
                            // label.
                            if (((GraphPoint) this.points.get(index)).year == year - 1) {
                                GraphPoint graphPoint = (GraphPoint) this.points.get(index + 1);
                                labels.add(DateFormats.formatYear(graphPoint.timestamp * 1000L));
                                positions.add(Integer.valueOf((int) graphPoint.bounds.centerX()));
                                break;
                            }
                        }
                        for (int index = this.points.size() - 1; index >= 0; index--) {
                            // year is updated on each match, so the target moves back by yearStep
                            // each time. Labels are added from right to left, starting with the
                            // first point of year minus yearStep.
                            if (((GraphPoint) this.points.get(index)).year == year - yearStep - 1) {
                                GraphPoint graphPoint = (GraphPoint) this.points.get(index + 1);
                                year = graphPoint.year;
                                labels.add(DateFormats.formatYear(graphPoint.timestamp * 1000L));
                                positions.add(Integer.valueOf((int) graphPoint.bounds.centerX()));
                            }
                        }
                    } else {
                        int width = (int) (((float) (chartData.width / (steps + 1))) * 1.1f);
                        for (int i = 0; i < steps; i++) {
                            positions.add(Integer.valueOf(width * (i + 1)));
                            // Inserting at index 0 reverses the order. With steps 4 and yearStep 4
                            // the labels read currentYear-12, -8, -4 and currentYear from left to
                            // right, matching the ascending positions.
                            labels.add(0, String.valueOf(currentYear - i * yearStep));
                        }
                    }
                } else if (scale.placeholder) {
                    // Four dates start 6998400000 ms (81 days) back and step 1728000000 ms (20
                    // days), giving 81, 61, 41 and 21 days ago.
                    long t = AppState.graphNow() - 6998400000L;
                    int width = (int) (((float) (chartData.width / 5)) * 1.1f);
                    int i = 0;
                    while (i < 4) {
                        i++;
                        positions.add(Integer.valueOf(i * width));
                        labels.add(DateFormats.formatShortDate(t));
                        t += 1728000000L;
                    }
                } else {
                    int count = 0;
                    for (GraphPoint graphPoint : (List<GraphPoint>) this.points) {
                        count++;
                        // In this mode every 36th point is labelled.
                        if (count % 36 == 0) {
                            positions.add(Integer.valueOf((int) graphPoint.bounds.centerX()));
                            labels.add(graphPoint.dateLabel);
                        }
                    }
                }
            } else if (scale.placeholder) {
                // Mode 4 placeholders start 27648000000 ms (320 days) back and step 7776000000 ms
                // (90 days).
                long t = AppState.graphNow() - 27648000000L;
                int width = (int) (((float) (chartData.width / 5)) * 1.1f);
                int i = 0;
                while (i < 4) {
                    i++;
                    positions.add(Integer.valueOf(i * width));
                    labels.add(DateFormats.formatShortDate(t));
                    t += 7776000000L;
                }
            } else {
                int count = 0;
                for (GraphPoint graphPoint : (List<GraphPoint>) this.points) {
                    count++;
                    // In mode 4 every 40th point is labelled.
                    if (count % 40 == 0) {
                        positions.add(Integer.valueOf((int) graphPoint.bounds.centerX()));
                        labels.add(graphPoint.dateLabel);
                    }
                }
            }
        } else if (scale.placeholder) {
            // The hour labels are fixed at 6, 12, 18 and 24, with four evenly spaced slots to
            // match.
            labels.add(DateFormats.formatHour(6, settings.twelveHourClock));
            labels.add(DateFormats.formatHour(12, settings.twelveHourClock));
            labels.add(DateFormats.formatHour(18, settings.twelveHourClock));
            labels.add(DateFormats.formatHour(24, settings.twelveHourClock));
            int width = (int) (((float) (chartData.width / 5)) * 1.1f);
            int i = 0;
            while (i < 4) {
                i++;
                positions.add(Integer.valueOf(i * width));
            }
        } else {
            for (GraphPoint graphPoint : (List<GraphPoint>) this.points) {
                if (graphPoint.minute == 0) {
                    if (graphPoint.hour == 6) {
                        positions.add(Integer.valueOf((int) graphPoint.bounds.centerX()));
                        labels.add(DateFormats.formatHour(6, settings.twelveHourClock));
                    }
                    if (graphPoint.hour == 12) {
                        positions.add(Integer.valueOf((int) graphPoint.bounds.centerX()));
                        labels.add(DateFormats.formatHour(12, settings.twelveHourClock));
                    }
                    if (graphPoint.hour == 18) {
                        positions.add(Integer.valueOf((int) graphPoint.bounds.centerX()));
                        labels.add(DateFormats.formatHour(18, settings.twelveHourClock));
                    }
                    // Midnight points are labelled as hour 24 so the day's end reads after 18.
                    if (graphPoint.hour == 0) {
                        positions.add(Integer.valueOf((int) graphPoint.bounds.centerX()));
                        labels.add(DateFormats.formatHour(24, settings.twelveHourClock));
                    }
                }
            }
        }
        // Only the last overflow sets shift: a left overflow gives a positive value and a right
        // overflow a negative one. A later overflow replaces the earlier value.
        int shift = 0;
        for (int index = 0; index < positions.size(); index++) {
            String str = (String) labels.get(index);
            int length = str.length();
            Rect rect = this.textBounds;
            paint.getTextBounds(str, 0, length, rect);
            // Centres the text on its position. Example: position 10 and text width 40 give -10,
            // so shift becomes 11; a non-compact style clamps the offset to 1.
            int intValue = ((Integer) positions.get(index)).intValue() - rect.width() / 2;
            if (intValue < 0) {
                shift = (intValue * -1) + 1;
                if (!settings.isCompactStyle()) {
                    intValue = 1;
                }
            }
            if (rect.width() + intValue > chartData.width) {
                // Example: chart width 300, position 290 and text width 40 give 270; since 310 >
                // 300, maxX is 259 and shift is -11.
                int maxX = (chartData.width - rect.width()) - 1;
                shift = (intValue - maxX) * -1;
                if (!settings.isCompactStyle()) {
                    intValue = maxX;
                }
            }
            offsets.add(Integer.valueOf(intValue));
        }
        // Compact style keeps the spacing between labels and moves the whole row by the last
        // shift, so with shift 11 an offset of -10 becomes 1.
        if (settings.isCompactStyle() && shift != 0) {
            for (int index = 0; index < offsets.size(); index++) {
                offsets.set(index, Integer.valueOf(((Integer) offsets.get(index)).intValue() + shift));
            }
        }
        Rect rect2 = this.sampleBounds;
        paint.getTextBounds("Apr", 0, 3, rect2);
        this.labelHeight = rect2.height();
    }
}
