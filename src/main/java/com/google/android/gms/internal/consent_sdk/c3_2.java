/*
 * Keeps one default instance, registered through s5_2.l when the class loads. f answers request
 * codes with byte 1, an l6_2 description, a new c3_2, an m2_2 wrapping zzb, or zzb. Unknown codes
 * reach throw null.
 */
package com.google.android.gms.internal.consent_sdk;

/*
  Message type with seven int fields and two string fields.
 */
public final class c3_2 extends s5_2 {
    private static final c3_2 zzb = new c3_2();
    private int zzd;
    private String zzh;
    private String zzi;
    private int zze;
    private int zzf;
    private int zzg;
    private int zzk;
    private int zzl;
    private int zzj;

    {
        // Both strings start empty rather than null for zzb and for every copy made by f. The int
        // fields keep Java's default of 0.
        zzh = "";
        zzi = "";
    }

    static {
        s5_2.l(c3_2.class, zzb);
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
                    return new c3_2();
                }
            } else {
                // Thirteen entries are built here. Positions 2, 7, 10 and 12 hold the shared x0
                // constants q, p, r and s, and all the other positions are empty strings. The
                // array is passed to l6_2 with zzb.
                Object[] objects = new Object[13];
                objects[0] = "";
                objects[1] = "";
                objects[2] = x0.q;
                objects[3] = "";
                objects[4] = "";
                objects[5] = "";
                objects[6] = "";
                objects[7] = x0.p;
                objects[8] = "";
                objects[9] = "";
                objects[10] = x0.r;
                objects[11] = "";
                objects[12] = x0.s;
                c3_2 defaultInstance = zzb;
                return new l6_2(defaultInstance, "", objects);
            }
        } else {
            return (byte)1;
        }
    }
}
