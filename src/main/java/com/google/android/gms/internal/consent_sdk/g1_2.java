/*
 * Defines a value type with e1_2 and f1_2 fields, two strings and an int, plus one static default
 * instance registered through s5_2.l. Method f returns, by request code, the byte 1, an l6_2 with
 * five field entries, a new instance, a y0_2 over the default, or the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class g1_2 extends s5_2 {
    private static final g1_2 zzb;
    private int zzd;
    private e1_2 zze;
    private f1_2 zzf;
    private String zzg;
    private String zzh;

    static {
        g1_2 instance = new g1_2();
        zzb = instance;
        s5_2.l(g1_2.class, instance);
    }

    {
        // This initializer runs for every construction, the default instance included, so neither
        // string field starts as null.
        zzg = "";
        zzh = "";
    }

    @Override
    public final Object f(int methodToInvoke) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] infoFields = {"", "", "", "", ""};
                return new l6_2(zzb,
                        "",
                        infoFields);
            case 3:
                return new g1_2();
            case 4:
                return new y0_2(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
