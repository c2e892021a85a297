package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stands in for the rates feed and its fallback source (the addresses behind config.TextResources),
 * which cannot be had. Bound to 127.0.0.1 on a free port, it answers "/feed" with the XML that
 * feed.RateFeedParser reads ({@code <Cube currency="USD" rate="1.085"/>} per rate) and "/fallback"
 * with the JSON that FallbackRateSource reads ({@code {"base":"EUR","rates":{"USD":1.085,...}}}). Both are made
 * at each request from stubs/rates.txt ("CODE rate" lines, units per 1 EUR, "#" comments), or from
 * the file that the system property "rates.file" names; a missing file answers 404.
 */
public final class RatesServer {
    private static String baseUrl;

    /** Starts the server once and points both rate addresses at it; returns its base URL. */
    public static synchronized String start() throws IOException {
        if (baseUrl == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", RatesServer::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        System.setProperty("rates.url", baseUrl + "feed");
        System.setProperty("rates.fallback.url", baseUrl + "fallback");
        return baseUrl;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path file = Paths.get(System.getProperty("rates.file", "stubs/rates.txt"));
        String body = null;
        if ((path.equals("/feed") || path.equals("/fallback")) && Files.isRegularFile(file)) {
            boolean xml = path.equals("/feed");
            StringBuilder out = new StringBuilder(xml ? "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rates base=\"EUR\">\n"
                    : "{\"base\":\"EUR\",\"rates\":{");
            String separator = "";
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length != 2 || !fields[0].matches("[A-Za-z]{3,4}") || !fields[1].matches("[0-9]+(\\.[0-9]+)?")) continue;
                String rate = fields[1];
                if (xml) {
                    out.append("  <Cube currency=\"").append(fields[0]).append("\" rate=\"").append(rate).append("\"/>\n");
                } else {
                    out.append(separator).append('"').append(fields[0]).append("\":").append(rate);
                    separator = ",";
                }
            }
            body = out.append(xml ? "</rates>\n" : "}}\n").toString();
        }
        if (body == null) {
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
        } else {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", path.equals("/feed") ? "text/xml; charset=utf-8" : "application/json");
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }
}
