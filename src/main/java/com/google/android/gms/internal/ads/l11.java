/*
 * Declares one no-argument method, a_4, that returns an Object.
 */
package com.google.android.gms.internal.ads;

public interface l11 {
    Object a_4();
}
