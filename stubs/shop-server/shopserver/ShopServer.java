// Part of the shop server stand-in (stubs/shop-server, see ShopServer): not the real shop server.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the shop server the app talks to (ApplicationGlobal.appUrl): answers the paths of
 * network.InterfaceURL from a small seed (seed.json beside this file) and state kept in memory.
 * Listens on 127.0.0.1 only, on the port of the setting meltaza.server. Each area registers its
 * endpoints in its own class (see {@link #routes}). Run alone: java shopserver.ShopServer
 */
public class ShopServer {

    /** One endpoint: gets the request, returns the object sent back as JSON (or a byte[] / Html). */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** An HTML page answer. */
    public static class Html {
        final String text;

        public Html(String text) {
            this.text = text;
        }
    }

    /** What the app sent: path, form or multipart fields, uploaded files, and its headers. */
    public static class Req {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public String session;
        /** The member of the memberid header, or null when none is logged in. */
        public Member member;

        Req(String path) {
            this.path = path;
        }

        public String get(String key) {
            return params.get(key);
        }

        public String header(String key) {
            String v = headers.get(key.toLowerCase());
            return v == null ? "" : v;
        }
    }

    /** A member account; each area keeps its per-member state in maps keyed by member id. */
    public static class Member {
        public String memberId;
        public String loginName;
        public String password;
        public String phone;
        public String realName;
        public String email;
        public String type;
        public String userPic;
        public String imUser;
        public String imPassword;
        /** The imei of the device of the latest login; another device's request answers "500". */
        public String imei;
    }

    public static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
            .serializeNulls().create();

    private static ShopServer running;

    public final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** Paths a browser or a download fetches: no token is asked for. */
    private final java.util.Set<String> openPaths = ConcurrentHashMap.newKeySet();
    /** Tokens given out by token/getToken.json. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final Map<String, Member> members = new ConcurrentHashMap<>();
    public final JsonObject seed;
    public final int port;
    public final Catalogue catalogue;
    public final Products products;
    public final Carts carts;
    public final Orders orders;
    public final MemberCentre memberCentre;
    public final B2B b2b;
    public final Home home;
    private HttpServer http;

    public ShopServer(int port) {
        this.port = port;
        try (InputStream in = ShopServer.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (Member m : GSON.fromJson(seed.get("members"), Member[].class)) {
            members.put(m.memberId, m);
        }
        Accounts.register(this);
        catalogue = new Catalogue(this);
        products = new Products(this);
        carts = new Carts(this);
        orders = new Orders(this);
        memberCentre = new MemberCentre(this);
        b2b = new B2B(this);
        home = new Home(this);
    }

    /** The port of the meltaza.server setting (default http://127.0.0.1:18080/). */
    public static int configuredPort() {
        return URI.create(System.getProperty("meltaza.server", "http://127.0.0.1:18080/")).getPort();
    }

    /** Starts one server per JVM on the configured port, or returns the one running. */
    public static synchronized ShopServer startShared() {
        if (running == null) {
            ShopServer s = new ShopServer(configuredPort());
            s.start();
            running = s;
        }
        return running;
    }

    public void start() {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("shop server can't listen on 127.0.0.1:" + port, e);
        }
        http.createContext("/", this::serve);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** A page or file a WebView or a download fetches, without the app's token header. */
    public void page(String path, Route route) {
        routes.put(path, route);
        openPaths.add(path);
    }

    public static Map<String, Object> ok(Object... keyValues) {
        Map<String, Object> m = map("result", "1", "msg", "成功");
        m.putAll(map(keyValues));
        return m;
    }

    public static Map<String, Object> fail(String msg) {
        return map("result", "0", "msg", msg);
    }

    /** The keys and values, in order. */
    public static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /** The absolute URL of a path this server serves, as the app reaches it (empty stays empty). */
    public static String url(Req req, String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path
                : "http://" + req.header("host") + "/" + path;
    }

    /** The route for logged-in members only: answers "请先登录" to a request without one. */
    public static Route member(Route route) {
        return req -> req.member == null ? fail("请先登录") : route.handle(req);
    }

    /** Page index (from 1) of the rows, size a page (defaultSize when absent); null when not numbers above 0. */
    public static <T> List<T> page(List<T> rows, String index, String size, int defaultSize) {
        int i;
        int n;
        try {
            i = index == null ? 1 : Integer.parseInt(index);
            n = size == null ? defaultSize : Integer.parseInt(size);
        } catch (NumberFormatException e) {
            return null;
        }
        if (i < 1 || n < 1) {
            return null;
        }
        int from = Math.min(rows.size(), (i - 1) * n);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + n)));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Req req = new Req(path);
        try {
            ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.get(0)));
            readParams(ex, req);
            String cookie = req.header("cookie");
            if (cookie.contains("JSESSIONID=")) {
                req.session = cookie.replaceAll(".*JSESSIONID=([^;]*).*", "$1");
            } else {
                req.session = UUID.randomUUID().toString().replace("-", "");
                ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + req.session + "; Path=/");
            }
            req.member = members.get(req.header("memberid"));

            Object answer;
            Route route = routes.get(path);
            if (route != null) {
                if (!path.equals("token/getToken.json") && !openPaths.contains(path) && !tokens.containsKey(req.header("token"))) {
                    answer = fail("noToken");
                    ((Map<String, Object>) answer).put("result", "noToken");
                } else if (req.member != null && req.member.imei != null && !req.member.imei.equals(req.header("imei"))) {
                    answer = fail("该账号在其它设备上登录");
                    ((Map<String, Object>) answer).put("result", "500");
                } else {
                    answer = route.handle(req);
                }
            } else if (path.matches("(?i).*\\.(png|jpe?g|gif)$")) {
                answer = placeholderPng(path);
            } else {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (answer instanceof byte[]) {
                send(ex, 200, path.endsWith(".zip") ? "application/zip" : path.endsWith(".apk")
                        ? "application/vnd.android.package-archive" : "image/png", (byte[]) answer);
            } else if (answer instanceof Html) {
                send(ex, 200, "text/html; charset=utf-8", ((Html) answer).text.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void readParams(HttpExchange ex, Req req) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, req.params);
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, req.params, req.files);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A small solid PNG whose colour follows the path, so different pictures look different. */
    static byte[] placeholderPng(String path) throws IOException {
        int rgb = path.hashCode() & 0xFFFFFF;
        int w = 32, h = 32;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        byte[] buf = new byte[65536];
        byte[] idat = java.util.Arrays.copyOf(buf, d.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h);
        ihdr.put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(png, "IHDR", ihdr.array());
        chunk(png, "IDAT", idat);
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    public static void main(String[] args) throws Exception {
        ShopServer s = new ShopServer(configuredPort());
        s.start();
        System.out.println("shop server on http://127.0.0.1:" + s.port + "/");
    }
}
