/*
 * Holds a value label for a graph header: its text, position, bounds and timestamp, plus a stale
 * flag. Two fake-bold paints are kept, a normal one and a highlight one with a fixed colour; the
 * constructor sets only these paints and the header.
 */
package app.graph.labels;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import render.GraphHeader;

public final class ValueLayout {
    public final GraphHeader header;
    public boolean stale;
    public int x;
    public final Rect bounds = new Rect();
    public final TextPaint paint;
    public final TextPaint highlightPaint;
    /**
     * Starts at 0 until a value is assigned.
     */
    public long timestamp = 0;
    public String text;
    public int y;

    public ValueLayout(GraphHeader header) {
        this.header = header;
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.paint = textPaint;
        textPaint.setFakeBoldText(true);
        TextPaint boldRedPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.highlightPaint = boldRedPaint;
        // The colour is a packed ARGB int passed as a signed value.
        boldRedPaint.setColor(-5108981);
        boldRedPaint.setFakeBoldText(true);
    }
}
