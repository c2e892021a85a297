package metrics;

import android.graphics.Rect;

import plot.ChartData;
import refresh.Refreshable;

/** Text bounds of one panel of the touch read-out, sized from the graph's top margin. */
public final class ScreenMetrics implements Refreshable {
    public final ChartData data;
    public final Rect textBounds = new Rect();

    public ScreenMetrics(ChartData data) {
        this.data = data;
    }

    @Override
    public void refresh() {
        // Only the bounds are reset, to all zeros; data is kept.
        textBounds.setEmpty();
    }
}
