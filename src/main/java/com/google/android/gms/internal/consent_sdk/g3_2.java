/*
 * Defines a type with no instance fields beyond its static default, which is registered through
 * s5_2.l. Its f method passes null as the field array to l6_2 and uses an m2_2 over the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class g3_2 extends s5_2 {
    private static final g3_2 zzb;

    static {
        g3_2 instance = new g3_2();
        zzb = instance;
        s5_2.l(g3_2.class, instance);
    }

    @Override
    public final Object f(int methodToInvoke) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new l6_2(zzb, "", null);
            case 3:
                return new g3_2();
            case 4:
                return new m2_2(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
