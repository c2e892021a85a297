/*
 * Shares one default instance, registered with s5_2.l at class load. f returns byte 1, an l6_2
 * description, a new c5_2, an x3_2 wrapping zzb, or zzb.
 */
package com.google.android.gms.internal.consent_sdk;

/*
  Message type with a long field.
 */
public final class c5_2 extends s5_2 {
    private static final c5_2 zzb = new c5_2();
    private long zze;
    private int zzd;

    static {
        s5_2.l(c5_2.class, zzb);
    }

    @Override
    public final Object f(int access) {
        int operation = access - 1;
        if (operation != 0) {
            if (operation != 2) {
                if (operation != 3) {
                    if (operation != 4) {
                        if (operation != 5) {
                            throw null;
                        } else {
                            return zzb;
                        }
                    } else {
                        return new x3_2(zzb);
                    }
                } else {
                    return new c5_2();
                }
            } else {
                // Two empty-string entries are passed to l6_2 with zzb. Access 3 reaches this
                // branch, while codes other than 1 and 3 to 6 throw NullPointerException.
                Object[] objects = new Object[2];
                objects[0] = "";
                objects[1] = "";
                c5_2 defaultInstance = zzb;
                return new l6_2(defaultInstance, "", objects);
            }
        } else {
            return (byte)1;
        }
    }
}
