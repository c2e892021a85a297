package feed;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * The rates feed: an XML document whose rates are elements {@code <Cube currency="USD" rate="1.085"/>},
 * in units per 1 EUR, at any depth.
 */
public final class RateFeedParser {
    /** Code -> rate as a decimal string, filled by parse. */
    public final HashMap<String, String> crossRates;

    /** The number of rates expected, 0 when unknown. */
    public RateFeedParser(int expectedRates) {
        // expectedRates only sizes the map; 0 gives the default empty table.
        crossRates = new HashMap<>(expectedRates);
    }

    /** Downloads the feed's text; null when the address is missing or the download fails. */
    public static String fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 15 s to connect and 15 s for each read, so a stalled host ends in null rather than
            // hanging.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any reply other than 200 gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    text.write(buffer, 0, n);
                }
            }
            // The body is always decoded as UTF-8, whatever charset the server names.
            return text.toString("UTF-8");
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads the rates of the feed into crossRates; an element whose rate is no positive number is
     * skipped. Throws when the text is no well-formed XML, ends early or holds no rate.
     */
    public void parse(String text) throws XmlPullParserException, IOException {
        XmlPullParser xml = Xml.newPullParser();
        xml.setInput(new StringReader(text));
        // Start tags minus end tags. A non-zero count at the end of the document means the text
        // was cut short.
        int open = 0;
        for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
            if (event == XmlPullParser.START_TAG) {
                open++;
                String code = xml.getAttributeValue(null, "currency");
                String rate = xml.getAttributeValue(null, "rate");
                // Any element named Cube counts, at any depth. When a code repeats, the last valid
                // rate wins.
                if ("Cube".equals(xml.getName()) && code != null && rate != null && isRate(rate)) {
                    crossRates.put(code.trim(), rate.trim());
                }
            } else if (event == XmlPullParser.END_TAG) {
                open--;
            }
        }
        if (open != 0) {
            throw new XmlPullParserException("the feed ends early");
        }
        // crossRates is never cleared, so rates from an earlier parse stay. This check fails only
        // when none was ever stored.
        if (crossRates.isEmpty()) {
            throw new XmlPullParserException("no rates in the feed");
        }
    }

    private static boolean isRate(String rate) {
        try {
            // Accepts "1.085" and "1e3" but rejects "0", "-2" and "abc".
            return new BigDecimal(rate.trim()).signum() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
