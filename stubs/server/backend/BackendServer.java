// Backend replacement (a stand-in for the PHP server): HTTP, routing, form parameters and images.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class BackendServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static BackendServer shared;

    private final HttpServer server;
    private final Store store;

    private BackendServer(int port) throws IOException, InterruptedException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        store = new Store("http://127.0.0.1:" + port() + "/images/");
        server.createContext("/", this::serve);
        // Started from a daemon thread, so the server's own thread is a daemon and never keeps the JVM alive.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    public static synchronized BackendServer shared() {
        if (shared == null) {
            shared = start(0);
            System.setProperty("tuicent.base_url", shared.apiUrl());
            System.setProperty("tuicent.site_url", shared.siteUrl());
        }
        return shared;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The site of the web pages (privacy, refund, about), outside the api path. */
    public String siteUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public String apiUrl() {
        return siteUrl() + "api/";
    }

    public void stop() {
        server.stop(0);
    }

    public void reset() {
        store.load();
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.apiUrl());
        Thread.currentThread().join();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                Map<String, Object> answer = store.handle(path.substring(5), params(exchange));
                if (answer != null) {
                    send(exchange, 200, "application/json; charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            } else if (path.matches("/images/[A-Za-z0-9_-]+\\.png")) {
                String name = path.substring(8, path.length() - 4);
                byte[] uploaded = store.upload(name);
                if (uploaded != null) send(exchange, 200, imageType(uploaded), uploaded);
                else send(exchange, 200, "image/png", png(name));
                return;
            } else if (path.matches("/[a-z_]+\\.php")) {
                // A web page of the site, from the HTML file of the same name beside data.json.
                try (InputStream page = BackendServer.class.getResourceAsStream(path.substring(1, path.length() - 4) + ".html")) {
                    if (page != null) {
                        send(exchange, 200, "text/html; charset=UTF-8", page.readAllBytes());
                        return;
                    }
                }
            }
            send(exchange, 404, "text/plain; charset=UTF-8", "Not found".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        return params;
    }

    private static void parse(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            if (equals <= 0) continue;
            params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** "image/png" or "image/jpeg" from the file's first bytes, or null for anything else. */
    static String imageType(byte[] bytes) {
        if (bytes.length > 8 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') return "image/png";
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) return "image/jpeg";
        return null;
    }

    private static byte[] png(String name) throws IOException {
        int rgb = Color.HSBtoRGB(((name.hashCode() * 0x9E3779B1) >>> 16) / 65535f, 0.45f, 0.85f);
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
