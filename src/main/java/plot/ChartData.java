/*
 * Holds the geometry and parts of one currency graph and paints them. render first draws the
 * frame: grid, value and time labels, header, previous-close line and no-data notice. The frame
 * goes either straight onto the canvas or once into an off-screen bitmap, which is reused while
 * bufferValid stays true. The area fill and line for the first count points are then drawn on top
 * on every call. Weekend ranges, stored on the line renderer as float offsets, switch both fill
 * and line to highlight paints. scale and theme must be set before render, since it reads them
 * without a null check.
 */
package plot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import app.graph.GraphPoint;
import app.graph.GraphScale;
import app.graph.labels.AxisLabelBuilder;
import app.graph.labels.LabelRenderer;
import app.graph.labels.TitleLayout;
import app.graph.labels.ValueLayout;

import axis.ValueAxis;

import chart.ChartLineRenderer;
import chart.ChartTheme;

import com.easy.currency.extra.androary.R;
import com.google.android.gms.internal.ads.NoDataNotice;
import com.google.android.gms.internal.measurement.StoredState;
import com.norvivio.currencygraphlibrary.CurrencyGraphDrawingView;
import com.norvivio.currencygraphlibrary.CurrencyGraphView;

import java.math.MathContext;
import java.util.List;

import overlay.TouchReadout;

import render.GraphHeader;

/**
 * The drawing state of one graph: the drawing view lays out the geometry and the parts (header,
 * value axis, line, dashed line, notice) once per size or data change; render paints them. The
 * frame (grid, labels, header) goes through an off-screen buffer; the line and its
 * fill are drawn on top up to the animated point count.
 */
public final class ChartData {
    public final CurrencyGraphView graphView;
    public final Context context;
    public GraphScale scale;
    public ChartTheme theme;
    public int width;
    public int height;
    public int topMargin;
    public int bottomMargin;
    public int labelWidth;
    public int plotWidth;
    public int plotHeight;
    public int rightInset;
    public final Rect labelBounds = new Rect();
    public final RectF leftAxis = new RectF();
    public final RectF rightAxis = new RectF();
    public final RectF topLine = new RectF();
    public final RectF bottomLine = new RectF();
    /**
     * When this is false, or no buffer canvas exists yet, the frame is redrawn directly on every
     * render.
     */
    public boolean useBuffer = true;
    public Bitmap buffer;
    public Canvas bufferCanvas;
    /**
     * render sets this after filling the buffer and later only copies the bitmap. A change to the
     * labels, header or rate text therefore stays invisible until this is cleared.
     */
    public boolean bufferValid;
    public final ValueAxis valueAxis;
    public final AxisLabelBuilder axisLabelBuilder;
    public final GraphHeader header;
    public final LineSeries lineSeries;
    public final DashedLine dashedLine;
    public final NoDataNotice notice;
    public final TouchReadout readout;
    /**
     * Shared between the title's colour marker and the weekend legend swatch; its colour is set
     * just before each rectangle is drawn.
     */
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChartData(CurrencyGraphView graphView, CurrencyGraphDrawingView drawingView) {
        this.graphView = graphView;
        this.context = graphView.getContext();
        valueAxis = new ValueAxis(this);
        axisLabelBuilder = new AxisLabelBuilder(this);
        header = new GraphHeader(this);
        lineSeries = new LineSeries(this);
        dashedLine = new DashedLine(this);
        notice = new NoDataNotice(this);
        notice.text = context.getString(R.string.graph_no_data);
        readout = new TouchReadout(this);
    }

    /** Draws the graph with its first count points; fade is the fill's alpha (0-255), or -1 when no fade runs. */
    public final void render(Canvas canvas, int count, int fade) {
        // The buffered path needs both the flag and a buffer canvas; without a canvas it falls
        // back to direct drawing.
        boolean buffered = useBuffer && bufferCanvas != null;
        if (!buffered) {
            drawFrame(canvas);
        } else {
            if (!bufferValid) {
                drawFrame(bufferCanvas);
                bufferValid = true;
            }
            canvas.drawBitmap(buffer, 0, 0, null);
        }
        // count is clamped to the number of points, so count 10 with 6 points draws 5 segments.
        // The line is drawn outside the buffer.
        drawLine(canvas, Math.min(count, scale.points.size()), fade);
    }

    private void drawFrame(Canvas canvas) {
        // the view's own background shows through; grid: the inner value lines, the top and bottom lines and the axes
        for (Float y : valueAxis.positions) {
            canvas.drawLine(0, y, topLine.right, y, StoredState.gridPaint);
        }
        canvas.drawLine(topLine.left, topLine.top, topLine.right, topLine.bottom, StoredState.framePaint);
        canvas.drawLine(bottomLine.left, bottomLine.top, bottomLine.right, bottomLine.bottom, StoredState.framePaint);
        canvas.drawLine(leftAxis.left, leftAxis.top, leftAxis.right, leftAxis.bottom, StoredState.framePaint);
        canvas.drawLine(rightAxis.left, rightAxis.top, rightAxis.right, rightAxis.bottom, StoredState.framePaint);
        // value labels, bottom to top, in the column right of the plot
        List<String> values = scale.labels;
        // Only as many labels as both lists hold are drawn; for example, 5 labels and 4 positions
        // draw 4.
        for (int i = 0; i < values.size() && i < valueAxis.labelYs.size(); i++) {
            canvas.drawText(values.get(i), width - labelWidth + valueAxis.padding, valueAxis.labelYs.get(i), valueAxis.paint);
        }
        // time labels under the plot
        AxisLabelBuilder times = axisLabelBuilder;
        // The baseline sits 1.6 label heights below the plot's bottom edge. For example, height
        // 400, bottomMargin 40 and labelHeight 10 give 376.
        float timeY = height - bottomMargin + times.labelHeight * 1.6f;
        for (int i = 0; i < times.labels.size() && i < times.offsets.size(); i++) {
            canvas.drawText((String) times.labels.get(i), (Integer) times.offsets.get(i), timeY, times.paint);
        }
        drawHeader(canvas);
        LabelRenderer close = header.previousCloseLabel;
        // The dashed line belongs to the frame and appears only while the previous-close legend is
        // visible.
        if (close.visible) {
            canvas.drawPath(dashedLine.path, StoredState.closeLinePaint);
        }
        if (scale.placeholder) {
            canvas.drawText(notice.text, notice.left, notice.baseline, notice.paint);
        }
    }

    private void drawHeader(Canvas canvas) {
        TitleLayout title = header.title;
        List<GraphPoint> points = scale.points;
        // The last point's ratio is rounded to five significant digits, trailing zeros are
        // stripped and it is printed without an exponent. For example, 1.234567 becomes 1.2346 and
        // 120.000 becomes 120. Placeholder or empty data shows "-".
        String rate = scale.placeholder || points.isEmpty() ? "-"
                : points.get(points.size() - 1).ratio.round(new MathContext(5)).stripTrailingZeros().toPlainString();
        // With buffering on, this text is rebuilt only when the buffer is redrawn.
        title.subtitle = "1 " + scale.title + " = " + rate + " " + scale.unit;
        canvas.drawText(title.title, title.titleLeft, title.titleBaseline, title.titlePaint);
        canvas.drawText(title.subtitle, title.subtitleLeft, title.subtitleBaseline, title.subtitlePaint);
        markerPaint.setColor(((Paint) lineSeries.renderer.style).getColor());
        canvas.drawRect(title.markerRect, markerPaint);

        // the red notice takes the date's place when the data could not be loaded
        ValueLayout date = header.dateLabel;
        // Placeholder data hides the date; a stale date is drawn with the highlight paint.
        if (!scale.placeholder) {
            canvas.drawText(date.text, date.x, date.y, date.stale ? date.highlightPaint : date.paint);
        }

        LabelRenderer weekend = header.weekendLabel;
        if (weekend.visible) {
            markerPaint.setColor(((Paint) lineSeries.renderer.highlightPaint).getColor());
            canvas.drawRect((RectF) weekend.shape, markerPaint);
            canvas.drawText(weekend.text, weekend.x, weekend.y, weekend.paint);
        }
        LabelRenderer close = header.previousCloseLabel;
        if (close.visible) {
            canvas.drawPath((Path) close.shape, StoredState.closeLinePaint);
            canvas.drawText(close.text, close.x, close.y, close.paint);
        }
    }

    /** The fill under the line and the line itself; weekend segments take the highlight paints. */
    private void drawLine(Canvas canvas, int count, int fade) {
        LineSeries series = lineSeries;
        AreaFill fill = series.areaFill;
        ChartLineRenderer renderer = series.renderer;
        // Each segment takes four floats (x0, y0, x1, y1) in series.segments, so count points give
        // count - 1 segments, never fewer than 0.
        int segments = Math.max(0, count - 1);
        boolean gradient = theme.style.showFill && !scale.placeholder;
        Paint plain = gradient ? fill.gradientPaint : fill.fillPaint;
        Paint weekend = gradient ? fill.backgroundGradientPaint : fill.backgroundPaint;
        fill.faded = fade >= 0;
        // A fade scales the base alpha; for example, baseAlpha 200 and fade 128 give 100. Without
        // a fade the value is 255.
        int alpha = fill.faded ? fill.baseAlpha * fade / 255 : 255;
        Path plainPath = new Path();
        Path weekendPath = new Path();
        float bottom = height - bottomMargin;
        float[] xy = series.segments;
        for (int k = 0; k < segments; k++) {
            // Each segment becomes a closed trapezoid reaching down to the plot's bottom edge. It
            // joins the weekend path when its first float offset, k * 4, lies in a weekend range.
            Path path = isHighlighted(renderer, k * 4) ? weekendPath : plainPath;
            path.moveTo(xy[k * 4], bottom);
            path.lineTo(xy[k * 4], xy[k * 4 + 1]);
            path.lineTo(xy[k * 4 + 2], xy[k * 4 + 3]);
            path.lineTo(xy[k * 4 + 2], bottom);
            path.close();
        }
        fill.started = segments > 0;
        // Gradient paints take the alpha as it is. Plain paints apply baseAlpha a second time with
        // integer division: with baseAlpha 200 and fade 128, alpha 100 becomes 200 * 100 / 255 =
        // 78.
        plain.setAlpha(gradient ? alpha : fill.baseAlpha * alpha / 255);
        weekend.setAlpha(gradient ? alpha : fill.baseAlpha * alpha / 255);
        canvas.drawPath(plainPath, plain);
        canvas.drawPath(weekendPath, weekend);
        // This is true only when every segment of the scale's points was drawn, meaning the
        // animation has reached the last point.
        fill.drawn = segments > 0 && segments == scale.points.size() - 1;

        // The whole drawn line is stroked first; the two weekend ranges are then drawn over it
        // with the highlight paint. Both are clipped to the segments drawn so far.
        renderer.drawLines(canvas, 0, segments * 4, (Paint) renderer.style);
        drawRange(canvas, renderer, renderer.animatedValue, renderer.maxAnimatedValue, segments * 4);
        // The second weekend range is stored in the renderer's alpha and offset fields.
        drawRange(canvas, renderer, renderer.alpha, renderer.offset, segments * 4);
    }

    /**
     * A range with a negative start is off, and its end is exclusive. For example, a range of 8 to
     * 16 covers offsets 8 and 12, which are segments 2 and 3.
     */
    private static boolean isHighlighted(ChartLineRenderer renderer, int offset) {
        return (renderer.animatedValue >= 0 && offset >= renderer.animatedValue && offset < renderer.maxAnimatedValue)
                || (renderer.alpha >= 0 && offset >= renderer.alpha && offset < renderer.offset);
    }

    /**
     * The end is clipped to limit, so segments not yet drawn are never highlighted. The length
     * passed is a float count: start 8, end 16 and limit 12 draw 4 floats, which is one segment.
     */
    private static void drawRange(Canvas canvas, ChartLineRenderer renderer, int start, int end, int limit) {
        int stop = Math.min(end, limit);
        if (start >= 0 && stop > start) {
            renderer.drawLines(canvas, start, stop - start, (Paint) renderer.highlightPaint);
        }
    }
}
