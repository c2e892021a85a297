/*
 * Checks the news screen against a local feed server. The tests pick a currency from the dialog
 * and share a selection of items. After a failed load they use retry. A second test checks the
 * one-hour cache in the "currency_news" preferences. The last test parses RSS straight through
 * NewsLoader. Loading happens off the main thread, so waitFor sleeps real time and idles the main
 * looper until a condition holds.
 */
package com.easy.currency.extra.androary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import app.currency.CurrencyInfo;
import com.google.android.gms.internal.measurement.AppState;
import data.NewsLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import news.NewsItem;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * These static fields outlive a test, so each test starts from USD and out of selection mode.
     */
    @Before
    public void reset() {
        AppState.newsCurrency = "USD";
        NewsActivity.selectionMode = false;
    }

    /**
     * Gives up after 500 rounds of 20 ms, about 10 s, then asserts the condition.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Reads only the child views currently laid out, and nothing while the list is hidden.
     */
    private static List<String> titles(NewsActivity activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; activity.recyclerView.isShown() && i < activity.recyclerView.getChildCount(); i++) {
            titles.add(((TextView) activity.recyclerView.getChildAt(i).findViewById(R.id.news_item_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Wraps the item markup in a minimal RSS 2.0 channel.
     */
    private static String feed(String items) {
        return "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>t</title>" + items + "</channel></rss>";
    }

    @Test
    public void newsOfTheChosenCurrencyIsListedSharedAndReloadedAfterAnError() throws Exception {
        // The server's USD feed lists three stories, the first being "Dollar steadies ahead of
        // jobs data".
        NewsServer.start();
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        waitFor(() -> titles(activity).size() == 3);
        assertEquals("Dollar steadies ahead of jobs data", titles(activity).get(0));

        ((View) activity.currencyTextView.getParent()).performClick();
        ListView list = activity.currencyDialogHolder.dialog.findViewById(R.id.select_currency_list);
        // The EUR row is found by scanning the dialog's list until its code matches.
        int eur = 0;
        while (!((CurrencyInfo) list.getItemAtPosition(eur)).code.equals("EUR")) eur++;
        list.performItemClick(null, eur, eur);
        waitFor(() -> titles(activity).contains("Euro slips after soft inflation print"));
        assertEquals("EUR", activity.currencyTextView.getText().toString());
        assertFalse(activity.currencyDialogHolder.dialog.isShowing());

        // Share enters selection mode. Select-all and the two row checkboxes are then toggled, and
        // the share text holds the two stories checked below.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        activity.selectAllCheckBox.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.recyclerView.getChildAt(0).findViewById(R.id.news_item_checkbox).performClick();
        activity.recyclerView.getChildAt(2).findViewById(R.id.news_item_checkbox).performClick();
        activity.shareToolbarText.performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // split with limit -1 keeps trailing empties, so parts minus one counts the ">>>" markers:
        // "a>>>b>>>c" has 3 parts and 2 markers.
        assertEquals(2, text.split(">>>", -1).length - 1);
        assertTrue(text.contains(">>>Euro slips after soft inflation print\n") && text.contains(">>>German factory orders rise\n"));
        assertFalse(text.contains("ECB speakers"));

        // With the server stopped, Back leaves selection mode. Picking GBP then fails, showing the
        // error text and the retry button.
        NewsServer.stop();
        activity.onBackPressed();
        ((View) activity.currencyTextView.getParent()).performClick();
        int gbp = 0;
        while (!((CurrencyInfo) list.getItemAtPosition(gbp)).code.equals("GBP")) gbp++;
        list.performItemClick(null, gbp, gbp);
        waitFor(() -> activity.errorText.isShown() && activity.errorRetryButton.isShown());
        assertEquals(activity.getString(R.string.news_download_error), activity.errorText.getText().toString());

        // Once the server is back, retry loads the GBP feed and hides the error.
        NewsServer.start();
        activity.errorRetryButton.performClick();
        waitFor(() -> titles(activity).contains("Pound firm as wage growth holds"));
        assertFalse(activity.errorText.isShown());
    }

    @Test
    public void cachedNewsIsUsedWhileYoungerThanAnHour() throws Exception {
        // With no feed URLs, only the cache can supply stories, and a cache miss shows the error.
        System.clearProperty("news.url");
        System.clearProperty("news.fallback.url");
        String cached = feed("<item><title>Cached story</title></item>");
        // Each stamp is pushed 1 s further back. So the cache at 59 min 1 s is used, but at 60 min
        // 1 s or 61 min 1 s it is not.
        long[] ageMinutes = {59, 60, 61};
        boolean[] usesCache = {true, false, false};
        for (int i = 0; i < ageMinutes.length; i++) {
            RuntimeEnvironment.getApplication().getSharedPreferences("currency_news", 0).edit()
                    .putLong("USDZIP_ts", System.currentTimeMillis() - ageMinutes[i] * 60000L - 1000L)
                    .putString("USDZIP_news_data", cached).commit();
            NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
            waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
            assertEquals("age " + ageMinutes[i], usesCache[i], titles(activity).contains("Cached story"));
            assertEquals("age " + ageMinutes[i], !usesCache[i], activity.errorText.isShown());
        }
    }

    @Test
    public void loaderParsesFeedItems() {
        NewsLoader loader = new NewsLoader(RuntimeEnvironment.getApplication(), "USD");
        // Entities are decoded ("A & B"), and CDATA keeps its tags. The item with no title is
        // dropped, leaving 2. " Second " is trimmed, and its missing summary and source read as
        // empty strings.
        assertTrue(loader.parseData(feed("<item><title>A &amp; B</title><link>http://127.0.0.1/a</link>"
                + "<description><![CDATA[Rates <b>up</b>]]></description><pubDate>Mon, 02 Jun 2025 14:05:00 GMT</pubDate>"
                + "<source url=\"http://127.0.0.1/\">Desk</source></item><item><description>no title</description></item>"
                + "<item><title> Second </title></item>")));
        NewsItem first = loader.items.get(0);
        assertEquals("A & B|Rates <b>up</b>|Mon, 02 Jun 2025 14:05:00 GMT|Desk|http://127.0.0.1/a",
                first.title + "|" + first.summary + "|" + first.date + "|" + first.source + "|" + first.link);
        assertEquals(2, loader.items.size());
        assertEquals("Second||", loader.items.get(1).title + "|" + loader.items.get(1).summary + "|" + loader.items.get(1).source);
        // An empty channel, a truncated feed, HTML and an empty string are each refused, and each
        // leaves the item list empty.
        String[] rejected = {feed(""), "<rss><channel><item><title>cut", "<html><body>Not found</body></html>", ""};
        for (String data : rejected) {
            assertFalse(data, loader.parseData(data));
            assertTrue(loader.items.isEmpty());
        }
    }
}
