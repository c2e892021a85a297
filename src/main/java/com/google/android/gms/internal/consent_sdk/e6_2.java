/*
 * Declares a per-class lookup: c returns a type's l6_2, and e returns a boolean for a type.
 */
package com.google.android.gms.internal.consent_sdk;

public interface e6_2 {
    l6_2 c(Class<?> type);

    boolean e(Class<?> type);
}
