/*
 * Builds a chart's display settings: the constructor turns every show flag on, derives rtl from
 * the default locale, and creates a ChartStyle that is then reset through applyStyle with
 * styleType 0.
 */
package chart;

import java.util.Locale;

public final class ChartTheme {
    public static int defaultStyle = 1;

    public final ChartStyle style;
    public boolean twelveHourClock;
    public boolean showGrid;
    public final boolean rtl;
    public boolean showLines;
    public boolean showMarkers;
    public boolean showFill;
    public boolean showAxis;
    public boolean showTooltip;
    public boolean showLegend;
    public boolean tablet;

    public ChartTheme() {
        this.twelveHourClock = false;
        this.showGrid = true;
        this.showLines = true;
        this.showMarkers = true;
        this.showFill = true;
        this.showAxis = true;
        this.showTooltip = true;
        this.showLegend = true;

        String language = Locale.getDefault().getLanguage();
        // Read once at construction, so a later locale change leaves rtl as it was.
        rtl = language.equals("ar") || language.equals("fa");

        ChartStyle chartStyle = new ChartStyle();
        chartStyle.backgroundColor = 0xFFFFFFFF;
        chartStyle.fillColor = 0xFF9E9E9E;
        chartStyle.lineColor = 0xFF1A5488;
        chartStyle.highlightColor = 0xFFFF7200;
        chartStyle.accentColor = 0xFFF34235;
        chartStyle.shadowColor = 0x321F588B;
        chartStyle.overlayColor = 0x32FF7200;
        chartStyle.gradientTopAlpha = "#CC";
        chartStyle.gradientBottomAlpha = "#26";
        chartStyle.titleColor = 0xFF0B0B0B;
        chartStyle.subtitleColor = 0xFF1A5488;
        chartStyle.highlightTextColor = 0xFFFF7200;
        chartStyle.previousCloseColor = 0xFF9E9E9E;

        chartStyle.styleType = 0;
        // applyStyle overwrites every colour set above, so only the gradient alphas "#CC" and
        // "#26" survive from these presets.
        chartStyle.applyStyle();
        this.style = chartStyle;
    }

    public final boolean isCompactStyle() {
        int st = this.style.styleType;
        // True only for styles 1 and 3; the style 0 set by the constructor gives false.
        return st == 1 || st == 3;
    }
}
