/*
 * Shares one default instance, registered through s5_2.l at class load. f returns byte 1, an l6_2
 * description, a new a4_2, an x3_2 wrapping zzb, or zzb, depending on the request code.
 */
package com.google.android.gms.internal.consent_sdk;

/*
  Message type with two string fields, two int fields and an object field.
 */
public final class a4_2 extends s5_2 {
    private static final a4_2 zzb = new a4_2();
    private String zzh;
    private String zzg;
    private int zzd;
    private Object zzf;
    private int zze;

    {
        // This initializer runs for zzb and for every instance that f creates. So zze starts at 0
        // and both strings start empty, never null, while zzd and zzf keep Java's defaults of 0
        // and null.
        zze = 0;
        zzg = "";
        zzh = "";
    }

    static {
        s5_2.l(a4_2.class, zzb);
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
                    return new a4_2();
                }
            } else {
                // Five entries, all empty strings, go into the l6_2 with zzb. Access 3 lands here.
                Object[] objects = new Object[5];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                objects[3] = "";
                objects[4] = "";
                a4_2 defaultInstance = zzb;
                return new l6_2(defaultInstance, "", objects);
            }
        } else {
            return (byte)1;
        }
    }
}
