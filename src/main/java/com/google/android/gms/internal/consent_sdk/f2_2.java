/*
 * Defines a value type with a presence bit set in zzd and one string field, plus a static default
 * instance passed to s5_2.l.
 */
package com.google.android.gms.internal.consent_sdk;

public final class f2_2 extends s5_2 {
    private static final f2_2 zzb;
    private int zzd;
    private String zze = "";

    static {
        f2_2 instance = new f2_2();
        zzb = instance;
        s5_2.l(f2_2.class, instance);
    }

    /**
     * Calls g on the shared default instance and casts the result to d2_2. The cast throws if g
     * returns another type.
     */
    public static d2_2 m() {
        return (d2_2) zzb.g();
    }

    /**
     * Changes the given instance in place: it sets bit 1 of zzd and stores the empty string in
     * zze.
     */
    public static void n(f2_2 instance) {
        instance.zzd |= 1;
        instance.zze = "";
    }

    @Override
    public final Object f(int methodToInvoke) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] infoFields = {"", ""};
                return new l6_2(zzb, "", infoFields);
            case 3:
                return new f2_2();
            case 4:
                return new d2_2(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
