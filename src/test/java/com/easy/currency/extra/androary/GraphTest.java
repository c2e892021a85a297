/*
 * Runs the currency history graph end to end against a local history server. It covers the first
 * load, a side swap, a range change from the picker dialog, and the zoom screen. It also checks
 * that losing the network hides the zoomed graph. A second test starts with no history source so
 * the placeholder and retry appear, then taps retry for real. A third test checks GraphCache's
 * path, parsing and staleness rules directly. Loads finish on a background future, so each read
 * goes through loaded.
 */
package com.easy.currency.extra.androary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import app.currency3.AppSettings;
import app.graph.GraphCache;
import app.graph.GraphScale;
import com.norvivio.currencygraphlibrary.CurrencyGraphView;
import java.math.BigDecimal;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GraphTest {
    /**
     * Waits up to 400 × 25 ms, about 10 s, of real time, idling the main looper each round. It
     * then returns the scale held by the drawing view's history adapter.
     */
    static GraphScale loaded(CurrencyGraphView view) throws Exception {
        // && binds tighter than ||, so the loop keeps waiting while there is no adapter yet, or
        // while a load task exists whose future is still running.
        for (int i = 0; i < 400 && (view.drawingView.historyAdapter == null || view.loadTask != null && !view.loadTask.future.isDone()); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // A finished future has only posted its main-thread step, so one more idle lets it apply
        // the scale before the adapter is read.
        ShadowLooper.idleMainLooper();
        assertNotNull(view.drawingView.historyAdapter);
        return view.drawingView.historyAdapter.scale;
    }

    @Test
    public void graphLoadsTheRangePickedAndZoomShowsThePair() throws Exception {
        server.HistoryServer.start();
        ConverterTest.storeRates("EUR", "1", "USD", "1.25");
        RuntimeEnvironment.getApplication().getSharedPreferences("AppData", 0).edit().putBoolean("firstAppStart", false).commit();
        CurrencyConverter converter = ConverterTest.start();
        CurrencyGraphView graph = converter.graphPanel.graphView;
        GraphScale month = loaded(graph);
        assertFalse(month.placeholder);
        // The graph's bottom edge must not reach past the top of the range text.
        assertTrue(graph.getBottom() <= converter.graphPanel.rangeText.getTop());
        converter.views.arrowWrapper.performClick();
        month = loaded(graph);
        // After the swap the legend is inverted: 1 / 1.25 = 0.8.
        assertEquals("1 USD = 0.8 EUR", legend(month));

        converter.findViewById(R.id.curr_graph_range_hit_box).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // List position 4 is the one-year range. It matches rangePath(4) = "year_1/" in cacheRules
        // below.
        dialog.getListView().performItemClick(null, 4, 4);
        ShadowLooper.idleMainLooper();
        assertEquals(4, AppSettings.graphRange);
        assertEquals("1 year", converter.graphPanel.rangeText.getText().toString());
        GraphScale year = loaded(graph);
        assertFalse(year.placeholder);
        // The year load must differ from the month load in its point count or its labels.
        assertTrue(year.points.size() != month.points.size() || !year.labels.equals(month.labels));

        converter.findViewById(R.id.curr_graph_zoom_hit_box).performClick();
        Intent zoom = shadowOf(converter).getNextStartedActivity();
        // The zoom intent carries the pair's quote rate as a string, here "0.8".
        assertEquals("0.8", zoom.getStringExtra("quote_rate"));
        ActivityController<ZoomGraph> controller = Robolectric.buildActivity(ZoomGraph.class, zoom).setup();
        ZoomGraph screen = controller.get();
        assertEquals("USD/EUR", screen.graphView.baseCode + "/" + screen.graphView.quoteCode);
        GraphScale zoomed = loaded(screen.graphView);
        assertEquals(year.points.size(), zoomed.points.size());
        assertEquals("1 USD = 0.8 EUR", legend(zoomed));
        // Clearing the active network and cycling pause/resume hides the zoomed graph. Restoring
        // the network and cycling again shows it.
        ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        controller.pause().resume();
        assertEquals(View.GONE, screen.graphView.getVisibility());
        shadowOf(network).setActiveNetworkInfo(online);
        controller.pause().resume();
        assertEquals(View.VISIBLE, screen.graphView.getVisibility());
    }

    /**
     * Reads the ratio of the last point. stripTrailingZeros plus toPlainString turns e.g. 0.800
     * into "0.8".
     */
    static String legend(GraphScale scale) {
        return "1 " + scale.title + " = " + scale.points.get(scale.points.size() - 1).ratio.stripTrailingZeros().toPlainString() + " " + scale.unit;
    }

    @Test
    public void retryTappedWhereItShowsReloadsTheGraph() throws Exception {
        // With both history URL properties cleared, the first load cannot fetch data and ends as a
        // placeholder with retry shown. The server starts only afterwards.
        System.clearProperty("history.url");
        System.clearProperty("history.fallback.url");
        ConverterTest.storeRates("EUR", "1", "USD", "1.25");
        CurrencyGraphView graph = ConverterTest.start().graphPanel.graphView;
        assertTrue(loaded(graph).placeholder);
        server.HistoryServer.start();
        View retry = graph.retryButtonWrapper;
        assertEquals(View.VISIBLE, retry.getVisibility());
        int[] at = new int[2];
        retry.getLocationInWindow(at);
        View root = retry.getRootView();
        // A real down/up pair is sent at the button's centre through the root view, so hit-testing
        // and layout decide whether the tap lands.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + retry.getWidth() / 2f, at[1] + retry.getHeight() / 2f, 0));
        }
        ShadowLooper.idleMainLooper();
        assertFalse(loaded(graph).placeholder);
        assertEquals(View.GONE, retry.getVisibility());
        View drawing = graph.drawingView;
        // Lays out and draws the drawing view first at full width, then at half width. The
        // adapter's buffer must follow the last width.
        for (int width : new int[] {drawing.getWidth(), drawing.getWidth() / 2}) {
            drawing.layout(0, 0, width, drawing.getHeight());
            drawing.draw(new Canvas(Bitmap.createBitmap(width, drawing.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        assertEquals(drawing.getWidth(), graph.drawingView.historyAdapter.buffer.getWidth());
    }

    @Test
    public void cacheRules() {
        CurrencyGraphView view = new CurrencyGraphView(Robolectric.buildActivity(android.app.Activity.class).setup().get(), null);
        // Index 7 maps back to "month_1/", the same path as index 2.
        String[] paths = {"day_1/", "day_7/", "month_1/", "month_3/", "year_1/", "year_5/", "MAX/", "month_1/"};
        for (int i = 0; i < 8; i++) assertEquals(paths[i], GraphCache.rangePath(i));
        GraphCache cache = new GraphCache(view, "EUR", "USD", 0);
        // Series match when their entries carry the same first fields (1 and 5). A 6 instead of a
        // 5 breaks the match.
        assertTrue(GraphCache.isSameSeries("1,2;5,3;", "1,7;5,8;"));
        assertFalse(GraphCache.isSameSeries("1,2;5,3;", "1,7;6,8;"));
        // Three primary entries against two secondary entries fail. So do equal counts whose first
        // fields differ (3 against 4), and the failure leaves entries empty.
        cache.primaryData = "1,2;3,2;5,3;";
        cache.secondaryData = "1,2;5,3;";
        assertFalse(cache.parseEntries());
        cache.secondaryData = "1,2;4,2;5,3;";
        assertFalse(cache.parseEntries());
        assertTrue(cache.entries.isEmpty());
        // Matched entries at 1, 3 and 5 give only 2 entries, because the entry whose secondary
        // value is 0 is left out. The first entry's ratio is 3 / 2 = 1.5, the secondary value over
        // the primary value.
        cache.primaryData = "1,2;3,2;5,4;";
        cache.secondaryData = "1,0;3,3;5,2;";
        assertTrue(cache.parseEntries());
        assertEquals(2, cache.entries.size());
        assertEquals(0, new BigDecimal("1.5").compareTo(cache.entries.get(0).ratio));
        // For range 0, data 1000 s old is not stale but 2000 s old is, while range 4 still accepts
        // 100000 s.
        long now = System.currentTimeMillis() / 1000;
        cache.primaryTimestamp = now - 1000;
        cache.secondaryTimestamp = now - 1000;
        assertFalse(cache.updateStaleness());
        cache.primaryTimestamp = now - 2000;
        assertTrue(cache.updateStaleness());
        GraphCache year = new GraphCache(view, "EUR", "USD", 4);
        year.primaryTimestamp = now - 100000;
        year.secondaryTimestamp = now - 100000;
        assertFalse(year.updateStaleness());
    }
}
