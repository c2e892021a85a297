/*
 * Reports multi-process WebView mode as enabled only when the base check passes, MULTI_PROCESS is
 * flagged, and the statics say it is on.
 */
package app.webview.feature;

import com.google.android.gms.internal.measurement.AdState;

import app.webview.feature.b_2;
import app.webview.feature.m_2;
import app.webview.feature.n_2;

public final class MultiProcessFeature extends b_2 {

    @Override
    public final boolean b() {

        if (!super.b()) {
            return false;
        }
        if (AdState.n("MULTI_PROCESS")) {
            // A false m_2.c.b() throws the exception built by m_2.a() instead of returning false.
            if (!m_2.c.b()) {
                throw m_2.a();
            }
            return n_2.a_3.getStatics().isMultiProcessEnabled();
        }
        return false;
    }

    public MultiProcessFeature(String name, int sdkVersion, String featureValue) {
        super(name, sdkVersion, featureValue);
    }
}
