package com.google.android.gms.internal.ads;

import android.content.Context;

import config.TextResources;

import feed.RateFeedParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The second rate source, asked when the rates feed fails: a JSON object
 * {@code {"base":"EUR","rates":{"USD":1.085,...}}} whose rates are units per 1 EUR.
 */
public final class FallbackRateSource {
    /** Code -> rate as a decimal string, filled by parse. */
    public final HashMap<String, String> parsedRates = new HashMap<>();
    public FallbackRateSource(Context context) {
    }

    /** Downloads the source's text afresh (the retry with cached false asks the same); null when it can't be had. */
    public String download(boolean cached) {
        // The cached flag is not consulted, so both calls fetch the same address.
        return RateFeedParser.fetch(TextResources.fallbackUrl());
    }

    /**
     * Reads the rates of the text into parsedRates, skipping any that is no positive number; whether it was
     * a well-formed answer holding at least one rate.
     */
    public boolean parse(String payload) {
        // Cleared first, so a failed parse never leaves earlier rates behind.
        parsedRates.clear();
        if (payload == null) {
            return false;
        }
        try {
            // A missing or non-object "rates" throws and returns false. "base" is never read.
            JSONObject rates = new JSONObject(payload).getJSONObject("rates");
            for (Iterator<String> codes = rates.keys(); codes.hasNext(); ) {
                String code = codes.next();
                try {
                    // getString gives numbers as text. A nested object or "abc" fails here, and
                    // only that code is skipped.
                    BigDecimal rate = new BigDecimal(rates.getString(code).trim());
                    if (rate.signum() > 0) {
                        // The plain form avoids exponents, so 1E+3 is stored as "1000".
                        parsedRates.put(code, rate.toPlainString());
                    }
                } catch (NumberFormatException ignored) {
                    // not a rate
                }
            }
        } catch (JSONException e) {
            // Rates read before the error are dropped, so the result is all or nothing.
            parsedRates.clear();
            return false;
        }
        return !parsedRates.isEmpty();
    }
}
