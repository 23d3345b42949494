/*
 * Stand-in for the app's backend (test code only). A plain JDK HTTP server on 127.0.0.1 with Gson
 * that serves the routes of the app's Retrofit interfaces from in-memory state (State, loaded from
 * stubs/server/seed.json), speaks the request encryption of EncryptAes/RetrofitUtil (RSA-signed AES
 * key, key/public), and offers test-only admin routes under /stub/ (AdminRoutes).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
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
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One route handler: returns the envelope's Data or throws Fail. */
    public interface H {
        Object h(Req r) throws Exception;
    }

    /** A business error: becomes {Code, Message, Data}. */
    public static class Fail extends RuntimeException {
        final int code;
        final Object data;

        public Fail(int code, String msg) {
            this(code, msg, null);
        }

        public Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** Raw reply outside the envelope (files, /test/body-test). */
    public static class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static class Route {
        final String method;
        final String[] parts;
        final H h;

        Route(String method, String[] parts, H h) {
            this.method = method;
            this.parts = parts;
            this.h = h;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private java.util.concurrent.ExecutorService pool;
    private volatile KeyPair rsa;
    private State state;
    /** Encrypt replies to body-less signed requests too (their IV cannot be confirmed, see ref §3.2). */
    public volatile boolean encryptBodyless = false;
    /** Debug switch: answer every request in plaintext. */
    public volatile boolean plainReplies = false;
    /** For tests: requests whose body arrived encrypted, and requests refused with Code 19. */
    public final java.util.concurrent.atomic.AtomicInteger decrypted = new java.util.concurrent.atomic.AtomicInteger();
    public final java.util.concurrent.atomic.AtomicInteger staleKeys = new java.util.concurrent.atomic.AtomicInteger();


    public static StubServer start() {
        return start(findSeed());
    }

    /** Starts with the given seed JSON (State's own shape). */
    public static StubServer start(String seedJson) {
        try {
            StubServer s = new StubServer();
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.state = State.load(seedJson, s.url());
            s.rotateKey();
            new UserRoutes(s).register();
            new ResidentRoutes(s).register();
            new GridRoutes(s).register();
            new DeviceRoutes(s).register();
            new AdminRoutes(s).register();
            s.pool = Executors.newCachedThreadPool(run -> {
                Thread t = new Thread(run, "stub-server");
                t.setDaemon(true);
                return t;
            });
            s.http.setExecutor(s.pool);
            s.http.createContext("/", s::handle);
            s.http.start();
            return s;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String findSeed() {
        String p = System.getProperty("stubserver.seed", "stubs/server/seed.json");
        File f = new File(p);
        try {
            InputStream in = f.exists() ? new java.io.FileInputStream(f) : StubServer.class.getResourceAsStream("/seed.json");
            if (in == null) throw new IOException("seed.json not found: " + f.getAbsolutePath());
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Base URL as RetrofitUtil wants it (ends in "/"). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Makes a new RSA pair: clients holding the old public key get Code 19 once and fetch the new one. */
    public void rotateKey() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            rsa = g.generateKeyPair();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public String publicKey() {
        return Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded());
    }

    /** Registers a route; path segments in braces are variables. */
    public void on(String method, String path, H h) {
        routes.add(new Route(method, path.replaceAll("^/+", "").split("/"), h));
    }

    // ---------------------------------------------------------------- request handling

    private void handle(HttpExchange ex) throws IOException {
        byte[] key = null;
        byte[] iv = null;
        boolean ivConfirmed = false;
        Object reply;
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
            String method = ex.getRequestMethod();
            byte[] raw = readAll(ex.getRequestBody());
            String sign = ex.getRequestHeaders().getFirst("sign");
            if (sign != null && !path.equals("key/public")) {
                String s = rsaDecrypt(sign);
                if (s == null || !s.matches("\\d{26}")) {
                    staleKeys.incrementAndGet();
                    send(ex, envelope(19, "公钥错误", null), null, null);
                    return;
                }
                key = (s.substring(4, 12) + s.substring(18, 26)).getBytes(StandardCharsets.US_ASCII);
                long ts = Long.parseLong(s.substring(0, 4) + s.substring(12, 18));
                iv = iv(ts);
                if (raw.length > 0) {
                    byte[] plain = null;
                    for (long t : new long[]{ts, ts - 1, ts + 1, ts - 2, ts + 2}) {
                        plain = aes(Cipher.DECRYPT_MODE, key, iv(t), decodeB64(raw));
                        if (plain != null) {
                            iv = iv(t);
                            break;
                        }
                    }
                    if (plain == null) {
                        send(ex, envelope(19, "公钥错误", null), null, null);
                        return;
                    }
                    raw = plain;
                    ivConfirmed = true;
                    decrypted.incrementAndGet();
                }
            }
            Req r = new Req(this, method, path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), new String(raw, StandardCharsets.UTF_8),
                    ex.getRequestHeaders().getFirst("token"));
            reply = dispatch(r);
        } catch (Exception e) {
            e.printStackTrace();
            reply = envelope(500, "服务器内部错误: " + e, null);
        }
        boolean enc = key != null && !plainReplies && (ivConfirmed || encryptBodyless);
        send(ex, reply, enc ? key : null, iv);
    }

    private Object dispatch(Req r) {
        Route hit = null;
        boolean pathKnown = false;
        String[] ps = r.path.split("/");
        for (Route rt : routes) {
            Map<String, String> vars = match(rt.parts, ps);
            if (vars != null) {
                pathKnown = true;
                if (rt.method.equals(r.method)) {
                    hit = rt;
                    r.vars = vars;
                    break;
                }
            }
        }
        if (hit == null) return envelope(404, (pathKnown ? "方法不支持: " : "接口不存在: ") + r.method + " " + r.path, null);
        try {
            Object data;
            synchronized (state) {
                data = hit.h.h(r);
            }
            return data instanceof Raw ? data : envelope(1, "ok", data);
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), f.data);
        } catch (Exception e) {
            e.printStackTrace();
            return envelope(500, "服务器内部错误: " + e, null);
        }
    }

    private static Map<String, String> match(String[] parts, String[] ps) {
        if (parts.length != ps.length) return null;
        Map<String, String> vars = new LinkedHashMap<>();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].startsWith("{")) {
                vars.put(parts[i].substring(1, parts[i].length() - 1), decode(ps[i]));
            } else if (!parts[i].equals(ps[i])) {
                return null;
            }
        }
        return vars;
    }

    static Map<String, Object> envelope(int code, String msg, Object data) {
        return Routes.m("Code", code, "Message", msg, "Data", data);
    }

    private void send(HttpExchange ex, Object reply, byte[] key, byte[] iv) throws IOException {
        byte[] out = reply instanceof Raw ? ((Raw) reply).bytes : GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        String type = reply instanceof Raw ? ((Raw) reply).type : "application/json; charset=UTF-8";
        if (key != null && type.startsWith("application/json")) {
            out = Base64.getEncoder().encode(aes(Cipher.ENCRYPT_MODE, key, iv, out));
            type = "text/plain; charset=UTF-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // ---------------------------------------------------------------- crypto (mirror of EncryptAes)

    private String rsaDecrypt(String sign) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            return new String(c.doFinal(Base64.getMimeDecoder().decode(sign)), StandardCharsets.US_ASCII);
        } catch (Exception e) {
            return null;
        }
    }

    static byte[] iv(long ts) {
        return (ts + "xiaosh").getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] decodeB64(byte[] raw) {
        try {
            return Base64.getMimeDecoder().decode(raw);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    /** AES/CBC/PKCS5Padding; null when it fails (bad key/IV/padding). */
    static byte[] aes(int mode, byte[] key, byte[] iv, byte[] in) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return c.doFinal(in);
        } catch (Exception e) {
            return null;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            bo.write(b, 0, n);
        }
        in.close();
        return bo.toByteArray();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    // ---------------------------------------------------------------- request view

    /** One request: query, form and JSON body merged into one parameter object. */
    public static class Req {
        final StubServer srv;
        public final String method;
        public final String path;
        public final String body;
        public final String token;
        public final JsonObject p = new JsonObject();
        public JsonElement json;
        public Map<String, String> vars = new LinkedHashMap<>();

        Req(StubServer srv, String method, String path, String query, String type, String body, String token) {
            this.srv = srv;
            this.method = method;
            this.path = path;
            this.body = body;
            this.token = token;
            form(query);
            String t = body.trim();
            if (type != null && type.contains("x-www-form-urlencoded")) {
                form(t);
            } else if (t.startsWith("{") || t.startsWith("[")) {
                json = JsonParser.parseString(t);
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) p.add(e.getKey(), e.getValue());
                }
            }
        }

        private void form(String q) {
            if (q == null || q.isEmpty()) return;
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.addProperty(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
            }
        }

        /** Path variable or parameter as text; null when absent or blank. */
        public String s(String... names) {
            for (String n : names) {
                String v = vars.get(n);
                if (v == null && p.has(n) && !p.get(n).isJsonNull()) {
                    JsonElement e = p.get(n);
                    v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
                }
                if (v != null && !v.trim().isEmpty()) return normNum(v.trim());
            }
            return null;
        }

        public String need(String name) {
            String v = s(name);
            if (v == null) throw new Fail(400, "缺少参数: " + name);
            return v;
        }

        public int i(String name, int def) {
            String v = s(name);
            if (v == null) return def;
            if ("true".equals(v)) return 1;
            if ("false".equals(v)) return 0;
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** A JSON array parameter (or a comma list) as strings, nulls dropped. */
        public List<String> list(String name) {
            List<String> out = new ArrayList<>();
            JsonElement e = p.get(name);
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : (JsonArray) e) {
                    if (!x.isJsonNull()) out.add(normNum(x.getAsString()));
                }
            } else if (s(name) != null) {
                for (String x : s(name).split(",")) {
                    if (!x.trim().isEmpty()) out.add(x.trim());
                }
            }
            return out;
        }

        /** The logged-in account; 2003 without a known token, 2004 when superseded. */
        public State.Member user() {
            return srv.state.session(token);
        }
    }

    /** Gson writes whole numbers of Map bodies as "5" but doubles as "5.0": both mean id 5. */
    static String normNum(String v) {
        return v.matches("-?\\d+\\.0") ? v.substring(0, v.length() - 2) : v;
    }
}
