package overlay;

import chart.ChartTheme;

import metrics.ScreenMetrics;

import plot.ChartData;

import refresh.Refreshable;

/**
 * The touch read-out over the graph (a value panel and a date panel). The drawing view consumes
 * no touches, so it is laid out with the graph but never shown.
 */
public final class TouchReadout {
    public final ChartData data;
    public ChartTheme theme;
    public final Refreshable primaryPanel;
    public final Refreshable secondaryPanel;
    public final ScreenMetrics metrics;

    /**
     * Three separate metrics objects share one data: one per panel and one more. theme stays null
     * until set.
     */
    public TouchReadout(ChartData data) {
        this.data = data;
        primaryPanel = new ScreenMetrics(data);
        secondaryPanel = new ScreenMetrics(data);
        metrics = new ScreenMetrics(data);
    }
}
