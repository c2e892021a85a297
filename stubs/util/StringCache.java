package util;

/**
 * Stands in for the app's hidden strings of the graph history hosts (their data is empty in this
 * source, and none is decoded here). Each base URL is a system property naming an address on
 * this machine, "history.url" (primary) and "history.fallback.url" (secondary), such as
 * "http://127.0.0.1:PORT/" set by server.HistoryServer.start(); unset, it is empty and the download
 * fails, so the graph takes its error path.
 */
public final class StringCache {
    public static String primaryBaseUrl() {
        return System.getProperty("history.url", "");
    }

    public static String secondaryBaseUrl() {
        return System.getProperty("history.fallback.url", "");
    }
}
