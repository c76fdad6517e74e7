package com.garrario.onegametrade;

import com.garrario.onegametrade.server.StubServer;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * One server stand-in per test JVM on a free port, and a bounded wait that idles the main looper
 * until the screen shows a change.
 */
public final class TestServer {

    private static StubServer server;

    public static synchronized StubServer get() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("server_url", server.baseUrl());
        }
        return server;
    }

    /** The server with its state reloaded from data.json. */
    public static StubServer fresh() {
        StubServer s = get();
        s.reset();
        return s;
    }

    public static void waitFor(BooleanSupplier condition) {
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
