/*
 * Creates an OpenHelper from the s6_2 value it is given.
 */
package app.database;

import com.google.android.gms.internal.ads.s6_2;

public interface OpenHelperFactory {
    OpenHelper create(s6_2 config);
}
