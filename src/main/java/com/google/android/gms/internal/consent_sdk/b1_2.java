/*
 * Registers a single default instance with s5_2.l at class load. f returns byte 1, an l6_2
 * description, a new b1_2, a y0_2 wrapping zzb, or zzb for codes 1, 3, 4, 5 and 6. Codes such as 2
 * reach throw null.
 */
package com.google.android.gms.internal.consent_sdk;

/*
  Message type with an int field and two nested message fields.
 */
public final class b1_2 extends s5_2 {
    private static final b1_2 zzb = new b1_2();
    private a1_2 zze;
    private int zzd;
    private k2_2 zzf;

    static {
        s5_2.l(b1_2.class, zzb);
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
                        return new y0_2(zzb);
                    }
                } else {
                    return new b1_2();
                }
            } else {
                // Three empty-string entries go into the l6_2 together with zzb. Access 3 selects
                // this branch, because 3 minus 1 is operation 2.
                Object[] objects = new Object[3];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                b1_2 defaultInstance = zzb;
                return new l6_2(defaultInstance, "", objects);
            }
        } else {
            return (byte)1;
        }
    }
}
