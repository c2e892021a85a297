package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the graph history hosts (util.StringCache's primary and secondary base URLs), which
 * cannot be had. Bound to 127.0.0.1 on a free port, it answers "<range path>zip/<CODE>.zip"
 * (day_1/, day_7/, month_1/, month_3/, year_1/, year_5/, MAX/) with a zip holding one entry of
 * "ts,value;ts,value;..." records (ts in unix seconds, value in units per US dollar), as the app's
 * GraphCache reads them. The values come from stubs/history/<CODE>.csv ("date,value" lines); its
 * dates are shifted so that its last record falls on now, and the range's grid of points is
 * interpolated between the records. The last record of each answer is the close before the range,
 * which the graph uses for its range and its "previous close" line, not as a point.
 */
public final class HistoryServer {
    private static String baseUrl;

    /** Starts the server once and points both history base URLs at it; returns the base URL. */
    public static synchronized String start() throws IOException {
        if (baseUrl == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", HistoryServer::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        System.setProperty("history.url", baseUrl);
        System.setProperty("history.fallback.url", baseUrl);
        return baseUrl;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        byte[] body = null;
        String[] parts = exchange.getRequestURI().getPath().split("/");
        if (parts.length == 4 && parts[2].equals("zip") && parts[3].endsWith(".zip")) {
            String code = parts[3].substring(0, parts[3].length() - 4);
            Path file = Paths.get("stubs", "history", code + ".csv");
            long[] range = range(parts[1]);
            if (range != null && code.matches("[A-Z]{3}") && Files.isRegularFile(file)) {
                body = zip(code, records(Files.readAllLines(file, StandardCharsets.UTF_8), range));
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/zip");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** Span and step in seconds of a range path; a span of 0 means all the file holds. */
    private static long[] range(String path) {
        long hour = 3600, day = 24 * hour;
        switch (path) {
            case "day_1": return new long[]{day, 15 * 60};
            case "day_7": return new long[]{7 * day, hour};
            case "month_1": return new long[]{30 * day, 4 * hour};
            case "month_3": return new long[]{91 * day, 12 * hour};
            case "year_1": return new long[]{365 * day, 2 * day};
            case "year_5": return new long[]{5 * 365 * day, 7 * day};
            case "MAX": return new long[]{0, 14 * day};
            default: return null;
        }
    }

    private static String records(List<String> lines, long[] range) {
        List<Long> times = new ArrayList<>();
        List<Double> values = new ArrayList<>();
        for (String line : lines) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split(",");
            times.add(LocalDate.parse(f[0]).atStartOfDay(ZoneOffset.UTC).toEpochSecond());
            values.add(Double.parseDouble(f[1]));
        }
        long step = range[1];
        long end = System.currentTimeMillis() / 1000 / step * step;
        long shift = end - times.get(times.size() - 1);
        long first = times.get(0) + shift;
        long start = range[0] == 0 ? (first + step - 1) / step * step : end - range[0];
        StringBuilder out = new StringBuilder();
        for (long ts = start; ts <= end; ts += step) {
            out.append(ts).append(',').append(format(valueAt(times, values, ts - shift))).append(';');
        }
        // the close before the range: the last record before its start
        double close = valueAt(times, values, start - shift);
        for (int i = times.size() - 1; i >= 0; i--) {
            if (times.get(i) < start - shift) {
                close = values.get(i);
                break;
            }
        }
        return out.append(end).append(',').append(format(close)).append(';').toString();
    }

    /** Linear between the records around t; the first or last value outside them. */
    private static double valueAt(List<Long> times, List<Double> values, long t) {
        if (t <= times.get(0)) return values.get(0);
        for (int i = 1; i < times.size(); i++) {
            long t1 = times.get(i);
            if (t <= t1) {
                long t0 = times.get(i - 1);
                double v0 = values.get(i - 1), v1 = values.get(i);
                return v0 + (v1 - v0) * (t - t0) / (double) (t1 - t0);
            }
        }
        return values.get(values.size() - 1);
    }

    private static String format(double value) {
        return String.format(Locale.ROOT, "%.6f", value);
    }

    private static byte[] zip(String code, String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(code + ".txt"));
            zip.write(text.getBytes(StandardCharsets.US_ASCII));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
