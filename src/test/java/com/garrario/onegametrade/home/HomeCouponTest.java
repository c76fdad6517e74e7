/*
 * Tests grabbing a daily coupon from the home feed's "限时抢券" block against the stub server, whose
 * clock each test fixes. setUp resets the server and sets the clock to yesterday 23:00, and
 * tearDown returns it to the system clock. The helper dayCoupon reads the first coupon of a slot
 * straight from the server data, and coupon finds the block's first row on screen through the
 * HomeScreens helpers. The tests cover a claim to a chosen account, the refusals, and a user with
 * no accounts.
 */
package com.garrario.onegametrade.home;

import static com.garrario.onegametrade.home.HomeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.game.activity.GameDetailsActivity2;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.main.Mainactivity;
import com.garrario.onegametrade.server.StubServer;
import com.garrario.onegametrade.task.pop.CouponExchangeSuccessPop;
import com.garrario.onegametrade.task.pop.SelecteAccountPop;
import com.garrario.onegametrade.task.pop.SelecteNoAccountPop;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;

/** Grabbing a daily coupon from the new home feed's "限时抢券" block. */
@RunWith(RobolectricTestRunner.class)
public class HomeCouponTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.fresh();
        // At yesterday 23:00 every slot has begun, so the evening coupon is the one shown first.
        clock(-1, 23);
    }

    @After
    public void tearDown() {
        // Restores the real clock so the fixed time does not carry past this test.
        server.setClock(Clock.systemDefaultZone());
    }

    /** The server's day: yesterday 23:00 has every slot begun, tomorrow noon only the 10:00 one (still to come here). */
    private void clock(int days, int hour) {
        // Example: clock(1, 12) is noon tomorrow in the system zone, turned into a fixed instant.
        server.setClock(Clock.fixed(LocalDate.now().plusDays(days).atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault()));
    }

    private JsonObject dayCoupon(int slot) {
        // slot indexes the server's daycoupons; slot 2 holds the evening coupon claimed below, and
        // slot 0 the first slot.
        return server.data().getAsJsonArray("daycoupons").get(slot).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
    }

    private static View coupon(Mainactivity main) {
        // The row is found again on each call, because the block redraws after a claim or a slot
        // change.
        return row(section(main, "限时抢券"), R.id.recyclerView, 0);
    }

    @Test
    public void aClaimGoesToTheChosenAccountAndTheBlockThenShowsItTaken() {
        TestServer.signIn("test");
        Mainactivity main = start();
        assertEquals("晚场8.5折券", text(coupon(main), R.id.tv_coupon_name));
        coupon(main).findViewById(R.id.tv_lq).performClick();
        TestServer.waitFor(() -> popup(main, SelecteAccountPop.class) != null);
        SelecteAccountPop accounts = popup(main, SelecteAccountPop.class);
        assertEquals("[S1]jy_fl_000", text(accounts, R.id.tv_username));
        accounts.findViewById(R.id.tv_exchange).performClick();
        TestServer.waitFor(() -> popup(main, CouponExchangeSuccessPop.class) != null);
        assertEquals("[S1]jy_fl_000", text(popup(main, CouponExchangeSuccessPop.class), R.id.tv_account));
        // The counter is read while holding the server's monitor, as the write in the next test
        // is.
        synchronized (server) {
            assertEquals(1, dayCoupon(2).get("taken").getAsInt());
        }
        assertEquals("已领取", text(coupon(main), R.id.tv_lq));

        // A second tap is refused on the spot with a toast, and no account popup opens.
        coupon(main).findViewById(R.id.tv_lq).performClick();
        assertEquals("已领取", ShadowToast.getTextOfLatestToast());
        assertNull(popup(main, SelecteAccountPop.class));
    }

    @Test
    public void aCouponIsRefusedSignedOutSoldOutAndBeforeItsSlot() {
        clock(1, 12);
        synchronized (server) {
            // Slot 0's coupon is marked taken 10 times before the feed loads, so it shows as sold
            // out.
            dayCoupon(0).addProperty("taken", 10);
        }
        Mainactivity main = start();
        // Signed out, the tap opens the login screen instead of asking the server.
        opens(main, coupon(main).findViewById(R.id.tv_lq), LoginActivity.class, null, null);

        TestServer.signIn("test");
        coupon(main).findViewById(R.id.tv_lq).performClick();
        assertEquals("已抢光", ShadowToast.getTextOfLatestToast());
        // Row 1 of the time list switches the block to the next slot, which at noon has not begun,
        // so the tap is refused as coming soon.
        row(section(main, "限时抢券"), R.id.time_recyclerView, 1).performClick();
        TestServer.waitFor(() -> text(coupon(main), R.id.tv_coupon_name).equals("午场8元券"));
        coupon(main).findViewById(R.id.tv_lq).performClick();
        assertEquals("即将开始", ShadowToast.getTextOfLatestToast());
        assertNull(popup(main, SelecteAccountPop.class));
    }

    @Test
    public void aUserWithoutAccountsIsOfferedGamesToGetOne() {
        // "poor" has no game accounts, so the claim offers games to get one instead of an account
        // list.
        TestServer.signIn("poor");
        Mainactivity main = start();
        coupon(main).findViewById(R.id.tv_lq).performClick();
        TestServer.waitFor(() -> popup(main, SelecteNoAccountPop.class) != null);
        SelecteNoAccountPop games = popup(main, SelecteNoAccountPop.class);
        View first = row(games, R.id.recyclerView, 0);
        assertEquals("剑影江湖", text(first, R.id.tv_gamename));
        // The first offered game opens its details with cid 301.
        opens(main, first, GameDetailsActivity2.class, "cid", "301");
    }
}
