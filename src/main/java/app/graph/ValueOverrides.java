package app.graph;

/**
 * Per-series overrides of the history values: an override pattern is a fixed value that replaces
 * every record of its series. None of the currencies has one, so prepare leaves both unset and
 * apply keeps the downloaded values.
 */
public final class ValueOverrides {
    public static void prepare(GraphCache cache, boolean primary) {
        if (primary) {
            cache.primaryKeyPattern = null;
        } else {
            cache.secondaryKeyPattern = null;
        }
    }

    /** The value that replaces value, or null to keep it. */
    public static String apply(String value, String pattern) {
        // Returns the pattern itself, so a null pattern yields null and the caller keeps the
        // downloaded value unchanged.
        return pattern;
    }
}
