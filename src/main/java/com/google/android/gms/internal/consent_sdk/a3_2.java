/*
 * Registers a single default instance with s5_2.l when the class is first loaded. f maps each
 * request code to byte 1, an l6_2 description, a fresh a3_2, an m2_2 wrapping zzb, or zzb. The
 * other codes throw.
 */
package com.google.android.gms.internal.consent_sdk;

/*
  Message type with an int field and two nested message fields.
 */
public final class a3_2 extends s5_2 {
    private static final a3_2 zzb = new a3_2();
    private z2_2 zze;
    private int zzd;
    private y2_2 zzf;

    static {
        s5_2.l(a3_2.class, zzb);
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
                        return new m2_2(zzb);
                    }
                } else {
                    return new a3_2();
                }
            } else {
                // The array has three entries, all empty strings, and is handed to l6_2 together
                // with zzb. Access 3 reaches this branch, because 3 minus 1 gives operation 2.
                Object[] objects = new Object[3];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                a3_2 defaultInstance = zzb;
                return new l6_2(defaultInstance, "", objects);
            }
        } else {
            return (byte)1;
        }
    }
}
