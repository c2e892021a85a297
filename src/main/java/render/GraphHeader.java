/*
 * Groups the header's four label parts, each built with a reference to this header, which carries
 * the chart data and its context. The weekend and previous-close legends share one renderer type
 * and are told apart by the kind argument, 1 or 0.
 */
package render;

import android.content.Context;

import app.graph.labels.LabelRenderer;
import app.graph.labels.TitleLayout;
import app.graph.labels.ValueLayout;

import chart.ChartTheme;

import plot.ChartData;

/** The graph's header: title and rate, date, and the weekend and previous-close legends. */
public final class GraphHeader {
    public final ChartData data;
    public final Context context;
    public ChartTheme theme;
    public final TitleLayout title;
    public final ValueLayout dateLabel;
    public final LabelRenderer weekendLabel;
    public final LabelRenderer previousCloseLabel;

    public GraphHeader(ChartData data) {
        this.data = data;
        this.context = data.context;
        title = new TitleLayout(this);
        dateLabel = new ValueLayout(this);
        weekendLabel = new LabelRenderer(this, 1);
        previousCloseLabel = new LabelRenderer(this, 0);
    }
}
