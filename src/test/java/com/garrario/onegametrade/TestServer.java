package com.garrario.onegametrade;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.garrario.onegametrade.server.StubServer;

import com.garrario.onegametrade.base.AppConfig;
import com.garrario.onegametrade.me.bean.UserInfo;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * One server stand-in per test JVM on a free port, and a bounded wait that idles the main looper
 * until the screen shows a change.
 */
public final class TestServer {

    private static StubServer server;

    public static synchronized StubServer get() {
        if (server == null) {
            // Port 0 takes a free port. The base URL is published as server_url once per JVM,
            // under the lock.
            server = StubServer.start(0);
            System.setProperty("server_url", server.baseUrl());
        }
        return server;
    }

    /** The server with its state reloaded from data.json, and the app's switches as before init. */
    public static StubServer fresh() {
        StubServer s = get();
        s.reset();
        // These AppConfig fields are static and would otherwise carry over from one test to the
        // next in the same JVM.
        AppConfig.newindex = 0;
        AppConfig.status = null;
        AppConfig.dakaitanchuang = 0;
        AppConfig.dakaifubiao = 0;
        AppConfig.home_fb = null;
        return s;
    }

    /** Signs the user in on the server (password 123456) and keeps the session as the app does. */
    public static UserInfo signIn(String username) {
        try {
            // Login is a form POST. The reply's data object is stored through MMkvUtils, so the
            // app sees a signed-in user.
            HttpURLConnection c = (HttpURLConnection) new URL(get().baseUrl() + "index.php/APP").openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("act=login&password=123456&username=" + username).getBytes(StandardCharsets.UTF_8));
            }
            Gson gson = new Gson();
            JsonObject reply = gson.fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
            UserInfo user = gson.fromJson(reply.get("data"), UserInfo.class);
            MMkvUtils.saveUserInfo(user);
            return user;
        } catch (java.io.IOException e) {
            // IO errors become assertion failures so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** Refuses the next call of act for that page (any call when null), as a lost request fails; then answers as before. */
    public static void failOnce(String act, String page) {
        StubServer s = get();
        // The real handler is captured before being replaced, so it can be restored.
        StubServer.Handler real = s.handler(act);
        s.on(act, c -> {
            // Calls for other pages pass through and do not use up the failure.
            if (page != null && !page.equals(c.p("page"))) return real.handle(c);
            // The real handler is restored before failing, so exactly one call is refused.
            s.on(act, real);
            return c.fail("网络错误");
        });
    }

    /** Asks the list's next pages, as reaching its end does, until it has no more; answers its rows. */
    public static int pagedToTheEnd(androidx.recyclerview.widget.RecyclerView list) {
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> !rows.getData().isEmpty());
        // Loading is capped at 5 pages so a list that never reaches End cannot loop forever.
        for (int load = 0; load < 5 && rows.getLoadMoreModule().getLoadMoreStatus() != LoadMoreStatus.End; load++) {
            // A load is started only when none is running, so no load is requested twice.
            if (!rows.getLoadMoreModule().isLoading()) rows.getLoadMoreModule().loadMoreToLoading();
            waitFor(() -> !rows.getLoadMoreModule().isLoading());
        }
        return rows.getData().size();
    }

    public static void waitFor(BooleanSupplier condition) {
        // There is a 10 s deadline. Each round idles the main looper so posted work runs, and the
        // short sleep lets background replies arrive.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
