/*
 * Shares a default instance, registered through s5_2.l when the class loads. f answers request
 * codes with byte 1, an l6_2 description, a fresh b4_2, an x3_2 around zzb, or zzb. Any other code
 * throws NullPointerException.
 */
package com.google.android.gms.internal.consent_sdk;

/*
  Message type with two int fields and two nested message fields.
 */
public final class b4_2 extends s5_2 {
    private static final b4_2 zzb = new b4_2();
    private a4_2 zzf;
    private int zze;
    private int zzd;
    private z3_2 zzg;


    static {
        s5_2.l(b4_2.class, zzb);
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
                    return new b4_2();
                }
            } else {
                // Five entries are built here: position 2 holds the shared x0.B constant and the
                // rest are empty strings. The array then goes to l6_2 together with zzb.
                Object[] objects = new Object[5];
                objects[0] = "";
                objects[1] = "";
                objects[2] = x0.B;
                objects[3] = "";
                objects[4] = "";
                b4_2 defaultInstance = zzb;
                return new l6_2(defaultInstance, "", objects);
            }
        } else {
            return (byte)1;
        }
    }
}
