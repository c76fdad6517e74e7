package com.garrario.onegametrade.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's server: the Me tab's calls (the user's accounts, coupons, orders, wallet
 * records and gift cards). They read the rows the other calls wrote: data.user_accounts,
 * data.user_coupons, data.orders and the taken codes of data.cards.
 */
final class MeCalls {
    /** Rows per page of the paged lists. */
    static final int PAGE_SIZE = 10;

    private MeCalls() { }

    static void register(StubServer s) {
        // The user's platform accounts of one type (and platform when sent); msg "ok1" and an empty list when none.
        s.on("myUsernum", c -> {
            String uid = Call.str(c.needUser(), "uid");
            JsonArray rows = new JsonArray();
            for (JsonObject a : mine(c, "user_accounts", uid)) {
                if (c.has("type") && !c.p("type").equals(Call.str(a, "type"))) continue;
                if (c.has("plat_id") && !c.p("plat_id").equals(Call.str(a, "plat_id"))) continue;
                rows.add(c.withUrls(a, "gameicon"));
            }
            if (c.has("page")) rows = c.page(rows, c.pi("page", 1), PAGE_SIZE);
            return c.ok(rows.size() > 0 ? "ok" : "ok1", rows);
        });

        // The user's coupons by state: type 0 unused, 1 used, 2 expired (unused past expiry_end).
        s.on("userCoupon", c -> {
            String uid = Call.str(c.needUser(), "uid");
            int type = c.pi("type", 0);
            JsonArray rows = new JsonArray();
            for (JsonObject u : mine(c, "user_coupons", uid)) {
                boolean used = !"0".equals(Call.str(u, "is_used"));
                boolean expired = !used && Call.num(u, "expiry_end", 0) < c.now();
                int state = used ? 1 : expired ? 2 : 0;
                if (state == type) rows.add(u);
            }
            return c.ok(c.page(rows, c.pi("page", 1), PAGE_SIZE));
        });

        // The user's orders, newest first, of one status ("" or absent: all).
        s.on("myorder", c -> {
            String uid = Call.str(c.needUser(), "uid");
            JsonArray rows = new JsonArray();
            for (JsonObject o : newestFirst(mine(c, "orders", uid))) {
                if (c.has("status") && !c.p("status").equals(Call.str(o, "status"))) continue;
                rows.add(order(c, o));
            }
            return c.ok(c.page(rows, c.pi("page", 1), PAGE_SIZE));
        });

        s.on("orderinfo", c -> {
            String uid = Call.str(c.needUser(), "uid");
            JsonObject o = c.find("orders", "payid", c.p("payid"));
            if (o == null || !uid.equals(Call.str(o, "uid"))) return c.fail("订单不存在");
            return c.ok(order(c, o));
        });

        // The wallet records: the user's paid orders paid from the wallet (paytype "1").
        s.on("goldRecord", c -> {
            String uid = Call.str(c.needUser(), "uid");
            JsonArray rows = new JsonArray();
            for (JsonObject o : newestFirst(mine(c, "orders", uid))) {
                if (!"1".equals(Call.str(o, "paytype")) || !"1".equals(Call.str(o, "status"))) continue;
                JsonObject g = new JsonObject();
                g.addProperty("title", ("0".equals(Call.str(o, "scid")) ? "充值-" : "购买-") + Call.str(o, "gamename"));
                g.addProperty("amount", "-" + Call.str(o, "price"));
                g.addProperty("addtime", Call.str(o, "addtime"));
                rows.add(g);
            }
            return c.ok(c.page(rows, c.pi("page", 1), PAGE_SIZE));
        });

        // The gift card codes the user took: data.cards[].taken {uid: code}.
        s.on("userCard", c -> {
            String uid = Call.str(c.needUser(), "uid");
            JsonArray rows = new JsonArray();
            for (JsonElement e : c.list("cards")) {
                JsonObject card = e.getAsJsonObject();
                JsonObject taken = card.getAsJsonObject("taken");
                if (taken == null || !taken.has(uid)) continue;
                JsonObject game = c.find("games", "gameid", Call.str(card, "gameid"));
                JsonObject r = new JsonObject();
                r.addProperty("cardid", Call.str(card, "cardid"));
                r.addProperty("gamename", Call.str(game, "gamename"));
                r.addProperty("cardcontent", Call.str(card, "cardcontent"));
                r.addProperty("youxiaoqi", Call.str(card, "youxiaoqi"));
                r.addProperty("card", Call.str(taken, uid));
                rows.add(r);
            }
            return c.ok(rows);
        });
    }

    /** The rows of data[listKey] that belong to the user uid. */
    private static List<JsonObject> mine(Call c, String listKey, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.list(listKey)) {
            if (e.isJsonObject() && uid.equals(Call.str(e.getAsJsonObject(), "uid"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort((a, b) -> Long.compare(Call.num(b, "addtime", 0), Call.num(a, "addtime", 0)));
        return rows;
    }

    /** An order as the app reads it: the game icon as a URL and paytotal, the amount paid (price). */
    private static JsonObject order(Call c, JsonObject o) {
        JsonObject r = c.withUrls(o, "gameicon");
        if (!r.has("paytotal")) r.addProperty("paytotal", Call.str(o, "price"));
        return r;
    }
}
