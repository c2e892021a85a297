package cache;

/** Addresses resolved once per run. */
public final class StringCache {
    /** The rates feed's address; null until an update resolves it. */
    public static String feedUrl;
}
