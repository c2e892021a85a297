/*
 * Holds the drawing state that the animation listeners write, animatedValue, maxAnimatedValue and
 * alpha, and draws its lineData float array as line segments on a Canvas, logging the chart's
 * title, unit and mode if drawing throws.
 */
package chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import plot.ChartData;
import plot.LineSeries;

public final class ChartLineRenderer {
    public Object highlightPaint;
    public int animatedValue;
    public int alpha;
    public Cloneable lineData;
    public int offset;
    public int maxAnimatedValue;
    public Object style;
    public Object view;

    public void drawLines(Canvas canvas, int i, int length, Paint paint) {
        LineSeries series = (LineSeries) this.view;
        ChartData chartData = series.data;
        // Any failure while drawing is caught and logged, so one bad series skips its lines without
        // stopping the draw.
        try {
            // Canvas.drawLines reads four floats per segment, x0, y0, x1, y1, taking length floats
            // starting at index i.
            canvas.drawLines((float[]) this.lineData, i, length, paint);
        } catch (Exception e) {
            Log.w("ChartLineRenderer", new StringBuilder().append(chartData.scale.title).append("/").append(chartData.scale.unit).append(" graphType: ").append(chartData.scale.mode).toString(), e);
            chartData.scale.points.size();
            length = ((float[]) this.lineData).length;
        }
    }
}
