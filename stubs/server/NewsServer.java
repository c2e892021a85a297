package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stands in for the news feed hosts (data.NewsAddress's primary and fallback base URLs), which cannot
 * be had. Bound to 127.0.0.1 on a free port, it answers "/news/<CODE>.xml" with an RSS 2.0 feed of
 * that currency's items in stubs/news/news.tsv (code, pubDate, source, title, summary), as the app's
 * news loader data.NewsLoader parses it; an unknown code gets 404.
 */
public final class NewsServer {
    private static HttpServer server;
    private static String baseUrl;

    /** Starts the server (once) and points both news base URLs at it; returns the base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/news/", NewsServer::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/news/";
        }
        System.setProperty("news.url", baseUrl);
        System.setProperty("news.fallback.url", baseUrl);
        return baseUrl;
    }

    /** Takes the server down; the base URLs keep naming its old port, which no longer answers. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/news/".length());
        String code = name.endsWith(".xml") ? name.substring(0, name.length() - 4) : "";
        StringBuilder items = new StringBuilder();
        int count = 0;
        for (String line : Files.readAllLines(Paths.get("stubs", "news", "news.tsv"), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (line.startsWith("#") || f.length < 5 || !f[0].equals(code)) continue;
            count++;
            items.append("<item><title>").append(xml(f[3])).append("</title>")
                    .append("<link>").append(baseUrl).append(code).append('/').append(count).append("</link>")
                    .append("<description>").append(xml(f[4])).append("</description>")
                    .append("<pubDate>").append(f[1]).append("</pubDate>")
                    .append("<source url=\"").append(baseUrl).append("\">").append(xml(f[2])).append("</source></item>\n");
        }
        if (count == 0) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel><title>" + code
                    + " news</title>\n" + items + "</channel></rss>\n").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/rss+xml; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
