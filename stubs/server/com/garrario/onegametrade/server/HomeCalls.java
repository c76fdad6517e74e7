package com.garrario.onegametrade.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server: the home page (indexPage2103), game search (search, selecthot)
 * and the user's messages (msgKefumsg).
 */
final class HomeCalls {

    private HomeCalls() { }

    static void register(StubServer s) {
        s.on("indexPage2103", HomeCalls::home);

        // Games whose name holds kw, each with the cid of its first 福利号/折扣号 listing.
        s.on("search", c -> {
            String kw = c.p("kw").trim();
            JsonArray out = new JsonArray();
            for (JsonElement e : c.list("games")) {
                JsonObject g = e.getAsJsonObject();
                if (Call.str(g, "gamename").contains(kw)) out.add(gameRow(c, g, listingCid(c, Call.str(g, "gameid"))));
            }
            return c.ok(out);
        });

        // The hot games: those of the recommended listings (tuijian 1), once each, with that listing's cid.
        s.on("selecthot", c -> {
            JsonArray out = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonElement e : c.list("listings")) {
                JsonObject l = e.getAsJsonObject();
                String gameid = Call.str(l, "gameid");
                if (Call.num(l, "tuijian", 0) != 1 || Call.str(l, "cid").isEmpty() || seen.contains(gameid)) continue;
                JsonObject g = c.find("games", "gameid", gameid);
                if (g == null) continue;
                seen.add(gameid);
                JsonObject row = new JsonObject();
                row.addProperty("gameid", gameid);
                row.addProperty("gamename", Call.str(g, "gamename"));
                row.addProperty("gameicon", c.url(Call.str(g, "gameicon")));
                row.addProperty("cid", Call.str(l, "cid"));
                out.add(row);
            }
            return c.ok(out);
        });

        // The signed-in user's messages, newest first.
        s.on("msgKefumsg", c -> {
            String uid = Call.str(c.needUser(), "uid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : c.list("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (uid.equals(Call.str(m, "uid"))) rows.add(m);
            }
            rows.sort((a, b) -> Long.compare(num(b, "addtime"), num(a, "addtime")));
            JsonArray out = new JsonArray();
            for (JsonObject m : rows) {
                JsonObject row = new JsonObject();
                for (String f : new String[]{"id", "title", "content", "addtime"}) row.addProperty(f, Call.str(m, f));
                out.add(row);
            }
            return c.ok(out);
        });
    }

    /**
     * data.home (banner, navigation, insert screens) plus the sections: sxlist/zxlist the 氪金号,
     * bplist the recommended 福利号, mfnlist the games with platform coupons, bpzklist the 折扣号,
     * daycouponlist today's coupon slots, genrelist the genres.
     */
    private static Object home(Call c) {
        JsonObject home = c.data().has("home") ? c.data().getAsJsonObject("home") : new JsonObject();
        JsonObject out = new JsonObject();
        for (String key : new String[]{"slider_list", "tutui_list", "chaping_list"}) {
            JsonArray rows = new JsonArray();
            if (home.has(key)) for (JsonElement e : home.getAsJsonArray(key)) rows.add(c.withUrls(e.getAsJsonObject(), "pic"));
            out.add(key, rows);
        }

        JsonArray sx = new JsonArray(), bp = new JsonArray(), zk = new JsonArray();
        for (JsonElement e : c.list("listings")) {
            JsonObject l = e.getAsJsonObject();
            String type = Call.str(l, "type");
            if (type.equals("4")) {
                sx.add(listingRow(c, l, "unid", "cid", "title", "status", "free", "need_integral"));
            } else if (type.equals("3") && Call.num(l, "tuijian", 0) == 1) {
                bp.add(listingRow(c, l, "cid", "title"));
            } else if (type.equals("5")) {
                zk.add(listingRow(c, l, "cid", "title"));
            }
        }
        out.add("sxlist", sx);
        out.add("zxlist", sx.deepCopy());
        out.add("bplist", bp);
        out.add("bpzklist", zk);

        // One row per game with platform coupons: the coupons' listing cid, labels ("6元券+20元券"),
        // total value and count.
        Map<String, List<JsonObject>> byGame = new LinkedHashMap<>();
        for (JsonElement e : c.list("platcoupons")) {
            JsonObject p = e.getAsJsonObject();
            byGame.computeIfAbsent(Call.str(p, "gameid"), k -> new ArrayList<>()).add(p);
        }
        JsonArray mfn = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> en : byGame.entrySet()) {
            JsonObject g = c.find("games", "gameid", en.getKey());
            if (g == null) continue;
            StringBuilder title = new StringBuilder();
            double total = 0;
            for (JsonObject p : en.getValue()) {
                if (title.length() > 0) title.append('+');
                title.append(Call.str(p, "amount")).append("元券");
                total += Double.parseDouble(Call.str(p, "amount"));
            }
            JsonObject row = gameRow(c, g, Call.str(en.getValue().get(0), "cid"));
            row.addProperty("title", title.toString());
            row.addProperty("total", total == Math.rint(total) ? String.valueOf((long) total) : String.valueOf(total));
            row.addProperty("num", String.valueOf(en.getValue().size()));
            mfn.add(row);
        }
        out.add("mfnlist", mfn);

        out.add("daycouponlist", dayCoupons(c));

        JsonArray genres = new JsonArray();
        for (JsonElement e : c.list("genres")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("genre_id", Call.str(g, "genre_id"));
            row.addProperty("genre_name", Call.str(g, "genre_name"));
            genres.add(row);
        }
        out.add("genrelist", genres);
        return c.ok(out);
    }

    /**
     * Today's coupon slots: each coupon begins at today's slot hour (epoch seconds, server clock),
     * baifenbi = taken*100/stock; status 1 marks the latest slot that has begun.
     */
    static JsonArray dayCoupons(Call c) {
        LocalDate today = LocalDate.now(c.server().clock());
        long now = c.now();
        JsonArray out = new JsonArray();
        int current = -1;
        for (JsonElement e : c.list("daycoupons")) {
            JsonObject slot = e.getAsJsonObject();
            long begin = today.atTime(Call.num(slot, "hour", 0), 0).atZone(c.server().clock().getZone()).toEpochSecond();
            if (begin <= now) current = out.size();
            JsonObject row = new JsonObject();
            row.addProperty("key", Call.str(slot, "key"));
            row.addProperty("status", 0);
            JsonArray list = new JsonArray();
            for (JsonElement ce : slot.getAsJsonArray("list")) {
                JsonObject cp = ce.getAsJsonObject();
                int stock = Call.num(cp, "stock", 0), taken = Call.num(cp, "taken", 0);
                JsonObject item = new JsonObject();
                item.addProperty("coupon_id", Call.str(cp, "coupon_id"));
                item.addProperty("begintime", String.valueOf(begin));
                item.addProperty("baifenbi", stock <= 0 ? 100 : Math.min(100, taken * 100 / stock));
                item.addProperty("pft", Call.str(cp, "pft"));
                item.addProperty("cdt", Call.str(cp, "cdt"));
                item.addProperty("coupon_name", Call.str(cp, "coupon_name"));
                item.addProperty("type", Call.num(cp, "type", 0));
                list.add(item);
            }
            row.add("list", list);
            out.add(row);
        }
        if (current >= 0) out.get(current).getAsJsonObject().addProperty("status", 1);
        return out;
    }

    /** The listing's named fields joined with its game's gamename, gameicon (url), genre and coupontxt. */
    private static JsonObject listingRow(Call c, JsonObject l, String... fields) {
        JsonObject g = c.find("games", "gameid", Call.str(l, "gameid"));
        JsonObject row = gameRow(c, g, null);
        for (String f : fields) if (l.has(f)) row.add(f, l.get(f).deepCopy());
        return row;
    }

    /** A game's gameid, gamename, gameicon (url), genre and coupontxt, with cid when given. */
    private static JsonObject gameRow(Call c, JsonObject g, String cid) {
        JsonObject row = new JsonObject();
        row.addProperty("gameid", Call.str(g, "gameid"));
        row.addProperty("gamename", Call.str(g, "gamename"));
        row.addProperty("gameicon", c.url(Call.str(g, "gameicon")));
        row.addProperty("genre", Call.str(g, "genre"));
        row.addProperty("coupontxt", Call.str(g, "coupontxt"));
        if (cid != null && !cid.isEmpty()) row.addProperty("cid", cid);
        return row;
    }

    /** The cid of the game's first 福利号 or 折扣号 listing, "" when it has none. */
    private static String listingCid(Call c, String gameid) {
        for (JsonElement e : c.list("listings")) {
            JsonObject l = e.getAsJsonObject();
            String type = Call.str(l, "type");
            if (gameid.equals(Call.str(l, "gameid")) && (type.equals("3") || type.equals("5")) && !Call.str(l, "cid").isEmpty()) {
                return Call.str(l, "cid");
            }
        }
        return "";
    }

    private static long num(JsonObject o, String key) {
        try { return Long.parseLong(Call.str(o, key)); } catch (NumberFormatException e) { return 0; }
    }
}
