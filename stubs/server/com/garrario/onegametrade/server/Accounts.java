package com.garrario.onegametrade.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * Stand-in for the app's server: the account calls (login, one-key login, user center) and the
 * integral helpers other call groups share.
 */
final class Accounts {
    private static final SecureRandom RANDOM = new SecureRandom();

    private Accounts() { }

    static void register(StubServer s) {
        s.on("login", c -> {
            String name = c.p("username"), pass = c.p("password");
            if (name.isEmpty() || pass.isEmpty()) return c.fail("请输入账号和密码");
            JsonObject u = c.find("users", "username", name);
            if (u == null || !pass.equals(Call.str(u, "password"))) return c.fail("账号或密码错误");
            return c.ok("登录成功", signIn(c, u));
        });

        // One-key carrier sign-in: only tokens this server issued (data.onekey_tokens [{token, uid}]) count, once each.
        s.on("mobLogin", c -> {
            String t = c.p("onekey_token");
            JsonArray issued = c.list("onekey_tokens");
            for (int i = 0; i < issued.size(); i++) {
                JsonObject e = issued.get(i).getAsJsonObject();
                JsonObject u = c.find("users", "uid", Call.str(e, "uid"));
                if (!t.isEmpty() && t.equals(Call.str(e, "token")) && u != null) {
                    issued.remove(i);
                    return c.ok("登录成功", signIn(c, u));
                }
            }
            return c.fail("一键登录失败");
        });

        s.on("userCenter", c -> {
            JsonObject u = c.needUser();
            JsonObject o = new JsonObject();
            o.addProperty("uid", Call.str(u, "uid"));
            o.addProperty("username", Call.str(u, "username"));
            o.addProperty("nickname", Call.str(u, "nickname"));
            o.addProperty("headimg", c.url(Call.str(u, "headimg")));
            o.addProperty("integral", String.valueOf(integral(u)));
            o.addProperty("pingtaibi", Call.str(u, "pingtaibi"));
            o.addProperty("cardfuli", Call.num(u, "cardfuli", 0));
            o.addProperty("sign", c.today().equals(Call.str(u, "sign_date")) ? 1 : 0);
            o.add("user_integral_list", ticker(c, 10));
            o.addProperty("realname", Call.num(u, "realname", 0));
            return c.ok(o);
        });
    }

    /** Issues a fresh token for u and answers the UserInfo {uid, token, username, nickname, headimg}. */
    static JsonObject signIn(Call c, JsonObject u) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) token.append(String.format("%02x", x));
        u.addProperty("token", token.toString());
        JsonObject info = new JsonObject();
        info.addProperty("uid", Call.str(u, "uid"));
        info.addProperty("token", token.toString());
        info.addProperty("username", Call.str(u, "username"));
        info.addProperty("nickname", Call.str(u, "nickname"));
        info.addProperty("headimg", c.url(Call.str(u, "headimg")));
        return info;
    }

    /** The user's integral balance (stored as a String). */
    static int integral(JsonObject u) { return Call.num(u, "integral", 0); }

    /**
     * Adds delta (negative to spend) to the user's integral and logs it in data.integral_log
     * as {uid, username, amount, text, time}; text is e.g. "签到获得10积分".
     */
    static void addIntegral(Call c, JsonObject u, int delta, String text) {
        u.addProperty("integral", String.valueOf(integral(u) + delta));
        JsonObject e = new JsonObject();
        e.addProperty("uid", Call.str(u, "uid"));
        e.addProperty("username", Call.str(u, "username"));
        e.addProperty("amount", delta);
        e.addProperty("text", text);
        e.addProperty("time", c.now());
        c.list("integral_log").add(e);
    }

    /** The latest n integral records, newest first, as short lines: "te**签到获得10积分". */
    static JsonArray ticker(Call c, int n) {
        JsonArray log = c.list("integral_log"), out = new JsonArray();
        for (int i = log.size() - 1; i >= 0 && out.size() < n; i--) {
            JsonElement e = log.get(i);
            if (e.isJsonObject()) out.add(mask(Call.str(e.getAsJsonObject(), "username")) + Call.str(e.getAsJsonObject(), "text"));
        }
        return out;
    }

    private static String mask(String name) {
        return name.length() <= 2 ? name + "**" : name.substring(0, 2) + "**";
    }
}
