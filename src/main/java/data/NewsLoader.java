package data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Xml;

import feed.RateFeedParser;

import news.NewsItem;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * The news loader of one currency: fetches its RSS feed ("<base URL><CODE>.xml") from the primary or
 * the fallback host and parses the items. NewsDownloadTask keeps the fetched text in preferences.
 */
public final class NewsLoader {
    public final Context context;
    public final String code;
    public SharedPreferences preferences;
    public ArrayList<NewsItem> items = new ArrayList<>();

    public NewsLoader(Context context, String code) {
        this.context = context;
        this.code = code;
    }

    /** The feed's text from the primary (true) or fallback host; null when it can't be had. */
    public String fetchData(boolean primary) {
        // true picks the primary host and false the fallback; the URL is "<base><code>.xml".
        String base = primary ? NewsAddress.primaryUrl() : NewsAddress.fallbackUrl();
        // An empty base or a null code returns null before any network call.
        if (base == null || base.isEmpty() || code == null) {
            return null;
        }
        String text = RateFeedParser.fetch(base + code + ".xml");
        // A body of only whitespace counts as no feed, just like a non-200 reply or a failed
        // download.
        return text == null || text.trim().isEmpty() ? null : text;
    }

    /**
     * Reads the feed's items (title, description, pubDate, source, link) into items; an item without
     * a title is skipped. True when the feed held at least one item.
     */
    public boolean parseData(String data) {
        ArrayList<NewsItem> parsed = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(data));
            // item is null outside an <item>, so the channel's own title and link are ignored.
            NewsItem item = null;
            StringBuilder text = new StringBuilder();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    if ("item".equals(parser.getName())) {
                        item = new NewsItem();
                    }
                    // Every start tag clears the buffer, so text before a child element never
                    // joins the child's value.
                    text.setLength(0);
                } else if (event == XmlPullParser.TEXT) {
                    // One element's text may arrive as several TEXT events, so the pieces are
                    // appended.
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG && item != null) {
                    String value = text.toString().trim();
                    switch (parser.getName()) {
                        case "title": item.title = value; break;
                        case "description": item.summary = value; break;
                        case "pubDate": item.date = value; break;
                        case "source": item.source = value; break;
                        case "link": item.link = value; break;
                        case "item":
                            // title starts as "" and is only ever set to trimmed text, so it is
                            // never null here.
                            if (!item.title.isEmpty()) {
                                parsed.add(item);
                            }
                            item = null;
                            break;
                        default: break;
                    }
                    text.setLength(0);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // A parse error drops everything read so far, so the result is false and items ends up
            // empty.
            parsed.clear();
        }
        // items is replaced on every call, even when parsing fails.
        items = parsed;
        return !parsed.isEmpty();
    }
}
