package refresh;

/** A part of the graph that is laid out again on each layout pass. */
public interface Refreshable {
    /**
     * Runs on every layout pass, so it should rebuild from the current data.
     */
    void refresh();
}
