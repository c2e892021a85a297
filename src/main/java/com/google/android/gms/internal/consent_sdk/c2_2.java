/*
 * Registers a default instance with s5_2.l. The static setters write a field and OR a bit into
 * zzd: 1 for zze, 2 for zzf and 4 for zzg. m returns the default instance's g result, cast to
 * b2_2. f serves the usual request codes.
 */
package com.google.android.gms.internal.consent_sdk;

/*
  Message type with an int, a string and a long field; each setter marks its bit in zzd.
 */
public final class c2_2 extends s5_2 {
    private static final c2_2 zzb = new c2_2();
    private String zzf;
    private int zzd;
    private int zze;
    private long zzg;

    {
        zzf = "";
    }

    static {
        s5_2.l(c2_2.class, zzb);
    }

    /**
     * Casts whatever zzb.g() returns to b2_2, so that call must return the b2_2 built by f for
     * code 5.
     */
    public static b2_2 m() {
        return (b2_2)zzb.g();
    }

    public static void n(c2_2 message, String label) {
        // The bits accumulate: calling n and then o leaves zzd at 6, and setting all three gives
        // 7.
        message.zzd |= 2;
        message.zzf = label;
    }

    public static void o(c2_2 message, long timestamp) {
        message.zzd |= 4;
        message.zzg = timestamp;
    }

    /**
     * Stores category minus two, so category 3 gives zze 1 and category 2 gives 0. Bit 1 records
     * that the value was set, even when it is zero.
     */
    public static void p(c2_2 message, int category) {
        message.zze = category - 2;
        message.zzd |= 1;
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
                        return new b2_2(zzb);
                    }
                } else {
                    return new c2_2();
                }
            } else {
                // Four empty-string entries are handed to l6_2 together with zzb. Access 3 selects
                // this branch.
                Object[] objects = new Object[4];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                objects[3] = "";
                c2_2 defaultInstance = zzb;
                return new l6_2(defaultInstance, "", objects);
            }
        } else {
            return (byte)1;
        }
    }
}
