package com.google.android.gms.internal.ads;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import plot.ChartData;

/** The graph's red notice that its data could not be loaded: text drawn at (left, baseline). */
public final class NoDataNotice {
    public final ChartData data;
    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Rect bounds = new Rect();
    /**
     * text is null until set. left is the x and baseline the y that Canvas.drawText takes.
     */
    public String text;
    public int left;
    public int baseline;

    public NoDataNotice(ChartData data) {
        this.data = data;
    }
}
