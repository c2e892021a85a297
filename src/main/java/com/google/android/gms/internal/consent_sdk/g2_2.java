/*
 * Defines a value type with five object fields, a string and a list of strings. Static helpers
 * change a given instance in place. Each single-field setter also sets its own bit in zzd, e.g.
 * after r and o, zzd is 3. m obtains a y1_2 from the default instance.
 */
package com.google.android.gms.internal.consent_sdk;

public final class g2_2 extends s5_2 {
    private static final g2_2 zzb;
    private int zzd;
    private c2_2 zze;
    private f2_2 zzg;
    private a2_2 zzh;
    private x1_2 zzi;
    private String zzf;
    private v5_2 zzj;

    static {
        g2_2 instance = new g2_2();
        zzb = instance;
        s5_2.l(g2_2.class, instance);
    }

    {
        // zzj starts as k6_2.A. n replaces it with the result of a before the first add whenever
        // its i5_2 flag w is false.
        zzf = "";
        zzj = k6_2.A;
    }

    /**
     * Calls g on the default instance and casts the result to y1_2.
     */
    public static y1_2 m() {
        return (y1_2) zzb.g();
    }

    /**
     * Appends value to the zzj list. Unlike the other helpers, it sets no bit in zzd.
     */
    public static void n(g2_2 instance, String value) {
        // Calling getClass throws a NullPointerException for a null value before the list is
        // touched.
        value.getClass();
        // Replaces an immutable list with a mutable copy of twice the size before adding.
        if (!((i5_2) instance.zzj).w) {
            v5_2 oldItems = instance.zzj;
            int size = oldItems.size();
            // The argument is twice the current size; e.g. 3 items give 6, and an empty list gives
            // 0.
            instance.zzj = oldItems.a(size + size);
        }
        instance.zzj.add(value);
    }

    /**
     * Sets bit 2 and stores value, which is not checked for null.
     */
    public static void o(g2_2 instance, String value) {
        instance.zzd |= 2;
        instance.zzf = value;
    }

    /**
     * p sets bit 16, q bit 8, r bit 1 and s bit 4, each paired with its own field.
     */
    public static void p(g2_2 instance, x1_2 value) {
        instance.zzi = value;
        instance.zzd |= 16;
    }

    public static void q(g2_2 instance, a2_2 value) {
        instance.zzh = value;
        instance.zzd |= 8;
    }

    public static void r(g2_2 instance, c2_2 value) {
        instance.zze = value;
        instance.zzd |= 1;
    }

    public static void s(g2_2 instance, f2_2 value) {
        instance.zzg = value;
        instance.zzd |= 4;
    }

    @Override
    public final Object f(int methodToInvoke) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] infoFields = {"", "", "", "", "", "", ""};
                return new l6_2(zzb,
                        "",
                        infoFields);
            case 3:
                return new g2_2();
            case 4:
                return new y1_2(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
