package com.garrario.onegametrade.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.Map;

/**
 * Stand-in for the app's server: one request to {@code /index.php/APP} (its form fields, the state,
 * the signed-in user) and the helpers the call groups share to build replies from the JSON state.
 */
public final class Call {

    /** A built reply envelope {state, msg, data}. */
    static final class Reply {
        final JsonObject body;
        Reply(JsonObject body) { this.body = body; }
    }

    /** Thrown by a handler (or by needUser) to refuse the call: becomes {state, msg, data:null}. */
    public static final class Stop extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String state;
        public Stop(String msg) { this("no", msg); }
        public Stop(String state, String msg) { super(msg); this.state = state; }
    }

    private final StubServer server;
    private final JsonObject data;
    private final String act;
    private final Map<String, String> form;

    Call(StubServer server, JsonObject data, String act, Map<String, String> form) {
        this.server = server;
        this.data = data;
        this.act = act;
        this.form = form;
    }

    // ---- request ----

    public String act() { return act; }

    public StubServer server() { return server; }

    /** A form field, "" when absent. */
    public String p(String key) { String v = form.get(key); return v == null ? "" : v; }

    public int pi(String key, int def) {
        try { return Integer.parseInt(p(key).trim()); } catch (NumberFormatException e) { return def; }
    }

    public boolean has(String key) { return !p(key).isEmpty(); }

    /** The whole state. */
    public JsonObject data() { return data; }

    /** The signed-in user (by form uid + token among data.users), or null. */
    public JsonObject user() {
        String uid = p("uid"), token = p("token");
        if (uid.isEmpty() || token.isEmpty()) return null;
        JsonObject u = find("users", "uid", uid);
        return u != null && token.equals(str(u, "token")) ? u : null;
    }

    /** The signed-in user; refuses the call with "请先登录" when there is none. */
    public JsonObject needUser() {
        JsonObject u = user();
        if (u == null) throw new Stop("请先登录");
        return u;
    }

    // ---- replies ----

    public Object ok(Object data) { return ok("ok", data); }

    public Object ok(String msg, Object data) { return reply("ok", msg, data); }

    public Object fail(String msg) { return fail("no", msg); }

    public Object fail(String state, String msg) { return reply(state, msg, null); }

    private static Reply reply(String state, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("msg", msg);
        o.add("data", json(data));
        return new Reply(o);
    }

    /** Any value as a JsonElement (JsonElements as they are, beans/maps/lists through Gson). */
    public static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return StubServer.GSON.toJsonTree(v);
    }

    // ---- state helpers ----

    /** data[key] as an array; created empty when missing (an error when it is not an array). */
    public JsonArray list(String key) {
        JsonElement e = data.get(key);
        if (e == null) { JsonArray a = new JsonArray(); data.add(key, a); return a; }
        if (!e.isJsonArray()) throw new IllegalStateException("data." + key + " is not a list");
        return e.getAsJsonArray();
    }

    /** The first object of data[listKey] whose field equals value (compared as strings), or null. */
    public JsonObject find(String listKey, String field, String value) {
        for (JsonElement e : list(listKey)) {
            if (e.isJsonObject() && value != null && value.equals(str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    /** Rows of page {@code page} (1-based; below 1 counts as 1) of {@code size} rows each. */
    public JsonArray page(JsonArray rows, int page, int size) {
        JsonArray out = new JsonArray();
        int from = (Math.max(page, 1) - 1) * size;
        for (int i = from; i < rows.size() && i < from + size; i++) out.add(rows.get(i));
        return out;
    }

    /** One more than the largest numeric value of field in data[listKey] (at least 1), as a String. */
    public String nextId(String listKey, String field) {
        long max = 0;
        for (JsonElement e : list(listKey)) {
            if (e.isJsonObject()) try { max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), field))); } catch (NumberFormatException ignored) { }
        }
        return String.valueOf(max + 1);
    }

    /** A stored path ("img/game1.png") as an absolute URL on this server; absolute URLs and "" pass through. */
    public String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) return path == null ? "" : path;
        return server.baseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** A deep copy of row with the named fields turned into absolute URLs (for answering). */
    public JsonObject withUrls(JsonObject row, String... urlFields) {
        JsonObject o = row.deepCopy();
        for (String f : urlFields) if (o.has(f) && o.get(f).isJsonPrimitive()) o.addProperty(f, url(o.get(f).getAsString()));
        return o;
    }

    /** Now, in epoch seconds (the server's clock). */
    public long now() { return server.clock().millis() / 1000; }

    /** Today as yyyy-MM-dd (the server's clock). */
    public String today() { return LocalDate.now(server.clock()).toString(); }

    /** o[key] as a String, "" when missing or null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** o[key] as an int (numbers or numeric strings), def otherwise. */
    public static int num(JsonObject o, String key, int def) {
        try { return (int) Double.parseDouble(str(o, key)); } catch (NumberFormatException e) { return def; }
    }
}
