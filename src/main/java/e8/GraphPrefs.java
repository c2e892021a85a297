package e8;

import android.content.SharedPreferences;

/** The graph's stored values ("saved_graph_values") and the device speed read from them (-1 unknown). */
public final class GraphPrefs {
    public static SharedPreferences prefs;
    /**
     * Static, so one value serves every graph. It stays -1 until a speed is read.
     */
    public static int deviceSpeed = -1;
}
