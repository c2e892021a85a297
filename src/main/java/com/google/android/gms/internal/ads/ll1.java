/*
 * Declares ll1 as a subtype of ml1 and adds no members.
 */
package com.google.android.gms.internal.ads;

public interface ll1 extends ml1 {
}
