/*
 * Defines a value type with two int fields and one static default instance. The static block
 * creates that instance and hands it, with the class, to s5_2.l. Method f answers numbered
 * requests.
 */
package com.google.android.gms.internal.consent_sdk;

public final class e5_2 extends s5_2 {
    private static final e5_2 zzb;
    private int zzd;
    private int zze;

    static {
        e5_2 instance = new e5_2();
        zzb = instance;
        s5_2.l(e5_2.class, instance);
    }

    @Override
    public final Object f(int methodToInvoke) {
        // The code is shifted down by one. f(1) returns the byte 1, and f(3), f(4), f(5) and f(6)
        // return the l6_2, a new instance, the x3_2 and the default. f(2) and any other code throw
        // a NullPointerException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] infoFields = {"", ""};
                return new l6_2(zzb, "", infoFields);
            case 3:
                return new e5_2();
            case 4:
                return new x3_2(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
