// Stand-in for the app's server, which cannot be had: a small HTTP server (the JDK's) over the
// JSON data files in stubs/data. It answers GET and POST under /api/ and keeps what the app
// changes in memory.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendServer {
    private final HttpServer server;
    private final File dataDir;
    /** Every request served, as "METHOD /path?query", for tests to read. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public BackendServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
    }

    /** Starts on a free port of this machine with the data of stubs/data. */
    public static BackendServer start(int port) throws IOException {
        String dir = System.getProperty("meishan.backend.data", "stubs/data");
        BackendServer backend = new BackendServer(port, new File(dir));
        backend.server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        }
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        String body;
        try {
            body = answer(path, params);
        } catch (Exception e) {
            body = null;
        }
        byte[] bytes = (body == null ? "{\"success\":false,\"msg\":\"not found\"}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The JSON answer to one call, or null when there is none. */
    protected String answer(String path, Map<String, String> params) throws IOException {
        switch (path) {
            case "getConfig":
                return data("config").toString();
            case "stat":
                return "{\"success\":true}";
            default:
                return null;
        }
    }

    /** The parsed file stubs/data/NAME.json. */
    protected JsonElement data(String name) throws IOException {
        byte[] bytes = Files.readAllBytes(new File(dataDir, name + ".json").toPath());
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("backend stand-in on " + backend.baseUrl());
    }
}
