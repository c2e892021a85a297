/*
 * Declares one no-argument method d that returns an Object.
 */
package com.google.android.gms.internal.consent_sdk;

public interface f7_2 {
    Object d();
}
