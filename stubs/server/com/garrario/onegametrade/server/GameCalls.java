package com.garrario.onegametrade.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the app's server: the game tab and the game lists (genres, games by genre, one
 * game's listings, the 福利号/氪金号/折扣号/首充号 lists, special topics). Each pages its rows from
 * the state and filters them by the fields sent; a listing row carries its game's fields.
 */
final class GameCalls {
    /** Rows per page of the lists; dcGamelist2 pages by 12 (the app ends paging on a short page). */
    static final int PAGE = 10;
    static final int PAGE_ACCOUNTS = 12;

    private GameCalls() { }

    static void register(StubServer s) {
        s.on("genre", c -> c.list("genres").deepCopy());

        // Games; filters gameid, genre_id, kw (in the name), genreids (comma-separated genre ids).
        // Paged when page is sent, all matches otherwise (the coupon center's name search).
        s.on("dcGamelist", c -> {
            List<String> genreids = ids(c.p("genreids"));
            JsonArray rows = new JsonArray();
            for (JsonObject g : objects(c.list("games"))) {
                if (c.has("gameid") && !c.p("gameid").equals(Call.str(g, "gameid"))) continue;
                if (c.has("genre_id") && !c.p("genre_id").equals(Call.str(g, "genre_id"))) continue;
                if (c.has("kw") && !Call.str(g, "gamename").contains(c.p("kw"))) continue;
                if (!genreids.isEmpty() && !genreids.contains(Call.str(g, "genre_id"))) continue;
                rows.add(c.withUrls(g, "gameicon"));
            }
            return c.has("page") ? c.page(rows, c.pi("page", 1), PAGE) : rows;
        });

        // One game's listings: type and status filter when sent; orderby new (latest first) or
        // paytotal (most paid first).
        s.on("dcGamelist2", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : objects(c.list("listings"))) {
                if (!c.p("gameid").equals(Call.str(l, "gameid"))) continue;
                if (c.has("type") && !c.p("type").equals(Call.str(l, "type"))) continue;
                if (c.has("status") && !c.p("status").equals(Call.str(l, "status"))) continue;
                rows.add(l);
            }
            sortDesc(rows, "paytotal".equals(c.p("orderby")) ? "paytotal" : "logtime");
            return c.page(joined(c, rows), c.pi("page", 1), PAGE_ACCOUNTS);
        });

        // 首充号 (type 2) listings of the game whose cid is sent.
        s.on("dcGamelist3", c -> {
            JsonObject g = c.find("games", "cid", c.p("cid"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : objects(c.list("listings"))) {
                if (g != null && "2".equals(Call.str(l, "type")) && Call.str(g, "gameid").equals(Call.str(l, "gameid"))) rows.add(l);
            }
            return c.page(joined(c, rows), c.pi("page", 1), PAGE);
        });

        // 氪金号 (type 4): orderby need_integral (most first) or latest; status "3" = the taken ones.
        s.on("indexMore", c -> {
            List<JsonObject> rows = ofType(c, "4");
            if (c.has("status")) rows.removeIf(l -> !c.p("status").equals(Call.str(l, "status")));
            sortDesc(rows, "need_integral".equals(c.p("orderby")) ? "need_integral" : "logtime");
            return c.page(joined(c, rows), c.pi("page", 1), PAGE);
        });

        // 福利号 (type 3) with their games' fields: genre_id, genreids and tuijian ("1") filter.
        s.on("indexMore2", c -> {
            List<String> genreids = ids(c.p("genreids"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : ofType(c, "3")) {
                String genre = Call.str(game(c, l), "genre_id");
                if (c.has("genre_id") && !c.p("genre_id").equals(genre)) continue;
                if (!genreids.isEmpty() && !genreids.contains(genre)) continue;
                if (c.has("tuijian") && !c.p("tuijian").equals(Call.str(l, "tuijian"))) continue;
                rows.add(l);
            }
            return c.page(joined(c, rows), c.pi("page", 1), PAGE);
        });

        // Games that have 首充号 (type 2) listings, answered by the game's cid.
        s.on("indexMore3", c -> {
            JsonArray rows = new JsonArray();
            for (JsonObject g : objects(c.list("games"))) {
                for (JsonObject l : ofType(c, "2")) {
                    if (Call.str(g, "gameid").equals(Call.str(l, "gameid"))) {
                        rows.add(c.withUrls(g, "gameicon"));
                        break;
                    }
                }
            }
            return c.page(rows, c.pi("page", 1), PAGE);
        });

        // 折扣号 (type 5), genre_id filter.
        s.on("indexMore4", c -> {
            List<JsonObject> rows = ofType(c, "5");
            if (c.has("genre_id")) rows.removeIf(l -> !c.p("genre_id").equals(Call.str(game(c, l), "genre_id")));
            return c.page(joined(c, rows), c.pi("page", 1), PAGE);
        });

        // A special topic: title, description and its listings (by cid) as gamelist.
        s.on("gameContainer", c -> {
            JsonObject box = c.find("containers", "container_id", c.p("container_id"));
            if (box == null) return c.fail("专题不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement cid : box.getAsJsonArray("cids")) {
                JsonObject l = c.find("listings", "cid", cid.getAsString());
                if (l != null) rows.add(l);
            }
            JsonObject o = new JsonObject();
            o.addProperty("container_id", Call.str(box, "container_id"));
            o.addProperty("title", Call.str(box, "title"));
            o.addProperty("description", Call.str(box, "description"));
            o.add("gamelist", joined(c, rows));
            return o;
        });
    }

    /** The game of a listing (by gameid), or null. */
    static JsonObject game(Call c, JsonObject listing) {
        return c.find("games", "gameid", Call.str(listing, "gameid"));
    }

    /**
     * Listing rows as answered: the game's fields, then the listing's over them (its own title,
     * cid, ...); a 首充号 (type 2) row keeps the game's cid, which its game's 首充号 list goes by.
     */
    static JsonArray joined(Call c, List<JsonObject> listings) {
        JsonArray out = new JsonArray();
        for (JsonObject l : listings) {
            JsonObject g = game(c, l);
            JsonObject o = g == null ? new JsonObject() : g.deepCopy();
            for (String k : l.keySet()) o.add(k, l.get(k).deepCopy());
            if ("2".equals(Call.str(l, "type")) && g != null) o.addProperty("cid", Call.str(g, "cid"));
            out.add(c.withUrls(o, "gameicon"));
        }
        return out;
    }

    private static List<JsonObject> ofType(Call c, String type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : objects(c.list("listings"))) if (type.equals(Call.str(l, "type"))) rows.add(l);
        return rows;
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    /** Sorts by the numeric field, largest first (ties keep the stored order). */
    private static void sortDesc(List<JsonObject> rows, String field) {
        rows.sort(Comparator.comparingDouble((JsonObject o) -> number(Call.str(o, field))).reversed());
    }

    private static double number(String s) {
        try { return Double.parseDouble(s); } catch (NumberFormatException e) { return 0; }
    }

    private static List<String> ids(String csv) {
        List<String> out = new ArrayList<>();
        for (String s : Arrays.asList(csv.split(","))) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }
}
