/*
 * Keeps a Context and uses it three ways: a_4 builds a new b_2 from it, b_4 passes it to the k50
 * it receives, and c makes a request from the flag. In c, a missing client or any exception comes
 * back as a future from dn0.w, so callers see the failure through the future and c itself does not
 * throw.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class ll implements v60, l11 {
    public final Context w;

    public ll(Context context) {
        this.w = context;
    }

    @Override
    public Object a_4() {
        return new b_2(this.w);
    }

    @Override
    public void b_4(Object obj) {
        ((k50) obj).p(this.w);
    }

    public n7.ResultFuture c(boolean enabled) {
        try {
            p1.AdServicesRequest request = new p1.AdServicesRequest(enabled);
            n1.AdServicesClient client = n1.AdServicesClient.from(this.w);
            if (client != null) {
                return client.request(request);
            }
            return dn0.w(new IllegalStateException());
        } catch (Exception e) {
            return dn0.w(e);
        }
    }
}
