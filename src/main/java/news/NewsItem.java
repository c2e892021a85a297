package news;

/** One news entry of a currency's feed; selected marks it for sharing. */
public final class NewsItem {
    public boolean selected;
    /**
     * Every text field starts as "", so a tag missing from the feed leaves empty text, never null.
     */
    public String title = "";
    public String summary = "";
    public String date = "";
    public String source = "";
    /** The article's address. */
    public String link = "";
}
