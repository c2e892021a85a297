package config;

/**
 * Stands in for the app's string decoder that hides the rates feed's address (its data is
 * empty in this source, and nothing is decoded here), and for the hidden address of the
 * fallback rate source (FallbackRateSource). decode gives the system property "rates.url", fallbackUrl()
 * "rates.fallback.url", such as "http://127.0.0.1:PORT/feed" set by server.RatesServer.start();
 * unset, they are null: the download fails and the update takes its error path.
 */
public final class TextResources {
    public static String decode(char[] data, int key, long seed) {
        return System.getProperty("rates.url");
    }

    public static String fallbackUrl() {
        return System.getProperty("rates.fallback.url");
    }
}
