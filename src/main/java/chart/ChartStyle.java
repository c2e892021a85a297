/*
 * Holds a chart's colours, stored as ARGB ints, and its visibility flags, and applyStyle fills
 * them from one of four presets chosen by styleType. Each preset overwrites every colour int and
 * every boolean flag, so values set before the call survive only in the two gradient alpha
 * strings, and styleType itself is left unchanged.
 */
package chart;

public final class ChartStyle {
    public int textColor;
    public int gridColor;
    public int backgroundColor;
    public int fillColor;
    public int titleColor;
    public int subtitleColor;
    public int highlightTextColor;
    public int lineColor;
    public int highlightColor;
    public int accentColor;
    public int shadowColor;
    public int overlayColor;
    /**
     * Kept as strings such as "#7F"; only the style 3 branch of applyStyle and the ChartTheme
     * constructor set them.
     */
    public String gradientTopAlpha;
    public String gradientBottomAlpha;
    public int previousCloseColor;
    /**
     * Selects the preset in applyStyle: 1, 2 and 3 have their own branches, and 0 or any other
     * value falls to the default.
     */
    public int styleType;
    public boolean showAxisLabels;
    public boolean showLabels;
    public boolean showGridLines;
    public boolean showFill;
    public boolean showLegend;
    public boolean showTooltip;
    public boolean showMarkers;

    /**
     * Only style 3 sets the two gradient alphas, so every other style keeps whatever alphas were
     * already there.
     */
    public final void applyStyle() {
        // In every branch subtitleColor matches lineColor and highlightTextColor matches
        // highlightColor, so editing only one of a pair in a preset leaves the two unmatched.
        switch (this.styleType) {
            case 1:
                this.textColor = 0xFF000075;
                this.gridColor = 0x52030392;
                this.backgroundColor = 0xFFFFFFFF;
                this.fillColor = 0xFF9E9E9E;
                this.titleColor = 0xFF0B0B0B;
                this.subtitleColor = 0xFF000075;
                this.lineColor = 0xFF000075;
                this.highlightColor = 0xFFFF00FF;
                this.accentColor = 0xFFFF0000;
                // Style 1 is the only preset whose shadow and overlay colours have a zero alpha
                // byte, which makes them fully transparent.
                this.shadowColor = 0x003535C6;
                this.overlayColor = 0x00FF5DFF;
                this.highlightTextColor = 0xFFFF00FF;
                this.previousCloseColor = 0xFFFF0000;
                this.showAxisLabels = true;
                // Style 1 is also the only preset that turns showLabels on; every other branch
                // sets it false.
                this.showLabels = true;
                this.showGridLines = true;
                this.showFill = true;
                this.showLegend = true;
                this.showTooltip = true;
                this.showMarkers = true;
                return;
            case 2:
                this.textColor = 0xDEFFFFFF;
                this.gridColor = 0xFF556E79;
                this.backgroundColor = 0xFF424242;
                this.fillColor = 0x99FFFFFF;
                this.titleColor = 0xDEFFFFFF;
                this.subtitleColor = 0xFF42A5F5;
                this.lineColor = 0xFF42A5F5;
                this.highlightColor = 0xFFFF7200;
                this.accentColor = 0xFFF34235;
                // Here and in style 3 the shadow and overlay colours reuse the RGB of lineColor
                // and highlightColor with alpha 0x32.
                this.shadowColor = 0x3242A5F5;
                this.overlayColor = 0x32FF7200;
                this.highlightTextColor = 0xFFFF7200;
                this.previousCloseColor = 0xFF9E9E9E;
                this.showAxisLabels = true;
                this.showLabels = false;
                this.showGridLines = true;
                this.showFill = true;
                this.showLegend = true;
                this.showMarkers = true;
                this.showTooltip = true;
                return;
            case 3:
                this.textColor = 0xFF9C9FA6;
                this.gridColor = 0x529C9FA6;
                this.backgroundColor = 0xFF26293B;
                this.fillColor = 0xFF9E9E9E;
                this.titleColor = 0xFF9C9FA6;
                this.subtitleColor = 0xFF0373F0;
                this.lineColor = 0xFF0373F0;
                this.highlightColor = 0xFF6F2DBD;
                this.accentColor = 0xFFFF0000;
                this.shadowColor = 0x320373F0;
                this.overlayColor = 0x326F2DBD;
                this.highlightTextColor = 0xFF6F2DBD;
                this.previousCloseColor = 0xFFFF0000;
                this.showAxisLabels = true;
                this.showLabels = false;
                this.showGridLines = true;
                this.showFill = true;
                this.showLegend = true;
                this.showMarkers = true;
                this.showTooltip = true;
                this.gradientTopAlpha = "#7F";
                this.gradientBottomAlpha = "#19";
                return;
            default:
                // Reached for styleType 0, which the ChartTheme constructor uses, and for every
                // value other than 1, 2 or 3.
                this.textColor = 0x99000000;
                this.gridColor = 0xFFC8C8C8;
                this.backgroundColor = 0xFFFFFFFF;
                this.fillColor = 0x61000000;
                this.titleColor = 0xFF0B0B0B;
                this.subtitleColor = 0xFF1A5488;
                this.lineColor = 0xFF1A5488;
                this.highlightColor = 0xFFFF7200;
                this.accentColor = 0xFFF34235;
                // Unlike styles 2 and 3, this shadow's RGB differs from lineColor, while the
                // overlay still matches highlightColor.
                this.shadowColor = 0x321F588B;
                this.overlayColor = 0x32FF7200;
                this.highlightTextColor = 0xFFFF7200;
                this.previousCloseColor = 0xFF9E9E9E;
                this.showAxisLabels = true;
                this.showLabels = false;
                this.showGridLines = true;
                this.showFill = true;
                this.showLegend = true;
                this.showTooltip = true;
                this.showMarkers = true;
        }
    }
}
