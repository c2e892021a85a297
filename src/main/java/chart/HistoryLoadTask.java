/*
 * Loads a currency pair's rate history into a GraphCache and configures its GraphScale for
 * drawing. The constructor copies the pair codes, range and internet permission from the view and
 * keeps the view only through a weak reference. loadHistory then tries two loads, the second with
 * primaryFirst off, and falls back to a flat placeholder series if both fail. The cache field must
 * be set before loadHistory runs, and model holds the scale afterwards.
 */
package chart;

import com.norvivio.currencygraphlibrary.CurrencyGraphView;
import app.graph.GraphCache;
import app.graph.GraphPoint;
import app.graph.GraphScale;
import y3.BackgroundTask;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public final class HistoryLoadTask extends BackgroundTask {
    public final GraphPoint loadPoint;
    public final boolean internetAccess;
    public final boolean animated;
    public final String baseCode;
    public final String quoteCode;
    public final int rangeIndex;
    public GraphCache cache;
    public GraphScale model;
    public long lastUpdate;
    public final WeakReference viewRef;

    /**
     * Copying the view's fields here fixes the request, so later changes on the view do not alter
     * this task.
     */
    public HistoryLoadTask(CurrencyGraphView view, GraphPoint loadPoint, boolean animated){
        this.viewRef = new WeakReference<>(view);
        this.loadPoint = loadPoint;
        this.animated = animated;
        this.baseCode = view.baseCode;
        this.quoteCode = view.quoteCode;
        this.rangeIndex = view.rangeIndex;
        this.internetAccess = view.internetAccessGranted;
        CurrencyGraphView.instanceCount++;
    }

    public final void loadHistory() {
        CurrencyGraphView view = (CurrencyGraphView)this.viewRef.get();
        // Returns before touching the cache, leaving model unassigned.
        if (view == null) {
            return;
        }
        GraphCache cache = this.cache;
        GraphScale scale = cache.scale;
        ArrayList points = cache.entries;
        cache.enabled = this.internetAccess;
        boolean success = cache.loadAndValidate();
        String baseCode = this.baseCode;
        String quoteCode = this.quoteCode;
        int rangeIndex = this.rangeIndex;
        GraphPoint loadPoint = this.loadPoint;
        if (success
            && !cache.primaryStale
            && !cache.secondaryStale
            && cache.parseEntries()) {
            cache.savePrefs();
            // The stale argument is always false on this path, since the branch requires both
            // stale flags to be false.
            cache.scale.configure(baseCode, quoteCode, rangeIndex, points, (cache.primaryStale || cache.secondaryStale), cache.loadFailed, cache.primaryTimestamp, loadPoint);
        } else {
            cache.primaryFirst = false;
            // The retry does not check the stale flags, so the stale argument passed below may be
            // true.
            if (cache.loadAndValidate()
                && cache.parseEntries()) {
                cache.savePrefs();
                cache.scale.configure(baseCode, quoteCode, rangeIndex, points, (cache.primaryStale || cache.secondaryStale), cache.loadFailed, cache.primaryTimestamp, loadPoint);
            } else {
                cache.loadFailed = true;
                // Time here is in seconds. Example: 8726400 seconds is 101 days, and 100 points
                // a day apart span 99 days, so the series ends about two days before now.
                long timestamp = new Date().getTime() / 1000L;
                // flat placeholder series: 100 points a day apart
                long start = timestamp - 8726400L;
                // i * 24 * 3600 is int arithmetic; it peaks at 99 * 86400 = 8553600, well within
                // range.
                for(int i = 0; i < 100; ++i){
                    GraphPoint point = new GraphPoint(start + i * 24 * 3600);
                    point.primaryKey = cache.primaryKey;
                    point.primaryValue = null;
                    point.secondaryKey = cache.secondaryKey;
                    point.secondaryValue = null;
                    // A ratio of 1 with null values draws a flat line, and loadFailed marks
                    // it for reloading.
                    point.ratio = new BigDecimal("1");
                    points.add(point);
                }
                // The placeholder uses the cache's own keys and range, not the task's codes, with
                // stale false and no load point.
                cache.scale.configure(cache.primaryKey, cache.secondaryKey, cache.range, points, false, cache.loadFailed, timestamp, null);
            }
        }
        this.model = scale;
    }
}
