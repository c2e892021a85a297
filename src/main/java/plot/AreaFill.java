package plot;

import android.graphics.Paint;

import java.util.List;

/** The fill under the line: plain or gradient paints, the weekend ones for the weekend ranges. */
public final class AreaFill {
    public final LineSeries series;
    public List points;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backgroundGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * With a fade f the fill alpha is baseAlpha*f/255; e.g. 200 with f 128 gives 100.
     */
    public int baseAlpha = 255;
    /**
     * started, drawn and faded are rewritten by ChartData.drawLine on every frame.
     */
    public boolean started;
    public boolean drawn;
    public boolean faded;

    public AreaFill(LineSeries series) {
        this.series = series;
    }
}
