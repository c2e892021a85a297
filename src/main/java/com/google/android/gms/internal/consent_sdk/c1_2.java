/*
 * Keeps a shared default instance, registered through s5_2.l at class load. f maps codes 1 to 6 to
 * byte 1, a thrown NullPointerException for 2, an l6_2 description, a new c1_2, a y0_2 around zzb,
 * or zzb.
 */
package com.google.android.gms.internal.consent_sdk;

/*
  Message type with two int fields and a nested b1_2 message.
 */
public final class c1_2 extends s5_2 {
    private static final c1_2 zzb = new c1_2();
    private b1_2 zzf;
    private int zze;

    private int zzd;

    static {
        s5_2.l(c1_2.class, zzb);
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
                    return new c1_2();
                }
            } else {
                // Four entries are built here: position 2 is the shared x0.d constant and the
                // others are empty strings. Access 3 reaches this branch.
                Object[] objects = new Object[4];
                objects[0] = "";
                objects[1] = "";
                objects[2] = x0.d;
                objects[3] = "";
                c1_2 defaultInstance = zzb;
                return new l6_2(defaultInstance, "", objects);
            }
        } else {
            return (byte)1;
        }
    }
}
