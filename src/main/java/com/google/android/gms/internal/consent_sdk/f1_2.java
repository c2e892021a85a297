/*
 * Defines a value type with three int fields and a single static default instance, which is
 * registered through s5_2.l. Its f method returns, by request code, the byte 1, an l6_2 whose
 * field array includes x0.c, a new instance, a y0_2 over the default, or the default itself.
 */
package com.google.android.gms.internal.consent_sdk;

public final class f1_2 extends s5_2 {
    private static final f1_2 zzb;
    private int zzd;
    private int zze;
    private int zzf;

    static {
        f1_2 instance = new f1_2();
        zzb = instance;
        s5_2.l(f1_2.class, instance);
    }

    @Override
    public final Object f(int methodToInvoke) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] infoFields = {"", "", x0.c, ""};
                return new l6_2(zzb, "", infoFields);
            case 3:
                return new f1_2();
            case 4:
                return new y0_2(zzb);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
