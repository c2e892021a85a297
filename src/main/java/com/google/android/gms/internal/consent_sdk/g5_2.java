/*
 * Defines a value type with three int fields and a u5_2 field, plus a static default instance
 * registered through s5_2.l. Method f returns, by request code, the byte 1, an l6_2 whose field
 * array includes o4_2.L twice, a new instance, an f5_2 over the default, or the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class g5_2 extends s5_2 {
    private static final g5_2 zzb;
    private u5_2 zzg;
    private int zzd;
    private int zze;
    private int zzf;

    static {
        g5_2 instance = new g5_2();
        zzb = instance;
        s5_2.l(g5_2.class, instance);
    }

    {
        // Every instance, the default included, starts with zzg set to t5_2.A rather than null.
        zzg = t5_2.A;
    }

    @Override
    public final Object f(int methodToInvoke) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] infoFields = {"",
                        "",
                        "",
                        o4_2.L,
                        "",
                        o4_2.L};
                return new l6_2(zzb,
                        "",
                        infoFields);
            case 3:
                return new g5_2();
            case 4:
                return new f5_2(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
