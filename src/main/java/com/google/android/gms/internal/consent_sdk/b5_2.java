/*
 * Registers one default instance with s5_2.l at class initialization. f returns byte 1, an l6_2
 * description, a new b5_2, an x3_2 wrapping zzb, or zzb, depending on the code it is given.
 */
package com.google.android.gms.internal.consent_sdk;

/*
  Message type with an int field, a list field of a5_2 entries and a nested field.
 */
public final class b5_2 extends s5_2 {
    private static final b5_2 zzb = new b5_2();
    private v5_2 zze;
    private int zzd;
    private q6_2 zzf;

    {
        // Every instance, zzb included, starts zze at the shared k6_2.A value instead of null, so
        // zze never begins as null.
        zze = k6_2.A;
    }

    static {
        s5_2.l(b5_2.class, zzb);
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
                    return new b5_2();
                }
            } else {
                Object[] objects = new Object[4];
                objects[0] = "";
                objects[1] = "";
                // Position 2 holds the a5_2 class object itself, not an instance. It is passed
                // with the strings into l6_2.
                objects[2] = a5_2.class;
                objects[3] = "";
                b5_2 defaultInstance = zzb;
                return new l6_2(defaultInstance, "", objects);
            }
        } else {
            return (byte)1;
        }
    }
}
