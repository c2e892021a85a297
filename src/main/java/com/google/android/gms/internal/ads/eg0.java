package com.google.android.gms.internal.ads;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import plot.ChartData;

/** The graph's red notice that its data could not be loaded: text y drawn at (w, x). */
public final class eg0 {
    public final ChartData z;
    public final TextPaint A = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Rect B = new Rect();
    public String y;
    public int w;
    public int x;

    public eg0(ChartData data) {
        this.z = data;
    }
}
