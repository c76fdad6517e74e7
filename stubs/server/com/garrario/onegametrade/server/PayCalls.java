/*
 * Builds the Alipay and WeChat Pay app-payment parameters here, from orders it adds to the stored
 * state, and no request reaches either payment service; only walletPay sets an order's status to
 * "1", and no call shown here does so for the Alipay or WeChat orders.
 */
package com.garrario.onegametrade.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Stand-in for the app's server: the pay calls. aliPay and weChatPay create an unpaid order and
 * answer what the pay SDK needs; walletPay pays at once from the user's balance; platUsernameCheck
 * verifies a platform account before a recharge. An order is either a 首充号 purchase (scid) or a
 * recharge of an account of a game (cid; scid "0").
 */
final class PayCalls {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Integral spent per yuan of deduction (the app's tiers: 1 yuan for 200 points). */
    private static final int POINTS_PER_YUAN = 200;
    private static final String WX_APPID = "wx0000000000000000";
    private static final String WX_PARTNERID = "1900000001";

    private PayCalls() { }

    static void register(StubServer s) {
        s.on("aliPay", c -> {
            JsonObject order = order(c, c.needUser(), "2");
            c.list("orders").add(order);
            String biz = "{\"out_trade_no\":\"" + Call.str(order, "payid") + "\",\"total_amount\":\""
                    + Call.str(order, "price") + "\",\"subject\":\"" + Call.str(order, "gamename") + "\"}";
            String unsigned = "app_id=2021000000000001&biz_content=" + enc(biz)
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + c.now() + "&version=1.0";
            JsonObject o = new JsonObject();
            // With sign_type RSA2, Alipay requires a Base64 SHA256withRSA signature made with the
            // merchant's private key over the sorted parameters; this stub appends a hex SHA-256
            // digest of the unsigned string instead, which Alipay's SDK would not accept.
            o.addProperty("pay_str", unsigned + "&sign=" + enc(digest("SHA-256", unsigned)));
            return c.ok(o);
        });

        s.on("weChatPay", c -> {
            JsonObject order = order(c, c.needUser(), "3");
            c.list("orders").add(order);
            JsonObject o = new JsonObject();
            o.addProperty("appid", WX_APPID);
            o.addProperty("partnerid", WX_PARTNERID);
            // WeChat Pay issues prepayid from its unified-order call, while this stub makes one
            // locally from the current time and the order's payid.
            o.addProperty("prepayid", "wx" + c.now() + Call.str(order, "payid"));
            o.addProperty("package", "Sign=WXPay");
            o.addProperty("noncestr", nonce());
            o.addProperty("timestamp", String.valueOf(c.now()));
            // WeChat's app-pay sign is the uppercase MD5 of these sorted fields followed by the
            // merchant's API key; the fields and their order match, but the key is a fixed word
            // rather than a merchant's key.
            o.addProperty("sign", digest("MD5", "appid=" + WX_APPID + "&noncestr=" + Call.str(o, "noncestr")
                    + "&package=Sign=WXPay&partnerid=" + WX_PARTNERID + "&prepayid=" + Call.str(o, "prepayid")
                    + "&timestamp=" + Call.str(o, "timestamp") + "&key=stub").toUpperCase());
            return c.ok(o);
        });

        s.on("walletPay", c -> {
            JsonObject u = c.needUser();
            JsonObject order = order(c, u, "1");
            BigDecimal balance = money(Call.str(u, "pingtaibi"));
            BigDecimal price = money(Call.str(order, "price"));
            if (price.compareTo(balance) > 0) return c.fail("余额不足");
            int points = Call.num(order, "integral", 0) * POINTS_PER_YUAN;
            if (points > 0) Accounts.addIntegral(c, u, -points, "续充抵扣" + Call.str(order, "integral") + "元");
            u.addProperty("pingtaibi", balance.subtract(price).setScale(2, RoundingMode.HALF_UP).toPlainString());
            if (!"0".equals(Call.str(order, "scid"))) {
                JsonObject account = freeAccount(c, Call.str(order, "scid"));
                account.addProperty("uid", Call.str(u, "uid"));
                order.addProperty("plat_username", Call.str(account, "username"));
                order.addProperty("password", Call.str(account, "password"));
                addUserAccount(c, u, order);
            }
            order.addProperty("status", "1");
            c.list("orders").add(order);
            JsonObject o = new JsonObject();
            o.addProperty("payid", Call.str(order, "payid"));
            return c.ok("支付成功", o);
        });

        s.on("platUsernameCheck", c -> {
            String gameid = c.p("gameid"), name = c.p("plat_username");
            JsonObject known = null;
            for (JsonElement e : c.list("plat_usernames")) {
                JsonObject r = e.getAsJsonObject();
                if (gameid.equals(Call.str(r, "gameid")) && !name.isEmpty() && name.equals(Call.str(r, "plat_username"))) known = r;
            }
            JsonObject game = c.find("games", "gameid", gameid);
            if (known == null || game == null) return c.fail("未查询到该账号，请确认账号是否正确");
            JsonObject o = new JsonObject();
            o.addProperty("gameid", gameid);
            o.addProperty("gamename", Call.str(game, "gamename"));
            o.addProperty("gameicon", c.url(Call.str(game, "gameicon")));
            o.addProperty("platname", Call.str(game, "platname"));
            o.addProperty("n_pay_discount", discount(c, gameid));
            o.addProperty("plat_username", name);
            o.addProperty("cid", Call.str(game, "cid"));
            o.addProperty("qufu", Call.str(known, "qufu"));
            o.addProperty("juese", Call.str(known, "juese"));
            o.addProperty("servername", Call.str(known, "servername"));
            return c.ok(o);
        });
    }

    /**
     * A new unpaid order of u from the form: a purchase of listing scid, or a recharge of cid
     * (total, integral = yuan deducted, plat_username, password, qufu, juese). Refuses what
     * cannot be paid: an unknown or sold-out listing, an unknown game, less than 10 yuan, more
     * integral than u has.
     */
    private static JsonObject order(Call c, JsonObject u, String paytype) {
        JsonObject o = new JsonObject();
        JsonObject game;
        if (c.has("scid")) {
            JsonObject listing = c.find("listings", "scid", c.p("scid"));
            if (listing == null || !"2".equals(Call.str(listing, "type"))) throw new Call.Stop("商品不存在");
            if (freeAccount(c, c.p("scid")) == null) throw new Call.Stop("该商品已售出");
            game = c.find("games", "gameid", Call.str(listing, "gameid"));
            o.addProperty("scid", c.p("scid"));
            o.addProperty("title", Call.str(listing, "title"));
            o.addProperty("discount", Call.str(listing, "n_pay_discount"));
            o.addProperty("price", money(Call.str(listing, "price")).toPlainString());
            o.addProperty("total", money(Call.str(listing, "total")).toPlainString());
            o.addProperty("integral", "0");
            o.addProperty("plat_username", "");
            o.addProperty("password", "");
            o.addProperty("qufu", "");
            o.addProperty("juese", "");
        } else if (c.has("cid")) {
            game = gameByCid(c, c.p("cid"));
            if (game == null) throw new Call.Stop("游戏不存在");
            BigDecimal total = money(c.p("total"));
            if (total.compareTo(BigDecimal.TEN) < 0) throw new Call.Stop("最小充值金额10元");
            int m = Math.max(c.pi("integral", 0), 0);
            if (m * POINTS_PER_YUAN > Accounts.integral(u)) throw new Call.Stop("积分不足");
            String discount = discount(c, Call.str(game, "gameid"));
            BigDecimal price = total.subtract(BigDecimal.valueOf(m)).multiply(new BigDecimal(discount))
                    .divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP);
            o.addProperty("scid", "0");
            o.addProperty("title", Call.str(game, "gamename") + "续充");
            o.addProperty("discount", discount);
            o.addProperty("price", price.toPlainString());
            o.addProperty("total", total.toPlainString());
            o.addProperty("integral", String.valueOf(m));
            o.addProperty("plat_username", c.p("plat_username"));
            o.addProperty("password", c.p("password"));
            o.addProperty("qufu", c.p("qufu"));
            o.addProperty("juese", c.p("juese"));
        } else {
            throw new Call.Stop("参数错误");
        }
        o.addProperty("payid", c.nextId("orders", "payid"));
        o.addProperty("uid", Call.str(u, "uid"));
        o.addProperty("cid", c.has("cid") ? c.p("cid") : Call.str(game, "cid"));
        o.addProperty("gameid", Call.str(game, "gameid"));
        o.addProperty("gamename", Call.str(game, "gamename"));
        o.addProperty("gameicon", Call.str(game, "gameicon"));
        o.addProperty("platname", Call.str(game, "platname"));
        o.addProperty("paytotal", Call.str(o, "price"));
        o.addProperty("paytype", paytype);
        o.addProperty("remark", c.p("remark"));
        o.addProperty("status", "0");
        o.addProperty("addtime", String.valueOf(c.now()));
        return o;
    }

    /** The bought 首充号 joins the user's accounts (myUsernum), where it can be recharged. */
    private static void addUserAccount(Call c, JsonObject u, JsonObject order) {
        JsonObject game = c.find("games", "gameid", Call.str(order, "gameid"));
        int mine = 0;
        for (JsonElement e : c.list("user_accounts")) {
            if (Call.str(u, "uid").equals(Call.str(e.getAsJsonObject(), "uid"))) mine++;
        }
        JsonObject a = new JsonObject();
        a.addProperty("unid", c.nextId("user_accounts", "unid"));
        a.addProperty("uid", Call.str(u, "uid"));
        a.addProperty("type", "2");
        a.addProperty("plat_id", Call.str(game, "plat_id"));
        a.addProperty("xuhao", String.valueOf(mine + 1));
        a.addProperty("username", Call.str(order, "plat_username"));
        a.addProperty("password", Call.str(order, "password"));
        a.addProperty("cid", Call.str(order, "cid"));
        a.addProperty("gameid", Call.str(order, "gameid"));
        a.addProperty("servername", "");
        a.addProperty("discount", Call.str(order, "discount"));
        a.addProperty("gameicon", Call.str(order, "gameicon"));
        a.addProperty("gamename", Call.str(order, "gamename"));
        a.addProperty("platname", Call.str(order, "platname"));
        c.list("user_accounts").add(a);
    }

    /** A not yet handed out account of listing id, or null. */
    private static JsonObject freeAccount(Call c, String listing) {
        for (JsonElement e : c.list("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (listing.equals(Call.str(a, "listing")) && Call.str(a, "uid").isEmpty()) return a;
        }
        return null;
    }

    /** The game of a cid: a game's own cid, or a listing's cid. */
    private static JsonObject gameByCid(Call c, String cid) {
        JsonObject game = c.find("games", "cid", cid);
        if (game != null) return game;
        JsonObject listing = c.find("listings", "cid", cid);
        return listing == null ? null : c.find("games", "gameid", Call.str(listing, "gameid"));
    }

    /** The recharge discount of a game (its 首充号 listing's n_pay_discount, in tenths); "10" when none. */
    private static String discount(Call c, String gameid) {
        for (JsonElement e : c.list("listings")) {
            JsonObject l = e.getAsJsonObject();
            if ("2".equals(Call.str(l, "type")) && gameid.equals(Call.str(l, "gameid")) && !Call.str(l, "n_pay_discount").isEmpty()) {
                return Call.str(l, "n_pay_discount");
            }
        }
        return "10";
    }

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new Call.Stop("金额错误");
        }
    }

    private static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

    private static String nonce() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    private static String digest(String algorithm, String s) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder out = new StringBuilder();
        for (byte x : b) out.append(String.format("%02x", x));
        return out.toString();
    }
}
