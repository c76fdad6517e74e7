/*
 * Registers the coupon-center handlers on the server, which read and change the shared JSON data
 * reached through each Call. Exchange coupons cost integral, lower their kucun by one and are
 * capped per user when user_limit_count is above zero. Daily slot coupons keep a taken count and a
 * takers list per item, which resetIfNewDay clears whenever the date changes, so each user can
 * take one a day. Both paths end in addUserCoupon, which appends a user_coupons row whose
 * expiry_end is the last second of its final valid day in the server clock's zone.
 * selectCouponPlat groups platcoupons by cid, summing amount and counting rows, and list replies
 * are paged ten at a time.
 */
package com.garrario.onegametrade.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server: the coupon center calls (conponcenter, couponList,
 * selectCouponPlat, getCouponByintegral, conponwarn, setCouponMsg). Exchange coupons (data.coupons)
 * cost integral; daily coupons (data.daycoupons) are taken per time slot, once per user a day.
 * Coupons got land in data.user_coupons.
 */
final class CouponCalls {
    private static final int PAGE_SIZE = 10;

    private CouponCalls() { }

    static void register(StubServer s) {
        s.on("conponcenter", c -> {
            JsonObject o = new JsonObject();
            o.add("customizegenre", c.list("customizegenre").deepCopy());
            JsonArray slides = new JsonArray();
            JsonObject home = c.data().getAsJsonObject("home");
            if (home != null && home.has("slider_list")) {
                for (JsonElement e : home.getAsJsonArray("slider_list")) slides.add(c.withUrls(e.getAsJsonObject(), "pic"));
            }
            o.add("slider_list", slides);
            o.add("daycouponlist", daySlots(c));
            return c.ok(o);
        });

        s.on("couponList", c -> c.ok(c.page(c.list("coupons").deepCopy(), c.pi("page", 1), PAGE_SIZE)));

        // Games that have platform coupons: one row per cid, filtered by gameid, genre_id or cids.
        s.on("selectCouponPlat", c -> {
            Map<String, JsonObject> rows = new LinkedHashMap<>();
            List<String> cids = c.has("cids") ? Arrays.asList(c.p("cids").split(",")) : null;
            for (JsonElement e : c.list("platcoupons")) {
                JsonObject pc = e.getAsJsonObject();
                String cid = Call.str(pc, "cid");
                JsonObject game = c.find("games", "gameid", Call.str(pc, "gameid"));
                if (game == null) continue;
                if (c.has("gameid") && !c.p("gameid").equals(Call.str(pc, "gameid"))) continue;
                if (c.has("genre_id") && !c.p("genre_id").equals(Call.str(game, "genre_id"))) continue;
                if (cids != null && !cids.contains(cid)) continue;
                JsonObject row = rows.get(cid);
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("cid", cid);
                    row.addProperty("gameicon", c.url(Call.str(game, "gameicon")));
                    row.addProperty("gamename", Call.str(game, "gamename"));
                    row.addProperty("genre", Call.str(game, "genre"));
                    row.addProperty("title", Call.str(game, "title"));
                    row.addProperty("total", "0");
                    row.addProperty("num", "0");
                    rows.put(cid, row);
                }
                row.addProperty("total", new BigDecimal(Call.str(row, "total")).add(new BigDecimal(Call.str(pc, "amount"))).toPlainString());
                row.addProperty("num", String.valueOf(Call.num(row, "num", 0) + 1));
            }
            JsonArray all = new JsonArray();
            for (JsonObject row : rows.values()) all.add(row);
            return c.ok(c.page(all, c.pi("page", 1), PAGE_SIZE));
        });

        // unid (one of the user's accounts) + coupon_id: an exchange coupon or a daily slot coupon.
        s.on("getCouponByintegral", c -> {
            JsonObject u = c.needUser();
            JsonObject account = c.find("user_accounts", "unid", c.p("unid"));
            if (account == null || !Call.str(u, "uid").equals(Call.str(account, "uid"))) return c.fail("请选择游戏账号");
            String couponId = c.p("coupon_id");
            JsonObject coupon = c.find("coupons", "coupon_id", couponId);
            if (coupon != null) {
                int need = Call.num(coupon, "need_amount", 0);
                if (Accounts.integral(u) < need) return c.fail("积分不足");
                int limit = Call.num(coupon, "user_limit_count", 0);
                if (limit > 0 && countUserCoupons(c, u, couponId) >= limit) return c.fail("已达兑换上限");
                int kucun = Call.num(coupon, "kucun", 0);
                if (kucun <= 0) return c.fail("已兑换完");
                coupon.addProperty("kucun", String.valueOf(kucun - 1));
                Accounts.addIntegral(c, u, -need, "兑换" + Call.str(coupon, "coupon_name") + "消耗" + need + "积分");
                int days = Call.num(coupon, "valid_days", 7);
                return c.ok("兑换成功", addUserCoupon(c, u, account, coupon, Call.str(coupon, "title"), days));
            }
            JsonObject[] slot = findDayCoupon(c, couponId);
            if (slot == null) return c.fail("优惠券不存在");
            JsonObject item = slot[1];
            if (beginTime(c, Call.num(slot[0], "hour", 0)) > c.now()) return c.fail("即将开始");
            resetIfNewDay(c, item);
            JsonArray takers = item.getAsJsonArray("takers");
            if (takers.contains(u.get("uid"))) return c.fail("已领取");
            int taken = Call.num(item, "taken", 0);
            if (taken >= Call.num(item, "stock", 0)) return c.fail("已抢光");
            item.addProperty("taken", taken + 1);
            takers.add(u.get("uid"));
            return c.ok("领取成功", addUserCoupon(c, u, account, item, "", 0));
        });

        // A reminder for a daily coupon that has not started; once per user and day.
        s.on("conponwarn", c -> {
            JsonObject u = c.needUser();
            if (findDayCoupon(c, c.p("coupon_id")) == null) return c.fail("优惠券不存在");
            for (JsonElement e : c.list("coupon_warns")) {
                JsonObject w = e.getAsJsonObject();
                if (Call.str(u, "uid").equals(Call.str(w, "uid")) && c.p("coupon_id").equals(Call.str(w, "coupon_id"))
                        && c.today().equals(Call.str(w, "date"))) return c.fail("已预约");
            }
            JsonObject w = new JsonObject();
            w.addProperty("uid", Call.str(u, "uid"));
            w.addProperty("coupon_id", c.p("coupon_id"));
            w.addProperty("date", c.today());
            c.list("coupon_warns").add(w);
            return c.ok("预约成功", null);
        });

        // Records that the user copied the code of one of their coupons.
        s.on("setCouponMsg", c -> {
            JsonObject u = c.needUser();
            for (JsonElement e : c.list("user_coupons")) {
                JsonObject uc = e.getAsJsonObject();
                if (Call.str(u, "uid").equals(Call.str(uc, "uid")) && c.p("coupon_id").equals(Call.str(uc, "coupon_id"))
                        && c.p("code").equals(Call.str(uc, "code"))) {
                    uc.addProperty("copied", "1");
                    uc.addProperty("copytime", String.valueOf(c.now()));
                    return c.ok(null);
                }
            }
            return c.fail("优惠券不存在");
        });
    }

    /** The slots of today: status 1 for the current one (the last that has started), begintime, baifenbi. */
    private static JsonArray daySlots(Call c) {
        JsonArray slots = c.list("daycoupons"), out = new JsonArray();
        int hour = LocalDateTime.now(clock(c)).getHour(), current = -1;
        for (int i = 0; i < slots.size(); i++) {
            if (Call.num(slots.get(i).getAsJsonObject(), "hour", 0) <= hour) current = i;
        }
        for (int i = 0; i < slots.size(); i++) {
            JsonObject slot = slots.get(i).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("key", Call.str(slot, "key"));
            o.addProperty("status", i == current ? 1 : 0);
            JsonArray list = new JsonArray();
            for (JsonElement e : slot.getAsJsonArray("list")) {
                JsonObject item = e.getAsJsonObject();
                resetIfNewDay(c, item);
                JsonObject row = new JsonObject();
                row.addProperty("coupon_id", Call.str(item, "coupon_id"));
                row.addProperty("begintime", String.valueOf(beginTime(c, Call.num(slot, "hour", 0))));
                int stock = Call.num(item, "stock", 0);
                row.addProperty("baifenbi", stock <= 0 ? 100 : Call.num(item, "taken", 0) * 100 / stock);
                row.addProperty("pft", Call.str(item, "pft"));
                row.addProperty("cdt", Call.str(item, "cdt"));
                row.addProperty("coupon_name", Call.str(item, "coupon_name"));
                row.addProperty("type", Call.num(item, "type", 0));
                list.add(row);
            }
            o.add("list", list);
            out.add(o);
        }
        return out;
    }

    private static Clock clock(Call c) { return c.server().clock(); }

    /** The start of today's slot at that hour, in epoch seconds. */
    private static long beginTime(Call c, int hour) {
        return LocalDate.now(clock(c)).atTime(hour, 0).atZone(clock(c).getZone()).toEpochSecond();
    }

    /** {slot, item} of the daily coupon with that id, or null. */
    private static JsonObject[] findDayCoupon(Call c, String couponId) {
        for (JsonElement s : c.list("daycoupons")) {
            for (JsonElement e : s.getAsJsonObject().getAsJsonArray("list")) {
                if (couponId.equals(Call.str(e.getAsJsonObject(), "coupon_id"))) return new JsonObject[]{s.getAsJsonObject(), e.getAsJsonObject()};
            }
        }
        return null;
    }

    /** A daily coupon's stock is per day: a new day starts with nothing taken. */
    private static void resetIfNewDay(Call c, JsonObject item) {
        if (!c.today().equals(Call.str(item, "taken_date")) || !item.has("takers")) {
            item.addProperty("taken_date", c.today());
            item.addProperty("taken", 0);
            item.add("takers", new JsonArray());
        }
    }

    private static int countUserCoupons(Call c, JsonObject u, String couponId) {
        int n = 0;
        for (JsonElement e : c.list("user_coupons")) {
            JsonObject uc = e.getAsJsonObject();
            if (Call.str(u, "uid").equals(Call.str(uc, "uid")) && couponId.equals(Call.str(uc, "coupon_id"))) n++;
        }
        return n;
    }

    /** Records a coupon got by the user for that account (days 0: valid to the end of today). */
    private static JsonObject addUserCoupon(Call c, JsonObject u, JsonObject account, JsonObject coupon, String range, int days) {
        String id = c.nextId("user_coupons", "id");
        LocalDate last = LocalDate.now(clock(c)).plusDays(days);
        JsonObject uc = new JsonObject();
        uc.addProperty("id", id);
        uc.addProperty("uid", Call.str(u, "uid"));
        uc.addProperty("unid", Call.str(account, "unid"));
        uc.addProperty("username", Call.str(account, "username"));
        uc.addProperty("coupon_id", Call.str(coupon, "coupon_id"));
        uc.addProperty("cid", Call.str(coupon, "cid"));
        uc.addProperty("code", "CP" + Call.str(coupon, "coupon_id") + id);
        uc.addProperty("coupon_name", Call.str(coupon, "coupon_name"));
        uc.addProperty("amount", new BigDecimal(Call.str(coupon, "pft")).stripTrailingZeros().toPlainString());
        uc.addProperty("use_cdt", "满" + new BigDecimal(Call.str(coupon, "cdt")).stripTrailingZeros().toPlainString() + "可用");
        uc.addProperty("range", range.isEmpty() ? "全部游戏" : range);
        uc.addProperty("expiry", "有效期至" + last);
        uc.addProperty("expiry_end", String.valueOf(last.plusDays(1).atStartOfDay(clock(c).getZone()).toEpochSecond() - 1));
        uc.addProperty("is_used", "0");
        uc.addProperty("addtime", String.valueOf(c.now()));
        c.list("user_coupons").add(uc);
        return uc;
    }
}
