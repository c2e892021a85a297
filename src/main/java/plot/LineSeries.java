package plot;

import android.graphics.Paint;

import app.graph.GraphPoint;

import chart.ChartLineRenderer;
import chart.ChartTheme;

import java.util.List;

/**
 * The graph line: its points as segments of four floats, the up to two weekend ranges (point
 * indices, -1 for none) and the renderer, whose style paint draws the line and whose highlight
 * paint draws the weekend segments.
 */
public final class LineSeries {
    public final ChartData data;
    public ChartTheme theme;
    public List<GraphPoint> points;
    public boolean stale;
    /**
     * Four floats per segment. The renderer gets this array at construction, so a new array
     * assigned here is not seen by it unless lineData is set again.
     */
    public float[] segments = new float[0];
    public int highlightStart = -1;
    public int highlightEnd = -1;
    public int secondHighlightStart = -1;
    public int secondHighlightEnd = -1;
    public final ChartLineRenderer renderer = new ChartLineRenderer();
    public final AreaFill areaFill;

    public LineSeries(ChartData data) {
        this.data = data;
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.STROKE);
        // A second paint, so the weekend segments can be styled apart from the line.
        Paint weekend = new Paint(Paint.ANTI_ALIAS_FLAG);
        weekend.setStyle(Paint.Style.STROKE);
        renderer.view = this;
        renderer.style = line;
        renderer.highlightPaint = weekend;
        renderer.lineData = segments;
        // Built last, after the renderer is set up. It gets this series before the constructor
        // returns.
        areaFill = new AreaFill(this);
    }
}
