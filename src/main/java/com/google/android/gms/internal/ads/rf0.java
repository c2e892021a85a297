package com.google.android.gms.internal.ads;

import android.content.Context;

import config.TextResources;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The second rate source, asked when the rates feed fails: a JSON object
 * {@code {"base":"EUR","rates":{"USD":1.085,...}}} whose rates are units per 1 EUR.
 */
public final class rf0 {
    /** Code -> rate as a decimal string, filled by h. */
    public final HashMap<String, String> x = new HashMap<>();
    private final String userAgent;

    public rf0(Context context) {
        userAgent = context.getPackageName();
    }

    /**
     * Downloads the source's text; with cached false it asks for a fresh answer instead of a
     * cached one. Null when the address is missing or the download fails.
     */
    public String e(boolean cached) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(TextResources.fallbackUrl()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setUseCaches(cached);
            if (!cached) {
                connection.setRequestProperty("Cache-Control", "no-cache");
            }
            connection.setRequestProperty("User-Agent", userAgent);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    text.write(buffer, 0, n);
                }
            }
            return text.toString("UTF-8");
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads the rates of the text into x, skipping any that is no positive number; whether it was
     * a well-formed answer holding at least one rate.
     */
    public boolean h(String payload) {
        x.clear();
        if (payload == null) {
            return false;
        }
        try {
            JSONObject rates = new JSONObject(payload).getJSONObject("rates");
            for (Iterator<String> codes = rates.keys(); codes.hasNext(); ) {
                String code = codes.next();
                try {
                    BigDecimal rate = new BigDecimal(rates.getString(code).trim());
                    if (rate.signum() > 0) {
                        x.put(code, rate.toPlainString());
                    }
                } catch (NumberFormatException ignored) {
                    // not a rate
                }
            }
        } catch (JSONException e) {
            x.clear();
            return false;
        }
        return !x.isEmpty();
    }
}
