package callback;

/** The host of a popup menu: the screen its actions run on. */
public final class MenuCallback {
    public final Object target;

    public MenuCallback(Object target) {
        // Kept as given, with no type or null check.
        this.target = target;
    }
}
