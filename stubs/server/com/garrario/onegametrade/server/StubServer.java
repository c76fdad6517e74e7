package com.garrario.onegametrade.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's server: one form-POST endpoint {@code /index.php/APP} whose field {@code act}
 * picks a handler; state is an in-memory JSON tree loaded from data.json. Also serves PNGs and fake APKs.
 */
public final class StubServer {

    /** One server call: builds its reply with {@link Call#ok}/{@link Call#fail}. */
    public interface Handler { Object handle(Call c); }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Map<String, Handler> handlers = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;
    private final byte[] png = solidPng();
    private final byte[] apk = fakeApk();
    private JsonObject data;
    private Clock clock = Clock.systemDefaultZone();

    private StubServer(int port) throws IOException {
        // Call groups, one line per area; each adds its acts with on(act, handler).
        Accounts.register(this);
        MainCalls.register(this);
        MeCalls.register(this);
        CouponCalls.register(this);
        TaskCalls.register(this);
        PayCalls.register(this);
        GameCalls.register(this);
        HomeCalls.register(this);
        DetailCalls.register(this);

        data = load();
        http = HttpServer.create(new InetSocketAddress(port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    public static StubServer start(int port) {
        try { return new StubServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://localhost:" + port() + "/"; }

    /** Registers (or replaces) the handler of one act. */
    public void on(String act, Handler h) { handlers.put(act, h); }

    /** The handler of one act. */
    public Handler handler(String act) { return handlers.get(act); }

    /** The whole state; tests may read or change it (hold the server's lock when the server is busy). */
    public synchronized JsonObject data() { return data; }

    /** Reloads the state from data.json. */
    public synchronized void reset() { data = load(); }

    /** The clock behind Call.now()/today(); tests may fix it. */
    public synchronized void setClock(Clock c) { clock = c; }

    synchronized Clock clock() { return clock; }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public static void main(String[] a) throws InterruptedException {
        StubServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println("Stub server at " + s.baseUrl() + "index.php/APP");
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.endsWith("/index.php/APP") && method.equals("POST")) {
                api(ex);
            } else if (path.endsWith(".png") || path.endsWith(".jpg")) {
                send(ex, 200, "image/png", png);
            } else if (path.startsWith("/files/") && path.endsWith(".apk")) {
                file(ex);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), form);
        parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
        String act = form.getOrDefault("act", "");
        int status = 200;
        Object reply;
        synchronized (this) {
            Call c = new Call(this, data, act, form);
            Handler h = handlers.get(act);
            try {
                reply = h == null ? c.fail("unknown act") : h.handle(c);
            } catch (Call.Stop stop) {
                reply = c.fail(stop.state, stop.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                reply = c.fail("服务器错误: " + e);
            }
            if (!(reply instanceof Call.Reply)) reply = c.ok(reply);
            byte[] body = GSON.toJson(((Call.Reply) reply).body).getBytes(StandardCharsets.UTF_8);
            send(ex, status, "application/json; charset=utf-8", body);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** The fake APK, with Content-Length; honours "Range: bytes=N-" so resumed downloads work. */
    private void file(HttpExchange ex) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=")) {
            String start = range.substring(6).split("-", 2)[0].trim();
            if (!start.isEmpty()) from = Math.min(Integer.parseInt(start), apk.length);
        }
        byte[] body = from == 0 ? apk : java.util.Arrays.copyOfRange(apk, from, apk.length);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (from > 0) ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
        send(ex, from > 0 ? 206 : 200, "application/vnd.android.package-archive", body);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    // ---- state and fixed content ----

    private static JsonObject load() {
        try {
            InputStream in = StubServer.class.getResourceAsStream("/data.json");
            if (in == null) in = new FileInputStream(new File("stubs/server/data.json"));
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return GSON.fromJson(r, JsonObject.class);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("stub server: cannot read data.json", e);
        }
    }

    private static byte[] solidPng() {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, 0x3F8EFC);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] fakeApk() {
        byte[] b = new byte[64 * 1024];
        b[0] = 'P'; b[1] = 'K'; b[2] = 3; b[3] = 4;
        for (int i = 4; i < b.length; i++) b[i] = (byte) (i * 31 + 7);
        return b;
    }
}
