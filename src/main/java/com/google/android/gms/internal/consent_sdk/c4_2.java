/*
 * Registers a shared default instance with s5_2.l at class initialization. f returns byte 1, an
 * l6_2 description, a fresh c4_2, an x3_2 around zzb, or zzb for codes 1, 3, 4, 5 and 6.
 */
package com.google.android.gms.internal.consent_sdk;

/*
  Message type with two string fields and four boolean fields.
 */
public final class c4_2 extends s5_2 {
    private static final c4_2 zzb = new c4_2();
    private boolean zzi;
    private boolean zzh;
    private boolean zzj;
    private String zze;
    private boolean zzg;
    private String zzf;
    private int zzd;

    {
        // Both strings start empty for every instance. The booleans default to false and zzd
        // defaults to 0.
        zze = "";
        zzf = "";
    }

    static {
        s5_2.l(c4_2.class, zzb);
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
                    return new c4_2();
                }
            } else {
                // Seven empty-string entries go into the l6_2 together with zzb. Access 3 lands
                // here, because 3 minus 1 is operation 2.
                Object[] objects = new Object[7];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                objects[3] = "";
                objects[4] = "";
                objects[5] = "";
                objects[6] = "";
                c4_2 defaultInstance = zzb;
                return new l6_2(defaultInstance, "", objects);
            }
        } else {
            return (byte)1;
        }
    }
}
