package text;

/** Starts a text from three parts; the caller goes on appending to the builder. */
public final class TextBuilder {
    public static StringBuilder concat(String first, String second, String third) {
        // A null first part throws NullPointerException. A null second or third part appends
        // "null".
        return new StringBuilder(first).append(second).append(third);
    }
}
