/*
 * Drives IntegralToCouponActivity through its views with the Screen helpers, against a fresh stub
 * server with "test" signed in. open() waits for the coupon list's three rows before any tap.
 * exchange() taps a row's button and then the confirm button of ExchangeCouponPop. Each test then
 * follows the popup that comes next: the account picker, the success popup, the no-account picker,
 * or the short-balance prompt. Tests that change the server's JSON do it under its lock before the
 * screen opens, so the first load already sees the change.
 */
package com.garrario.onegametrade.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.coupon.Screen;
import com.garrario.onegametrade.game.pop.UserNumgetErrPop;
import com.garrario.onegametrade.main.Mainactivity;
import com.garrario.onegametrade.server.StubServer;
import com.garrario.onegametrade.task.activity.IntegralToCouponActivity;
import com.garrario.onegametrade.task.pop.CouponExchangeSuccessPop;
import com.garrario.onegametrade.task.pop.ExchangeCouponPop;
import com.garrario.onegametrade.task.pop.SelecteAccountPop;
import com.garrario.onegametrade.task.pop.SelecteNoAccountPop;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntegralToCouponScreenTest {

    private StubServer server;
    private IntegralToCouponActivity activity;
    private View root;

    @Before
    public void setUp() {
        server = TestServer.fresh();
        TestServer.signIn("test");
    }

    private void open() {
        activity = Robolectric.buildActivity(IntegralToCouponActivity.class).setup().get();
        root = activity.getWindow().getDecorView();
        Screen.loggedIn();
        // The list loads after setup, so taps are safe only once all three rows are bound.
        TestServer.waitFor(() -> Screen.count(root, R.id.recyclerView) == 3);
    }

    /** Taps the exchange button of coupon row position, then the confirm popup's. */
    private void exchange(int position) {
        Screen.tap(root, R.id.recyclerView, position, R.id.tv_exchange);
        Screen.tapPop(activity, ExchangeCouponPop.class, R.id.tv_exchange);
    }

    @Test
    public void exchangesThroughTheConfirmPopupOrRefusesAShortBalance() {
        open();
        View row = Screen.row(root, R.id.recyclerView, 0);
        assertEquals("剩余20张", Screen.text(row, R.id.tv_kucun));
        assertEquals("100积分", Screen.text(row, R.id.tv_need_amount));
        // Row 2 costs more than the starting balance, so its button opens UserNumgetErrPop instead
        // of the confirm popup.
        Screen.tap(root, R.id.recyclerView, 2, R.id.tv_exchange);
        Screen.tapPop(activity, UserNumgetErrPop.class, R.id.tv_toget_jf);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(Mainactivity.class.getName(), main.getComponent().getClassName());
        // The prompt restarts Mainactivity with position "2", which TaskTabTest shows opens the
        // task tab.
        assertEquals("2", main.getStringExtra("position"));

        exchange(0);
        // Confirming in the account picker uses the preselected first account.
        Screen.tapPop(activity, SelecteAccountPop.class, R.id.tv_exchange);
        TestServer.waitFor(() -> Screen.pop(activity) instanceof CouponExchangeSuccessPop);
        // The account reads "[S" plus the account's number, then "]" and its username.
        assertEquals("[S1]jy_fl_000", Screen.text(Screen.pop(activity), R.id.tv_account));
        // The 100-point coupon takes the balance from 500 to 400, and the cached user center
        // follows.
        TestServer.waitFor(() -> "400".equals(MMkvUtils.getUserCenter().getIntegral()));
        Screen.pop(activity).findViewById(R.id.tv_confirm).performClick();

        // A second exchange of the same coupon passes both popups but is refused by its per-user
        // limit, which shows only as a toast.
        exchange(0);
        Screen.tapPop(activity, SelecteAccountPop.class, R.id.tv_exchange);
        TestServer.waitFor(() -> "已达兑换上限".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theConfirmPopupShowsEachCouponsTitle() {
        synchronized (server) {
            // A balance of 1000 makes row 2 affordable, so its tap opens the confirm popup instead
            // of the short-balance prompt.
            server.data().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("integral", "1000");
        }
        open();
        Screen.tap(root, R.id.recyclerView, 2, R.id.tv_exchange);
        ExchangeCouponPop pop = Screen.pop(activity);
        assertEquals(View.GONE, pop.findViewById(R.id.lin_fl).getVisibility());
        pop.findViewById(R.id.tv_close).performClick();
        Screen.tap(root, R.id.recyclerView, 0, R.id.tv_exchange);
        // The same pop object is checked after tapping row 0, so the screen reuses one
        // ExchangeCouponPop for both rows.
        assertEquals(View.VISIBLE, pop.findViewById(R.id.lin_fl).getVisibility());
        assertEquals("剑影江湖", Screen.text(pop, R.id.tv_title));
    }

    @Test
    public void aFailedPageOfCouponsIsAskedAgain() {
        synchronized (server) {
            JsonArray coupons = server.data().getAsJsonArray("coupons");
            // 3 seeded coupons plus 8 copies makes 11, enough for a second page.
            for (int i = 0; i < 8; i++) coupons.add(coupons.get(0).deepCopy());
        }
        TestServer.failOnce("couponList", "2");
        activity = Robolectric.buildActivity(IntegralToCouponActivity.class).setup().get();
        // A total of 11 shows the failed page 2 was requested again, not skipped and not doubled.
        assertEquals(11, TestServer.pagedToTheEnd(activity.findViewById(R.id.recyclerView)));
    }

    @Test
    public void withNoAccountItOffersGamesToGetOne() {
        synchronized (server) {
            // Moving the only account to uid 1002 leaves "test" with none, so the exchange ends in
            // SelecteNoAccountPop.
            server.data().getAsJsonArray("user_accounts").get(0).getAsJsonObject().addProperty("uid", "1002");
        }
        open();
        exchange(0);
        TestServer.waitFor(() -> Screen.pop(activity) instanceof SelecteNoAccountPop);
        Screen.tap(Screen.pop(activity), R.id.recyclerView, 1, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        // Row 1 of the popup's game list carries cid "302".
        assertEquals("302", details.getStringExtra("cid"));
    }
}
