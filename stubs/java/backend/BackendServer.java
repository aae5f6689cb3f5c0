// Stand-in for the app's server, which cannot be had: a small HTTP server (the JDK's) over the
// JSON data files in stubs/data. It answers GET and POST under /api/ with JSON, serves the web
// pages and images the answers point at, and keeps what the app changes in memory. Strings in the
// data files may hold {base} (this server's address, as the request's Host header names it) and
// {sid} (the site id the request gave).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class BackendServer {
    private final HttpServer server;
    private final File dataDir;
    /** Every request served, as "METHOD /path?query", for tests to read. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Every stat event posted (sid, event, value), oldest first. */
    public final List<Map<String, String>> stats = new CopyOnWriteArrayList<>();
    /** The latest push binding (sid, deviceid, uid, alias, state, type) by push client id. */
    public final Map<String, Map<String, String>> pushBindings = new ConcurrentHashMap<>();
    /** Every WeChat subscription-message request accepted, oldest first. */
    public final List<Map<String, String>> wxSubscriptions = new CopyOnWriteArrayList<>();
    /** The latest login state reported, by uid ("" for a device without a login). */
    public final Map<String, String> loginStates = new ConcurrentHashMap<>();
    /** The users of stubs/data/users.json by uid, loaded on first use. */
    private Map<String, JsonObject> users;

    public BackendServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
        // The discussion praise call is made outside /api/.
        server.createContext("/topicApi/", this::handle);
        server.createContext("/", this::handlePage);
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

    /** This server's address as the client reached it. */
    private String base(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return host == null || host.isEmpty() ? baseUrl() : "http://" + host;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        path = path.startsWith("/api/") ? path.substring("/api/".length()) : path.substring(1);
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        }
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        String body;
        try {
            body = answer(path, params, base(exchange));
        } catch (Exception e) {
            body = null;
        }
        byte[] bytes = (body == null ? "{\"success\":false,\"msg\":\"not found\"}" : body).getBytes(StandardCharsets.UTF_8);
        send(exchange, body == null ? 404 : 200, "application/json; charset=utf-8", bytes);
    }

    /** The JSON answer to one call, or null when there is none. */
    protected String answer(String path, Map<String, String> params, String base) throws IOException {
        String sid = params.containsKey("sid") ? params.get("sid") : "";
        switch (path) {
            case "getConfig":
                return data("config").toString();
            case "stat":
                stats.add(Collections.unmodifiableMap(new LinkedHashMap<>(params)));
                return "{\"success\":true}";
            case "getColumns":
                return fill(columns(params.get("cid")), base, sid);
            case "getSubColumns":
                return fill(subColumns(params.get("cid")), base, sid);
            case "getWxActivity":
                return fill(data("wx"), base, sid);
            case "wxSubmsg":
                return wxSubmsg(params);
            case "getUserInfo":
                return fill(userInfo(params), base, sid);
            case "getMallUrl":
                return mallUrl(params, base);
            case "citicbankSign":
                return citicbankSign(params);
            case "pushBind": {
                String device = params.containsKey("deviceid") ? params.get("deviceid") : "";
                pushBindings.put(device, Collections.unmodifiableMap(new LinkedHashMap<>(params)));
                return "{\"success\":true}";
            }
            default:
                for (Part part : parts) {
                    String body = part.answer(this, path, params, base);
                    if (body != null) {
                        return body;
                    }
                }
                return null;
        }
    }

    /** The calls of one part of the app; answer gives null for a call that is not its own. */
    public interface Part {
        String answer(BackendServer server, String path, Map<String, String> params, String base) throws IOException;
    }

    /** The parts, each in its own class of this package. */
    private final List<Part> parts = Arrays.asList(new NewsPart(), new ServicePart(), new TopicPart(), new AskBarPart(),
            new SubscribePart(), new SearchPart(), new SpecialPart());

    /** The parsed file stubs/data/NAME.json. */
    public JsonElement data(String name) throws IOException {
        byte[] bytes = Files.readAllBytes(new File(dataDir, name + ".json").toPath());
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
    }

    /** json as text with {base} and {sid} put in; null stays null. */
    public static String fill(JsonElement json, String base, String sid) {
        if (json == null) {
            return null;
        }
        String quotedSid = new JsonPrimitive(sid).toString();
        return json.toString().replace("{base}", base).replace("{sid}", quotedSid.substring(1, quotedSid.length() - 1));
    }

    // ---- columns: stubs/data/columns.json, "tree" maps a parent id to its child columns ----

    /** ColumnsResponse: the column cid ("0" = the site's top level), its children and closeApp. */
    private JsonObject columns(String cid) throws IOException {
        JsonObject file = data("columns").getAsJsonObject();
        JsonObject tree = file.getAsJsonObject("tree");
        String id = cid == null || cid.isEmpty() ? "0" : cid;
        JsonElement column = JsonNull.INSTANCE;
        if (!"0".equals(id)) {
            JsonObject raw = find(tree, id);
            if (raw == null) {
                return null;
            }
            column = column(tree, raw);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("column", column);
        answer.add("columns", children(tree, id, false));
        answer.addProperty("closeApp", file.has("closeApp") ? file.get("closeApp").getAsString() : "0");
        return answer;
    }

    /** ColumnClassifyResponse: the column cid, its children, and each child's children. */
    private JsonObject subColumns(String cid) throws IOException {
        JsonObject tree = data("columns").getAsJsonObject().getAsJsonObject("tree");
        JsonObject raw = cid == null ? null : find(tree, cid);
        if (raw == null) {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("column", column(tree, raw));
        answer.add("columns", children(tree, cid, true));
        return answer;
    }

    private static JsonObject find(JsonObject tree, String id) {
        for (Map.Entry<String, JsonElement> entry : tree.entrySet()) {
            for (JsonElement child : entry.getValue().getAsJsonArray()) {
                if (id.equals(child.getAsJsonObject().get("columnID").getAsString())) {
                    return child.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonArray children(JsonObject tree, String parentId, boolean withGrandchildren) {
        JsonArray list = new JsonArray();
        JsonArray raw = tree.has(parentId) ? tree.getAsJsonArray(parentId) : new JsonArray();
        for (JsonElement child : raw) {
            JsonObject column = column(tree, child.getAsJsonObject());
            if (withGrandchildren) {
                column.add("columns", children(tree, column.get("columnID").getAsString(), false));
            }
            list.add(column);
        }
        return list;
    }

    /** A column with every field the app reads; the data file gives only what differs. */
    private static JsonObject column(JsonObject tree, JsonObject raw) {
        JsonObject column = raw.deepCopy();
        String id = column.get("columnID").getAsString();
        String name = column.has("columnName") ? column.get("columnName").getAsString() : "";
        defaults(column, "columnName", name);
        defaults(column, "columnStyle", "新闻");
        defaults(column, "colNaviType", "0");
        defaults(column, "imgUrl", "{base}/img/col" + id + "_on.png");
        defaults(column, "imgUrlUncheck", "{base}/img/col" + id + "_off.png");
        defaults(column, "linkUrl", "");
        defaults(column, "keyword", "");
        defaults(column, "description", "");
        defaults(column, "fullColumn", name);
        defaults(column, "channelType", "0");
        defaults(column, "showColRead", "1");
        defaults(column, "homePoster", "");
        defaults(column, "colLifeBg", "");
        defaults(column, "colSubRelID", "");
        defaults(column, "linkmpUserName", "");
        defaults(column, "linkmpPath", "");
        defaults(column, "linkappAndroidpkg", "");
        boolean hasChildren = tree.has(id) && tree.getAsJsonArray(id).size() > 0;
        defaults(column, "hasSubColumn", hasChildren ? 1 : 0);
        for (String field : new String[]{"topCount", "isHide", "politicsType", "lifeColumnRowNum", "defaultSwitchPostion",
                "fixedPosition", "linkAppType", "colSubType", "videoType", "columnShowStyle"}) {
            defaults(column, field, 0);
        }
        return column;
    }

    private static void defaults(JsonObject column, String field, String value) {
        if (!column.has(field)) {
            column.addProperty(field, value);
        }
    }

    private static void defaults(JsonObject column, String field, int value) {
        if (!column.has(field)) {
            column.addProperty(field, value);
        }
    }

    // ---- users: stubs/data/users.json ----

    private synchronized Map<String, JsonObject> users() throws IOException {
        if (users == null) {
            Map<String, JsonObject> map = new ConcurrentHashMap<>();
            for (JsonElement user : data("users").getAsJsonObject().getAsJsonArray("users")) {
                map.put(user.getAsJsonObject().get("uid").getAsString(), user.getAsJsonObject());
            }
            users = map;
        }
        return users;
    }

    /** Records the reported login state; the account of uid, or "未登录" for none or an unknown one. */
    private JsonObject userInfo(Map<String, String> params) throws IOException {
        String uid = params.containsKey("uid") ? params.get("uid") : "";
        if (params.containsKey("state")) {
            loginStates.put(uid, params.get("state"));
        }
        JsonObject user = users().get(uid);
        JsonObject answer;
        if (user == null) {
            answer = new JsonObject();
            answer.addProperty("success", false);
            answer.addProperty("msg", "未登录");
        } else {
            answer = user.deepCopy();
            answer.addProperty("success", true);
            answer.addProperty("sid", params.containsKey("sid") ? params.get("sid") : "");
        }
        return answer;
    }

    /** The credits mall of this server, for uid or (uid "") a guest. */
    private String mallUrl(Map<String, String> params, String base) throws IOException {
        String uid = params.containsKey("uid") ? params.get("uid") : "";
        StringBuilder url = new StringBuilder(base).append("/mall?sid=").append(enc(params.get("sid")));
        if (!uid.isEmpty()) {
            url.append("&uid=").append(enc(uid));
        }
        String redirect = params.get("redirect");
        if (redirect != null && !redirect.isEmpty()) {
            url.append("&redirect=").append(enc(redirect));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("url", url.toString());
        return answer.toString();
    }

    /** The bank mini program's payload for a known user: base64 JSON and its md5 signature. */
    private String citicbankSign(Map<String, String> params) throws IOException {
        String uid = params.containsKey("uid") ? params.get("uid") : "";
        JsonObject answer = new JsonObject();
        if (!users().containsKey(uid)) {
            answer.addProperty("success", false);
            answer.addProperty("msg", "未登录");
            return answer.toString();
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("uid", uid);
        payload.addProperty("sid", params.containsKey("sid") ? params.get("sid") : "");
        payload.addProperty("ts", System.currentTimeMillis());
        String body = Base64.getEncoder().encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8));
        answer.addProperty("success", true);
        answer.addProperty("encryptBody", body);
        answer.addProperty("sign", md5(body + payload.get("sid").getAsString()));
        return answer.toString();
    }

    private String wxSubmsg(Map<String, String> params) {
        JsonObject answer = new JsonObject();
        String openId = params.get("openid");
        if (openId == null || openId.isEmpty() || "null".equals(openId)) {
            answer.addProperty("success", false);
            answer.addProperty("msg", "缺少openid");
        } else {
            wxSubscriptions.add(Collections.unmodifiableMap(new LinkedHashMap<>(params)));
            answer.addProperty("success", true);
            answer.addProperty("msg", "订阅成功");
        }
        return answer.toString();
    }

    // ---- pages and images outside /api/ ----

    private void handlePage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            String name = path.substring("/img/".length(), path.length() - ".png".length());
            Color color = name.endsWith("_off") ? new Color(0x9E9E9E)
                    : Color.getHSBColor((name.hashCode() & 0x7fffffff) % 360 / 360f, 0.6f, 0.85f);
            send(exchange, 200, "image/png", png(96, 96, color));
        } else if ("/poster".equals(path)) {
            send(exchange, 200, "image/png", png(540, 960, new Color(0xD32F2F)));
        } else if ("/mall".equals(path)) {
            JsonObject user = users().get(params.containsKey("uid") ? params.get("uid") : "");
            String who = user == null ? "游客" : user.get("nickName").getAsString() + " · 积分 " + user.get("scores").getAsInt();
            send(exchange, 200, "text/html; charset=utf-8", html("积分商城", who).getBytes(StandardCharsets.UTF_8));
        } else if ("/".equals(path) || path.isEmpty()) {
            send(exchange, 404, "text/html; charset=utf-8", html("404", path).getBytes(StandardCharsets.UTF_8));
        } else {
            String title = path.substring(path.lastIndexOf('/') + 1);
            send(exchange, 200, "text/html; charset=utf-8", html(title, exchange.getRequestURI().toString()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String html(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1><p>" + escape(text) + "</p></body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * A plain PNG of one colour with a band in a darker shade, so images are told apart by colour
     * and white text over them reads.
     */
    private static byte[] png(int width, int height, Color color) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.setColor(color.darker());
        g.fillRect(0, height * 2 / 5, width, height / 5);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- plumbing ----

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) throws IOException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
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
