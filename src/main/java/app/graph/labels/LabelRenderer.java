package app.graph.labels;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import render.GraphHeader;

public final class LabelRenderer {
    public final GraphHeader header;
    public final TextPaint paint;
    public final Rect rectangle;
    public int x;
    public int y;
    public final Rect textBounds;
    public String text;
    // RectF for type 1, otherwise a Path
    public final Object shape;
    public boolean visible;

    /**
     * Type 1 builds a RectF shape and leaves visible false; every other type builds a Path shape
     * with visible true.
     */
    public LabelRenderer(GraphHeader header, int type) {
        switch (type) {
            case 1:
                this.header = header;
                rectangle = new Rect();
                shape = new RectF();
                textBounds = new Rect();
                paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                return;
            default:
                this.header = header;
                visible = true;
                paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                paint.setFakeBoldText(false);
                rectangle = new Rect();
                textBounds = new Rect();
                shape = new Path();
                return;
        }
    }
}
