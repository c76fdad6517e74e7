/*
 * Calls the buy, recharge and account-check presenters against the test server, then reads the
 * server's data directly to see what each call changed. setUp gives the data an empty orders list
 * and signs in user test. result attaches an observer, runs the call and returns the first answer.
 * The checks compare the balance pingtaibi, the points integral, the recorded orders and the
 * listing's uid before and after each call. They cover wallet purchase and recharge, the unpaid
 * orders Alipay and WeChat create, and the platform-account check.
 */
package com.garrario.onegametrade.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.game.bean.AliPayBean;
import com.garrario.onegametrade.game.bean.VerifyAccountBean;
import com.garrario.onegametrade.game.bean.WechatPayBean;
import com.garrario.onegametrade.game.presenter.BuyOrderPresenter;
import com.garrario.onegametrade.game.presenter.RechargePresenter;
import com.garrario.onegametrade.game.presenter.VerifyAccountPresenter;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.server.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pay presenters through the server stand-in: a 首充号 purchase and a recharge by wallet,
 * Alipay and WeChat, and the platform-account check before a recharge.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPresentersTest {

    private StubServer server;
    private LoginActivity activity;

    @Before
    public void setUp() {
        server = TestServer.fresh();
        // An empty orders array lets each test count exactly the orders its calls recorded.
        server.data().add("orders", new JsonArray());
        TestServer.signIn("test");
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** The first result the presenter posts after the call. */
    @SuppressWarnings("unchecked")
    private <T> BaseResult<T> result(BasePresenter presenter, Runnable call) {
        // Collecting into a list and waiting until it is non-empty returns the first answer even
        // when more follow.
        List<BaseResult<T>> results = new ArrayList<>();
        presenter.observe(new LiveObserver<T>() {
            @Override
            public void onSuccess(BaseResult<T> result) {
                results.add(result);
            }
        });
        call.run();
        TestServer.waitFor(() -> !results.isEmpty());
        return results.get(0);
    }

    private JsonObject user() {
        // The first user entry; tests read its balance pingtaibi and points integral as they stand
        // in the server data.
        return server.data().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    private JsonArray orders() {
        return server.data().getAsJsonArray("orders");
    }

    private JsonObject account(String listing) {
        for (com.google.gson.JsonElement e : server.data().getAsJsonArray("accounts")) {
            if (listing.equals(e.getAsJsonObject().get("listing").getAsString())) return e.getAsJsonObject();
        }
        // A missing listing fails the test with the listing as the message instead of returning
        // null.
        throw new AssertionError(listing);
    }

    /**
     * Form for a recharge of 100 on cid 102 for account xh_player_88, with an integral deduction
     * of 1. Only paytype varies between tests.
     */
    private Map<String, String> recharge(String paytype) {
        Map<String, String> map = new HashMap<>();
        map.put("cid", "102");
        map.put("total", "100");
        map.put("plat_username", "xh_player_88");
        map.put("password", "pw123");
        map.put("qufu", "星河一区");
        map.put("juese", "银河舰长");
        map.put("integral", "1");
        map.put("paytype", paytype);
        return map;
    }

    @Test
    public void walletPayBuysTheListingDeductsTheBalanceAndRecordsThePaidOrderWithTheAccount() {
        BuyOrderPresenter presenter = new BuyOrderPresenter(activity);
        // Listing 201 costs 6.00, so the balance drops from 100.00 to 94.00 and the listing's
        // account gets uid 1001.
        BaseResult<Object> r = result(presenter, () -> presenter.walletPay("201", "1", ""));
        assertTrue(r.getMsg(), r.isOk());
        assertEquals(3, r.getNum());
        assertEquals("94.00", user().get("pingtaibi").getAsString());
        assertEquals(1, orders().size());
        JsonObject order = orders().get(0).getAsJsonObject();
        // The order keeps the listing id, status 1 and the sold account's username and password.
        assertEquals("201", order.get("scid").getAsString());
        assertEquals("1", order.get("status").getAsString());
        assertEquals("6.00", order.get("price").getAsString());
        assertEquals("xh_sc_001", order.get("plat_username").getAsString());
        assertEquals("p7q8r9", order.get("password").getAsString());
        assertEquals("星河战纪", order.get("gamename").getAsString());
        assertEquals("1001", account("201").get("uid").getAsString());
    }

    @Test
    public void walletPayRefusesWhenTheBalanceIsShort() {
        BuyOrderPresenter presenter = new BuyOrderPresenter(activity);
        BaseResult<Object> r = result(presenter, () -> presenter.walletPay("202", "1", ""));
        assertFalse(r.isOk());
        assertEquals("余额不足", r.getMsg());
        assertEquals("100.00", user().get("pingtaibi").getAsString());
        assertEquals(0, orders().size());
        // The refusal leaves everything untouched: the balance stays, no order is recorded and the
        // account's uid stays empty.
        assertEquals("", account("202").get("uid").getAsString());
    }

    @Test
    public void walletPayRefusesASoldListing() {
        BuyOrderPresenter presenter = new BuyOrderPresenter(activity);
        result(presenter, () -> presenter.walletPay("201", "1", ""));
        // The second purchase of the same listing goes through a new presenter with its own
        // observer.
        BuyOrderPresenter again = new BuyOrderPresenter(activity);
        BaseResult<Object> r = result(again, () -> again.walletPay("201", "1", ""));
        assertFalse(r.isOk());
        // The refused second purchase charges nothing and records no order, so balance and order
        // count stay as they were after the first.
        assertEquals("94.00", user().get("pingtaibi").getAsString());
        assertEquals(1, orders().size());
    }

    @Test
    public void walletPayRechargesAtTheDiscountAfterTheIntegralDeduction() {
        RechargePresenter presenter = new RechargePresenter(activity);
        BaseResult<Object> r = result(presenter, () -> presenter.walletPay(recharge("1")));
        assertTrue(r.getMsg(), r.isOk());
        // (100 - 1) × 2 / 10; the 1 yuan deduction costs 200 points.
        assertEquals("80.20", user().get("pingtaibi").getAsString());
        assertEquals("300", user().get("integral").getAsString());
        JsonObject order = orders().get(0).getAsJsonObject();
        // The recharge order carries scid 0, status 1 once paid by wallet, the discounted price
        // and the full total.
        assertEquals("0", order.get("scid").getAsString());
        assertEquals("1", order.get("status").getAsString());
        assertEquals("19.80", order.get("price").getAsString());
        assertEquals("100.00", order.get("total").getAsString());
        assertEquals("xh_player_88", order.get("plat_username").getAsString());
        assertEquals("星河一区", order.get("qufu").getAsString());
    }

    @Test
    public void aliPayCreatesAnUnpaidOrderAndAnswersThePayString() {
        BuyOrderPresenter presenter = new BuyOrderPresenter(activity);
        BaseResult<AliPayBean> r = result(presenter, () -> presenter.aliPay("201", "2", "尽快"));
        assertTrue(r.getMsg(), r.isOk());
        assertEquals(1, r.getNum());
        JsonObject order = orders().get(0).getAsJsonObject();
        // The pay string must embed the order's payid. The order stays at status 0, and neither
        // the balance nor the account changes.
        assertTrue(r.getData().getPay_str().contains(order.get("payid").getAsString()));
        assertEquals("0", order.get("status").getAsString());
        assertEquals("2", order.get("paytype").getAsString());
        assertEquals("尽快", order.get("remark").getAsString());
        assertEquals("100.00", user().get("pingtaibi").getAsString());
        assertEquals("", account("201").get("uid").getAsString());
    }

    @Test
    public void weChatPayCreatesAnUnpaidRechargeOrderAndAnswersThePrepayFields() {
        RechargePresenter presenter = new RechargePresenter(activity);
        BaseResult<WechatPayBean> r = result(presenter, () -> presenter.wechatPay(recharge("3")));
        assertTrue(r.getMsg(), r.isOk());
        assertEquals(2, r.getNum());
        WechatPayBean pay = r.getData();
        // Sign=WXPay is the fixed package value the WeChat app payment SDK expects; the other
        // fields need only be present.
        assertEquals("Sign=WXPay", pay.getPackageX());
        for (String field : new String[]{pay.getAppid(), pay.getPartnerid(), pay.getPrepayid(), pay.getNoncestr(), pay.getTimestamp(), pay.getSign()}) {
            assertFalse(field == null || field.isEmpty());
        }
        JsonObject order = orders().get(0).getAsJsonObject();
        assertEquals("0", order.get("scid").getAsString());
        assertEquals("0", order.get("status").getAsString());
        assertEquals("3", order.get("paytype").getAsString());
        // Points stay at 500, so this unpaid WeChat order has spent no integral yet.
        assertEquals("500", user().get("integral").getAsString());
    }

    @Test
    public void platUsernameCheckAnswersAKnownAccountWithTheGameAndItsDiscount() {
        VerifyAccountPresenter presenter = new VerifyAccountPresenter(activity);
        // Game 2 with xh_player_88 is the account the recharge form uses; cid 102 and discount 2
        // match the recharge test's numbers.
        BaseResult<VerifyAccountBean> r = result(presenter, () -> presenter.platUsernameCheck("2", "xh_player_88"));
        assertTrue(r.getMsg(), r.isOk());
        VerifyAccountBean bean = r.getData();
        assertEquals("星河战纪", bean.getGamename());
        assertEquals("xh_player_88", bean.getPlat_username());
        assertEquals("2", bean.getN_pay_discount());
        assertEquals("102", bean.getCid());
        assertEquals("壹游平台", bean.getPlatname());
        assertEquals("星河一区", bean.getQufu());
        assertEquals("银河舰长", bean.getJuese());
        assertTrue(bean.getGameicon().startsWith("http://"));
    }

    @Test
    public void platUsernameCheckRefusesAnUnknownAccount() {
        VerifyAccountPresenter presenter = new VerifyAccountPresenter(activity);
        // A username the server does not know is refused with a non-empty message, whatever its
        // wording.
        BaseResult<VerifyAccountBean> r = result(presenter, () -> presenter.platUsernameCheck("2", "xt_player_66"));
        assertFalse(r.isOk());
        assertFalse(r.getMsg().isEmpty());
    }
}
