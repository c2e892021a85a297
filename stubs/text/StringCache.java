// Stands in for the cache of hidden strings (ad unit ids): decodes nothing, answers the system property ads.unit or "".
package text;

public final class StringCache {
    public static String newsAdUnitId;
    public static String settingsAdUnitId;
    public static String zoomGraphAdUnitId;
    public static String allCurrenciesAdUnitId;
    public static String sortingAdUnitId;
    public static String nativeAdUnitId;

    private StringCache() {
    }

    public static String defaultAdUnitId() {
        return System.getProperty("ads.unit", "");
    }
}
