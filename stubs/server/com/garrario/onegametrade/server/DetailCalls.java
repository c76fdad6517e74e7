/*
 * Registers handlers for game details, account claiming, gift cards and platform coupons, all
 * working on lists of the shared data. A listing is found by the first of unid, cid or scid
 * present in the request. gameinfo shapes its reply by the listing's type (2, 4 or any other) and
 * adds that cid's gift cards and the recommended listings. Claiming an account gives the user the
 * first unowned entry in accounts, may deduct need_integral, and appends a numbered user_accounts
 * row. Gift-card codes go out through each card's taken map of uid to code, and coupon grants
 * append user_coupons rows whose expiry_end comes from endOf.
 */
package com.garrario.onegametrade.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;

/**
 * Stand-in for the app's server: the game details calls (gameinfo, dcGameLike), claiming an
 * account (usernumget) and the big coupon card (getPlatCouponCard), gift cards (getcard,
 * getcardyj) and a game's platform coupons (getPlatCouponList, getPlatCoupon).
 */
final class DetailCalls {
    private DetailCalls() { }

    static void register(StubServer s) {
        // One listing (by unid, cid or scid) with its game: GameDetailsBean.
        s.on("gameinfo", c -> {
            JsonObject l = listing(c);
            if (l == null) return c.fail("商品不存在");
            JsonObject g = game(c, l);
            int type = Call.num(l, "type", 0);
            JsonObject o = new JsonObject();
            o.addProperty("type", type);
            o.addProperty("free", Call.num(l, "free", 0));
            o.add("need_integral", orNull(Call.str(l, "need_integral")));

            JsonObject info = c.withUrls(g, "gameicon", "download_url");
            info.addProperty("cid", Call.str(l, "cid").isEmpty() ? Call.str(g, "cid") : Call.str(l, "cid"));
            if (type == 3 || type == 5) info.addProperty("title", Call.str(l, "title"));
            info.addProperty("linghaoliucheng", Call.str(l, "linghaoliucheng"));
            info.addProperty("xiazaitishi", Call.str(l, "xiazaitishi"));
            info.addProperty("video_url", c.url(Call.str(l, "video_url")));
            info.addProperty("video_pic", c.url(Call.str(l, "video_pic")));
            info.add("pics", urls(c, l.get("pics")));
            o.add("gameinfo", info);

            if (type == 2) {
                JsonObject sc = new JsonObject();
                for (String f : new String[]{"scid", "title", "price", "total", "n_pay_discount"}) sc.addProperty(f, Call.str(l, f));
                o.add("scinfo", sc);
            } else if (type == 4) {
                JsonObject kz = new JsonObject();
                for (String f : new String[]{"title", "status", "cangettime", "paytotal", "servername"}) kz.addProperty(f, Call.str(l, f));
                // The details page formats logtime as milliseconds; the data keeps epoch seconds.
                long logtime = Call.num(l, "logtime", 0);
                kz.addProperty("logtime", logtime == 0 ? "" : String.valueOf(logtime * 1000));
                kz.add("pics", urls(c, l.get("pics")));
                o.add("unkzinfo", kz);
            } else {
                JsonObject fl = new JsonObject();
                fl.addProperty("cid", Call.str(l, "cid"));
                fl.addProperty("fldes", Call.str(l, "fldes"));
                o.add("flinfo", fl);
            }

            JsonArray cards = new JsonArray();
            String cid = Call.str(l, "cid");
            for (JsonElement e : c.list("cards")) {
                JsonObject card = e.getAsJsonObject();
                if (!cid.isEmpty() && cid.equals(Call.str(card, "cid"))) {
                    JsonObject row = new JsonObject();
                    for (String f : new String[]{"cardid", "cardname", "cardcontent", "youxiaoqi"}) row.addProperty(f, Call.str(card, f));
                    cards.add(row);
                }
            }
            o.add("cardlist", cards);
            o.add("list", recommend(c, l));
            return c.ok(o);
        });

        // Recommendations next to a listing (scid or cid): List<GameDetailsBean.ListDTO>.
        s.on("dcGameLike", c -> c.ok(recommend(c, listing(c))));

        // Hands the user one free account of the listing: once per user; "ok1" when none is left,
        // "err1" when the user's integral is short; need_integral is deducted unless free.
        s.on("usernumget", c -> {
            JsonObject u = c.needUser();
            String uid = Call.str(u, "uid");
            JsonObject l = listing(c);
            if (l == null || "2".equals(Call.str(l, "type"))) return c.fail("账号不存在");
            String key = Call.str(l, "unid").isEmpty() ? Call.str(l, "cid") : Call.str(l, "unid");
            JsonObject free = null;
            for (JsonElement e : c.list("accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (!key.equals(Call.str(a, "listing"))) continue;
                if (uid.equals(Call.str(a, "uid"))) return c.fail("ok2", "你已领取过该账号，请到我的账号查看");
                if (free == null && Call.str(a, "uid").isEmpty()) free = a;
            }
            long cangettime = Call.num(l, "cangettime", 0);
            if (cangettime > c.now()) return c.fail("该账号还未上架");
            if ("3".equals(Call.str(l, "status")) || free == null) return c.fail("ok1", "账号已被领完");
            int need = Call.num(l, "need_integral", 0);
            if (Call.num(l, "free", 0) != 1 && need > 0) {
                if (Accounts.integral(u) < need) return c.fail("err1", "积分不足");
                Accounts.addIntegral(c, u, -need, "领号消耗" + need + "积分");
            }
            free.addProperty("uid", uid);
            if ("4".equals(Call.str(l, "type"))) l.addProperty("status", "3");

            // The user's own record of the account (what myUsernum lists; unid names it).
            JsonObject g = game(c, l);
            int count = 0;
            for (JsonElement e : c.list("user_accounts")) if (uid.equals(Call.str(e.getAsJsonObject(), "uid"))) count++;
            JsonObject mine = new JsonObject();
            mine.addProperty("unid", c.nextId("user_accounts", "unid"));
            mine.addProperty("uid", uid);
            mine.addProperty("type", Call.str(l, "type"));
            mine.addProperty("plat_id", Call.str(g, "plat_id"));
            mine.addProperty("xuhao", String.valueOf(count + 1));
            mine.addProperty("username", Call.str(free, "username"));
            mine.addProperty("password", Call.str(free, "password"));
            mine.addProperty("cid", Call.str(l, "cid"));
            mine.addProperty("gameid", Call.str(l, "gameid"));
            mine.addProperty("servername", Call.str(l, "servername"));
            mine.addProperty("discount", Call.str(l, "n_pay_discount"));
            mine.addProperty("gameicon", Call.str(g, "gameicon"));
            mine.addProperty("gamename", Call.str(g, "gamename"));
            mine.addProperty("platname", Call.str(g, "platname"));
            c.list("user_accounts").add(mine);

            JsonObject o = new JsonObject();
            o.addProperty("unid", Call.str(mine, "unid"));
            o.addProperty("username", Call.str(mine, "username"));
            o.addProperty("password", Call.str(mine, "password"));
            return c.ok("领取成功", o);
        });

        // One code of a gift card per user: CardgetBean {card}.
        s.on("getcard", c -> {
            JsonObject u = c.needUser();
            JsonObject card = c.find("cards", "cardid", c.p("cardid"));
            if (card == null) return c.fail("礼包不存在");
            if (taken(card).has(Call.str(u, "uid"))) return c.fail("你已领取过该礼包");
            String code = take(card, Call.str(u, "uid"));
            if (code == null) return c.fail("礼包已被领完");
            JsonObject o = new JsonObject();
            o.addProperty("card", code);
            return c.ok("领取成功", o);
        });

        // Every gift card of a cid the user has not got yet, one code each.
        s.on("getcardyj", c -> {
            JsonObject u = c.needUser();
            String uid = Call.str(u, "uid");
            int cards = 0, got = 0;
            for (JsonElement e : c.list("cards")) {
                JsonObject card = e.getAsJsonObject();
                if (!c.p("cid").equals(Call.str(card, "cid"))) continue;
                cards++;
                if (!taken(card).has(uid) && take(card, uid) != null) got++;
            }
            if (cards == 0) return c.fail("暂无礼包");
            if (got == 0) return c.fail("没有可领取的礼包");
            return c.ok("领取成功", null);
        });

        // A listing's platform coupons, hasget 1 for those the user holds: List<PlatCouponBean>.
        s.on("getPlatCouponList", c -> {
            JsonObject u = c.user();
            JsonArray rows = new JsonArray();
            for (JsonElement e : c.list("platcoupons")) {
                JsonObject pc = e.getAsJsonObject();
                if (!c.p("cid").equals(Call.str(pc, "cid"))) continue;
                JsonObject row = new JsonObject();
                for (String f : new String[]{"coupon_id", "amount", "use_cdt", "range", "expiry"}) row.addProperty(f, Call.str(pc, f));
                row.addProperty("hasget", u != null && held(c, Call.str(u, "uid"), Call.str(pc, "coupon_id")) ? 1 : 0);
                rows.add(row);
            }
            return c.ok(rows);
        });

        // Gives the user a platform coupon for one of the user's accounts; once per coupon.
        s.on("getPlatCoupon", c -> {
            JsonObject u = c.needUser();
            String uid = Call.str(u, "uid");
            JsonObject pc = c.find("platcoupons", "coupon_id", c.p("coupon_id"));
            if (pc == null) return c.fail("优惠券不存在");
            if (held(c, uid, Call.str(pc, "coupon_id"))) return c.fail("你已领取过该优惠券");
            JsonObject account = account(c, uid, c.p("unid"));
            if (!c.p("unid").isEmpty() && account == null) return c.fail("账号不存在");
            c.list("user_coupons").add(userCoupon(c, u, account, pc, Call.str(pc, "amount") + "元平台券",
                    endOf(c, Call.str(pc, "expiry"))));
            return c.ok("领取成功", null);
        });

        // The big coupon card: grants every coupon of data.cardcoupons to one of the user's
        // accounts, once (cardfuli becomes 1); answers the granted coupons: List<CouponBean>.
        s.on("getPlatCouponCard", c -> {
            JsonObject u = c.needUser();
            JsonObject account = account(c, Call.str(u, "uid"), c.p("unid"));
            if (account == null) return c.fail("账号不存在");
            if (Call.num(u, "cardfuli", 0) == 1) return c.fail("你已领取过大额卡券");
            JsonArray granted = new JsonArray();
            for (JsonElement e : c.list("cardcoupons")) {
                JsonObject cc = e.getAsJsonObject();
                JsonObject row = userCoupon(c, u, account, cc, Call.str(cc, "coupon_name"), endOf(c, ""));
                c.list("user_coupons").add(row);
                granted.add(row);
            }
            u.addProperty("cardfuli", 1);
            return c.ok("领取成功", granted);
        });
    }

    /** The listing named by the request's unid, cid or scid (the first one given), or null. */
    private static JsonObject listing(Call c) {
        for (String f : new String[]{"unid", "cid", "scid"}) {
            if (c.has(f)) return c.find("listings", f, c.p(f));
        }
        return null;
    }

    private static JsonObject game(Call c, JsonObject listing) {
        JsonObject g = c.find("games", "gameid", Call.str(listing, "gameid"));
        return g == null ? new JsonObject() : g;
    }

    /** Listings marked tuijian, on offer, other than except: List<ListDTO>. */
    private static JsonArray recommend(Call c, JsonObject except) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : c.list("listings")) {
            JsonObject l = e.getAsJsonObject();
            if (l == except || Call.num(l, "tuijian", 0) != 1 || "2".equals(Call.str(l, "type")) || "3".equals(Call.str(l, "status"))) continue;
            JsonObject g = game(c, l);
            JsonObject row = new JsonObject();
            row.addProperty("unid", Call.str(l, "unid"));
            row.addProperty("cid", Call.str(l, "cid"));
            row.addProperty("gameicon", c.url(Call.str(g, "gameicon")));
            row.addProperty("title", Call.str(l, "title"));
            row.addProperty("gamename", Call.str(g, "gamename"));
            row.addProperty("coupontxt", Call.str(g, "coupontxt"));
            row.add("need_integral", orNull(Call.str(l, "need_integral")));
            row.addProperty("free", Call.num(l, "free", 0));
            row.addProperty("genre", Call.str(g, "genre"));
            rows.add(row);
        }
        return rows;
    }

    private static JsonElement orNull(String s) {
        return s.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(s);
    }

    private static JsonArray urls(Call c, JsonElement paths) {
        JsonArray out = new JsonArray();
        if (paths != null && paths.isJsonArray()) for (JsonElement p : paths.getAsJsonArray()) out.add(c.url(p.getAsString()));
        return out;
    }

    /** card.taken {uid: code}, created when missing. */
    private static JsonObject taken(JsonObject card) {
        if (!card.has("taken") || !card.get("taken").isJsonObject()) card.add("taken", new JsonObject());
        return card.getAsJsonObject("taken");
    }

    /** Gives uid the first code of the card nobody holds yet; null when all are taken. */
    private static String take(JsonObject card, String uid) {
        JsonObject taken = taken(card);
        JsonArray codes = card.has("codes") ? card.getAsJsonArray("codes") : new JsonArray();
        for (JsonElement code : codes) {
            boolean used = false;
            for (String holder : taken.keySet()) used |= code.getAsString().equals(Call.str(taken, holder));
            if (!used) {
                taken.addProperty(uid, code.getAsString());
                return code.getAsString();
            }
        }
        return null;
    }

    private static boolean held(Call c, String uid, String couponId) {
        for (JsonElement e : c.list("user_coupons")) {
            JsonObject uc = e.getAsJsonObject();
            if (uid.equals(Call.str(uc, "uid")) && couponId.equals(Call.str(uc, "coupon_id"))) return true;
        }
        return false;
    }

    /** The user's account record with this unid, or null. */
    private static JsonObject account(Call c, String uid, String unid) {
        JsonObject a = unid.isEmpty() ? null : c.find("user_accounts", "unid", unid);
        return a != null && uid.equals(Call.str(a, "uid")) ? a : null;
    }

    /** A user_coupons row: the CouponBean fields, plus uid and unid of the holder. */
    private static JsonObject userCoupon(Call c, JsonObject u, JsonObject account, JsonObject from, String name, long expiryEnd) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", Call.str(u, "uid"));
        row.addProperty("unid", Call.str(account, "unid"));
        for (String f : new String[]{"coupon_id", "cid", "code", "amount", "use_cdt", "range", "expiry"}) row.addProperty(f, Call.str(from, f));
        row.addProperty("coupon_name", name);
        row.addProperty("expiry_end", String.valueOf(expiryEnd));
        row.addProperty("is_used", "0");
        row.addProperty("username", account == null ? Call.str(u, "username") : Call.str(account, "username"));
        return row;
    }

    /** The last second (epoch s) of a yyyy-MM-dd day; today when it is not a date. */
    private static long endOf(Call c, String day) {
        ZoneId zone = c.server().clock().getZone();
        LocalDate d;
        try {
            d = LocalDate.parse(day);
        } catch (DateTimeParseException e) {
            d = LocalDate.parse(c.today());
        }
        return d.plusDays(1).atStartOfDay(zone).toEpochSecond() - 1;
    }
}
