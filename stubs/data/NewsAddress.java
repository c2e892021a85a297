package data;

/**
 * Stands in for the news loader's hidden host addresses (their data is empty in this source,
 * and none is decoded here). Each base URL is a system property naming an address on this machine,
 * "news.url" (primary) and "news.fallback.url" (fallback), such as "http://127.0.0.1:PORT/news/" set by
 * server.NewsServer.start(); unset, it is empty and the download fails, so the news screen takes its
 * error path.
 */
public final class NewsAddress {
    public static String primaryUrl() {
        return System.getProperty("news.url", "");
    }

    public static String fallbackUrl() {
        return System.getProperty("news.fallback.url", "");
    }
}
