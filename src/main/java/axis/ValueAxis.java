package axis;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import chart.ChartTheme;

import java.util.ArrayList;

import plot.ChartData;

/** The value axis: label baselines (bottom to top), the inner grid lines' y and the column padding. */
public final class ValueAxis {
    public final ChartData data;
    public final Context context;
    /**
     * Not final, unlike the other fields, so the theme may be set or replaced after construction.
     */
    public ChartTheme theme;
    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Rect textBounds = new Rect();
    public final ArrayList<Integer> labelYs = new ArrayList<>();
    public final ArrayList<Float> positions = new ArrayList<>();
    public int padding;

    public ValueAxis(ChartData data) {
        this.data = data;
        // data must not be null, since its context is read here.
        this.context = data.context;
    }
}
