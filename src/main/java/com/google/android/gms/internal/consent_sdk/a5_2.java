/*
 * Registers a shared default instance with s5_2.l at class initialization. f serves request codes:
 * 1 gives byte 1, 3 gives an l6_2 description, 4 a new a5_2, 5 an x3_2 around zzb, and 6 zzb.
 */
package com.google.android.gms.internal.consent_sdk;

/*
  Message type with three int fields.
 */
public final class a5_2 extends s5_2 {
    private static final a5_2 zzb = new a5_2();
    private int zze;
    private int zzd;
    private int zzf;

    static {
        s5_2.l(a5_2.class, zzb);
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
                    return new a5_2();
                }
            } else {
                // Of the five entries, positions 2 and 4 hold the shared o4_2 constants J and K,
                // not strings. The array is passed to l6_2 along with zzb.
                Object[] objects = new Object[5];
                objects[0] = "";
                objects[1] = "";
                objects[2] = o4_2.J;
                objects[3] = "";
                objects[4] = o4_2.K;
                a5_2 defaultInstance = zzb;
                return new l6_2(defaultInstance, "", objects);
            }
        } else {
            return (byte)1;
        }
    }
}
