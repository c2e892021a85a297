/*
 * Keeps one shared default instance, registered through s5_2.l when the class initializes. f
 * answers one-based request codes with byte 1, an l6_2 built with no object array, a new instance,
 * a y0_2 wrapping zzb, or zzb itself.
 */
package com.google.android.gms.internal.consent_sdk;

/*
  Message type with no fields.
 */
public final class a1_2 extends s5_2 {
    private static final a1_2 zzb = new a1_2();

    static {
        s5_2.l(a1_2.class, zzb);
    }

    @Override
    public final Object f(int access) {
        // Codes are shifted to zero-based here. For example, access 6 gives operation 5 and
        // returns zzb, while access 2 gives operation 1 and reaches throw null, which raises
        // NullPointerException.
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
                    return new a1_2();
                }
            } else {
                a1_2 defaultInstance = zzb;
                return new l6_2(defaultInstance, "", null);
            }
        } else {
            return (byte)1;
        }
    }
}
