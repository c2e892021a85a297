package plot;

import android.graphics.Path;

import chart.ChartTheme;

/** The dashed "previous close" line across the plot, at the value of the series' last record. */
public final class DashedLine {
    /**
     * The series data is fixed at construction.
     */
    public final ChartData data;
    /**
     * The theme is not final, so it can be set after construction.
     */
    public ChartTheme theme;
    public final Path path = new Path();
    public int lineY;

    public DashedLine(ChartData data) {
        this.data = data;
    }
}
