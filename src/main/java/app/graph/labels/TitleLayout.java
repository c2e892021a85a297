/*
 * Holds the layout state for a graph header's title and subtitle: their text, measured bounds,
 * left positions, baselines, subtitle text size, and a marker rectangle with its size. The
 * constructor sets only the header and the two paints; every other field keeps its default until
 * it is assigned from outside the class.
 */
package app.graph.labels;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import render.GraphHeader;

public final class TitleLayout {
    /**
     * titleBounds and subtitleBounds are allocated once and are meant to be reused when measuring
     * the text.
     */
    public final Rect titleBounds = new Rect();
    public final GraphHeader header;
    public final TextPaint subtitlePaint;
    public int subtitleTextSize;
    public final RectF markerRect = new RectF();
    public int subtitleLeft;
    public final TextPaint titlePaint;
    public final Rect subtitleBounds = new Rect();
    public String title;
    public int subtitleBaseline;
    public String subtitle;
    public int titleLeft;
    public int titleBaseline;
    public float markerSize;

    public TitleLayout(GraphHeader header) {
        this.header = header;
        // The title paint is fake-bolded, subtitlePaint is not.
        TextPaint boldPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.titlePaint = boldPaint;
        boldPaint.setFakeBoldText(true);
        this.subtitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    }
}
