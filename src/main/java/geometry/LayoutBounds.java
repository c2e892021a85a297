package geometry;

/** A rectangle of the converter's layout: left, top, width and height in px. */
public final class LayoutBounds {
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    /**
     * No checks are made, so width and height are kept as passed, even zero or negative.
     */
    public LayoutBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
