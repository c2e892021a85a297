package chart;

/** What a graph view reports to its host; the graph views call nothing on it. */
public interface ChartCallback {
}
