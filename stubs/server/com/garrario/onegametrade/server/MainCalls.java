package com.garrario.onegametrade.server;

import com.google.gson.JsonObject;

/**
 * Stand-in for the app's server: the start's calls (init switches, version check).
 */
final class MainCalls {

    private MainCalls() { }

    static void register(StubServer s) {
        s.on("init", c -> {
            JsonObject init = c.data().getAsJsonObject("init").deepCopy();
            JsonObject fb = init.getAsJsonObject("home_fb");
            fb.addProperty("pic", c.url(Call.str(fb, "pic")));
            JsonObject param = fb.getAsJsonObject("param");
            param.addProperty("target_url", c.url(Call.str(param, "target_url")));
            return c.ok(init);
        });

        // A newer version than the one the app sends is answered with its notes; else a refusal.
        s.on("getVersion", c -> {
            JsonObject v = c.data().getAsJsonObject("version");
            if (Call.num(v, "version_code", 0) <= c.pi("version_code", 0)) return c.fail("已是最新版本");
            return c.ok(c.withUrls(v, "url"));
        });
    }
}
