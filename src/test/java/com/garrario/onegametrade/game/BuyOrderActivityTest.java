/*
 * Drives the purchase of one listing from its details page against a fresh StubServer. Each test
 * signs in through PayScreens, opens GameDetailsActivity2 for a scid and taps its buy area. It
 * captures the BuyOrderActivity intent that this starts and builds the buy screen from that
 * intent. Outcomes are checked twice: by the screen that opens next, and by the server's JSON data
 * ("orders", "users"), so a payment is judged by its effect on server state as well as by what the
 * user sees.
 */
package com.garrario.onegametrade.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.game.activity.BuyOrderActivity;
import com.garrario.onegametrade.game.activity.GameDetailsActivity2;
import com.garrario.onegametrade.game.activity.PayResultActivity;
import com.garrario.onegametrade.server.StubServer;
import com.garrario.onegametrade.wxapi.WXPayEntryActivityTest;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying a 首充号 listing: the details page's buy button opens BuyOrderActivity with the listing;
 * the wallet pays and opens the result screen or is refused when short; Alipay and WeChat leave
 * the order unpaid until WeChat's paid result arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyOrderActivityTest {

    /**
     * Replaced in every setUp; the tests read and change its data() JSON directly.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.fresh();
        // Gives the server an empty "orders" array, so the order counts and waitForOrders start
        // from zero in each test.
        server.data().add("orders", new JsonArray());
        PayScreens.signInWithCentre();
    }

    /** The buy screen as the details page of listing scid opens it. */
    private BuyOrderActivity open(String scid) {
        // Carries the listing's scid; setClassName below aims the intent at the details activity
        // in the app's package.
        Intent intent = new Intent().putExtra("scid", scid);
        GameDetailsActivity2 details = Robolectric.buildActivity(GameDetailsActivity2.class,
                intent.setClassName("com.garrario.onegametrade", GameDetailsActivity2.class.getName())).setup().get();
        TextView buy = details.findViewById(R.id.tv_pay);
        // Tapping before the label reads 立即购买 could hit a page whose listing has not loaded yet.
        TestServer.waitFor(() -> "立即购买".equals(buy.getText().toString()));
        // The tap goes to lin_download_view, while readiness is read from tv_pay's label.
        details.findViewById(R.id.lin_download_view).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(BuyOrderActivity.class.getName(), next.getComponent().getClassName());
        // Building from the captured intent hands the buy screen exactly the extras the details
        // page packed.
        return Robolectric.buildActivity(BuyOrderActivity.class, next).setup().get();
    }

    /**
     * Used by the Alipay and WeChat tests, whose order appears on the server only some time after
     * the tap.
     */
    private void waitForOrders(int n) {
        TestServer.waitFor(() -> server.data().getAsJsonArray("orders").size() == n);
    }

    @Test
    public void showsTheListingAndPaysFromTheWalletThenOpensTheResult() {
        BuyOrderActivity buy = open("201");
        assertEquals("星河战纪", PayScreens.text(buy, R.id.tv_gamename));
        assertEquals("安卓-壹游平台", PayScreens.text(buy, R.id.tv_platname));
        assertEquals("30.00元", PayScreens.text(buy, R.id.tv_total));
        // Worked numbers: listing 201 totals 30.00 with 6.00 to pay, and the wallet starts at
        // 100.00, so a wallet payment should leave 100.00 − 6.00 = 94.00, which the last assertion
        // reads as the first user's pingtaibi.
        assertEquals("6.00元", PayScreens.text(buy, R.id.tv_money));
        assertEquals("余额支付（￥100.00）", PayScreens.text(buy, R.id.tv_wallet));

        // The wallet row must be chosen before tv_pay. The Alipay test taps tv_pay with no method
        // chosen.
        buy.findViewById(R.id.lin_wallet_pay).performClick();
        buy.findViewById(R.id.tv_pay).performClick();
        Intent result = PayScreens.nextStarted(buy);
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("201", result.getStringExtra("scid"));
        assertEquals("94.00", server.data().getAsJsonArray("users").get(0).getAsJsonObject().get("pingtaibi").getAsString());
    }

    @Test
    public void theWalletIsRefusedWhenTheBalanceIsShort() {
        BuyOrderActivity buy = open("202");
        buy.findViewById(R.id.lin_wallet_pay).performClick();
        buy.findViewById(R.id.tv_pay).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // A refused wallet payment leaves no order behind on the server.
        assertEquals(0, server.data().getAsJsonArray("orders").size());
    }

    @Test
    public void alipayLeavesTheOrderUnpaid() {
        BuyOrderActivity buy = open("201");
        buy.findViewById(R.id.tv_pay).performClick();
        waitForOrders(1);
        // The Alipay answer is not the success status, so the order stays at status "0" and no
        // result screen opens.
        assertFalse(PayScreens.alipayAnswer().startsWith("resultStatus={9000}"));
        assertNull(shadowOf(buy).getNextStartedActivity());
        assertEquals("0", server.data().getAsJsonArray("orders").get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void weChatOpensNothingUntilItsPaidResultArrives() {
        BuyOrderActivity buy = open("201");
        buy.findViewById(R.id.lin_wechat_pay).performClick();
        buy.findViewById(R.id.tv_pay).performClick();
        waitForOrders(1);
        // The order exists but nothing has started yet; the result screen waits for WeChat's
        // callback.
        assertNull(shadowOf(buy).getNextStartedActivity());

        // Starting WXPayEntryActivity with payResult(0) plays WeChat's answer; only after it does
        // the buy screen open PayResultActivity for scid 201.
        Robolectric.buildActivity(com.garrario.onegametrade.wxapi.WXPayEntryActivity.class, WXPayEntryActivityTest.payResult(0)).setup();
        Intent result = PayScreens.nextStarted(buy);
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("201", result.getStringExtra("scid"));
    }
}
