package app.graph.labels;

import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import render.ChartContext;

public final class TitleLayout {
    public final Rect bounds = new Rect();
    public final ChartContext chartContext;
    public final TextPaint fontPaint;
    public int gap;
    public final RectF backgroundRect = new RectF();
    public int rowBounds;
    public final TextPaint textPaint;
    public final Rect textRect = new Rect();
    public String title;
    public int widthBounds;
    public String subtitle;
    public int textX;
    public int textY;
    public float textSize;

    public TitleLayout(ChartContext chartContext) {
        this.chartContext = chartContext;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; the title paint is fake-bolded, fontPaint is not.
        TextPaint boldPaint = new TextPaint(1);
        this.textPaint = boldPaint;
        boldPaint.setFakeBoldText(true);
        this.fontPaint = new TextPaint(1);
    }
}
