package com.google.android.gms.internal.ads;

import app.currency.CurrencyInfo;

import java.util.ArrayList;

/** The app's small helpers: registering a currency and joining texts. */
public abstract class AppHelpers {
    /** Adds a currency with the given code to the list. */
    public static void addCurrency(String code, ArrayList list) {
        // There is no duplicate check, so adding a code twice gives two entries.
        list.add(new CurrencyInfo(code));
    }

    /** Appends both texts to the builder and returns the whole. */
    public static String concat(StringBuilder builder, String first, String second) {
        // The builder keeps what it held before, so that text leads the result, and the builder is
        // left changed.
        return builder.append(first).append(second).toString();
    }
}
