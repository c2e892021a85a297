package app.measurement;

import chart.ChartCallback;

/** The host callback the graph views are given (kind 13 on the graph screens, 27 kept by the converter). */
public final class GraphCallback implements ChartCallback {
    /**
     * Set once at construction and never changed afterwards.
     */
    public final int kind;

    public GraphCallback(int kind) {
        this.kind = kind;
    }
}
