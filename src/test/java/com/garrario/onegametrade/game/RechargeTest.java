/*
 * Tests recharging a verified platform account from verification to payment against the stub
 * server. setUp empties the orders array and signs in with the user centre saved, since the
 * recharge screen needs the balance and the integral. recharge() verifies xh_player_88, waits for
 * VerifyAccountSuccessPop, presses its recharge button, and builds RechargeActivity from the
 * intent that press started. Tests then fill the form and pay, and check the toasts, the price
 * shown, the next started intent and the server's users and orders.
 */
package com.garrario.onegametrade.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.game.activity.PayResultActivity;
import com.garrario.onegametrade.game.activity.RechargeActivity;
import com.garrario.onegametrade.game.activity.VerifyAccountActivity;
import com.garrario.onegametrade.game.pop.VerifyAccountSuccessPop;
import com.garrario.onegametrade.server.StubServer;
import com.garrario.onegametrade.view.RecyclerView;
import com.garrario.onegametrade.wxapi.WXPayEntryActivity;
import com.garrario.onegametrade.wxapi.WXPayEntryActivityTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Recharging a 首充号 account: the platform account is verified (VerifyAccountActivity, then
 * VerifyAccountSuccessPop), then RechargeActivity takes the amount, the integral deduction and
 * the form, and pays: the wallet opens the result screen, Alipay and WeChat stay unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.fresh();
        // An empty orders array lets tests count the orders created: 0 after the form errors, 2
        // after Alipay and WeChat.
        server.data().add("orders", new JsonArray());
        PayScreens.signInWithCentre();
    }

    private VerifyAccountActivity verify(String account) {
        Intent intent = new Intent().setClassName("com.garrario.onegametrade", VerifyAccountActivity.class.getName())
                .putExtra("gameId", "2").putExtra("gameIco", "").putExtra("gameName", "星河战纪");
        VerifyAccountActivity verify = Robolectric.buildActivity(VerifyAccountActivity.class, intent).setup().get();
        ((EditText) verify.findViewById(R.id.et_account)).setText(account);
        // An empty account is refused at once with a toast. Any other account waits on a server
        // reply, which callers poll for.
        verify.findViewById(R.id.tv_verify).performClick();
        return verify;
    }

    /** The recharge screen as the verification's popup opens it for xh_player_88. */
    private RechargeActivity recharge() {
        VerifyAccountActivity verify = verify("xh_player_88");
        // The popup comes after the server reply, so the wait is for the last child of the content
        // view to become it.
        TestServer.waitFor(() -> PayScreens.popup(verify) instanceof VerifyAccountSuccessPop);
        View pop = PayScreens.popup(verify);
        assertEquals("账号：xh_player_88", PayScreens.text(pop, R.id.tv_plat_username));
        assertEquals("2折", PayScreens.text(pop, R.id.tv_n_pay_discount));
        pop.findViewById(R.id.tv_cz).performClick();
        // The popup only starts an intent. The test builds RechargeActivity from that intent, with
        // the account's data it carries.
        return Robolectric.buildActivity(RechargeActivity.class, PayScreens.nextStarted(verify)).setup().get();
    }

    private static void type(RechargeActivity r, int id, String text) {
        ((EditText) r.findViewById(id)).setText(text);
    }

    /** Picks the deduction of the row-th usable tier in SelecteIntegralPop. */
    private static void deduct(RechargeActivity r, int row) {
        // The deduction picker is added as the last popup child, so popup() finds its tier list.
        r.findViewById(R.id.tv_selecte_integal).performClick();
        View pop = PayScreens.popup(r);
        RecyclerView tiers = pop.findViewById(R.id.selecte_recycler);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) tiers.getAdapter();
        // Row 0 is the no-deduction entry, so row 1 is the first real tier, the 1-yuan one.
        adapter.getOnItemClickListener().onItemClick(adapter, tiers, row);
        pop.findViewById(R.id.tv_confirm).performClick();
    }

    private JsonObject user() {
        // The first user in the data is the one the tests sign in as, so its balance and integral
        // show the payment.
        return server.data().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    @Test
    public void anUnknownAccountIsRefusedWithTheServersMessage() {
        verify("");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        VerifyAccountActivity verify = verify("nobody");
        TestServer.waitFor(() -> "未查询到该账号，请确认账号是否正确".equals(ShadowToast.getTextOfLatestToast()));
        // A refused account never gets the success popup, so a recharge cannot start from it.
        assertFalse(PayScreens.popup(verify) instanceof VerifyAccountSuccessPop);
    }

    @Test
    public void aPresetAmountWithTheDeductionPaidByWalletOpensTheResult() {
        RechargeActivity r = recharge();
        assertEquals("xh_player_88", PayScreens.text(r, R.id.tv_plat_username));
        assertEquals("星河一区", PayScreens.text(r, R.id.et_qufu));
        RecyclerView presets = r.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) presets.getAdapter();
        // Preset 3 is 100. At 2折 the price is 100 × 0.2 = 20.0元.
        adapter.getOnItemClickListener().onItemClick(adapter, presets, 3);
        assertEquals("100", PayScreens.text(r, R.id.et_amount));
        assertEquals("20.0元", PayScreens.text(r, R.id.tv_money));
        deduct(r, 1);
        assertEquals("可抵扣1元", PayScreens.text(r, R.id.tv_selecte_integal));
        // Deducting 1 yuan takes 0.2 off the price, 20.0 − 0.2 = 19.8. The deduction is discounted
        // at the same 2折; 60 → 12.0 → 11.8 below fits this too.
        assertEquals("19.8元", PayScreens.text(r, R.id.tv_money));

        type(r, R.id.et_password, "pw123");
        r.findViewById(R.id.lin_wallet_pay).performClick();
        r.findViewById(R.id.tv_pay).performClick();
        Intent result = PayScreens.nextStarted(r);
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("102", result.getStringExtra("cid"));
        // The wallet pays the 19.8 price: 100.00 − 19.80 = 80.20. Integral is spent for the chosen
        // tier.
        assertEquals("80.20", user().get("pingtaibi").getAsString());
        assertEquals("300", user().get("integral").getAsString());
    }

    @Test
    public void aTypedAmountDropsTheDeduction() {
        RechargeActivity r = recharge();
        type(r, R.id.et_amount, "60");
        deduct(r, 1);
        assertEquals("11.8元", PayScreens.text(r, R.id.tv_money));
        type(r, R.id.et_amount, "50");
        // Typing a new amount clears the chosen deduction, so the price is again the plain 50 ×
        // 0.2 = 10.0.
        assertEquals("选择积分抵扣", PayScreens.text(r, R.id.tv_selecte_integal));
        assertEquals("10.0元", PayScreens.text(r, R.id.tv_money));
    }

    @Test
    public void theFormIsCheckedBeforeAnyOrder() {
        RechargeActivity r = recharge();
        r.findViewById(R.id.tv_selecte_integal).performClick();
        assertEquals("请先输入充值金额", ShadowToast.getTextOfLatestToast());
        // Each step clears the error before it, so the checks are reached in order: empty amount,
        // under the 10-yuan minimum, then no game password.
        String[][] steps = {{"", "请输入充值金额"}, {"5", "最小充值金额10元"}, {"50", "请输入游戏密码"}};
        for (String[] step : steps) {
            type(r, R.id.et_amount, step[0]);
            r.findViewById(R.id.tv_pay).performClick();
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
        }
        type(r, R.id.et_password, "pw123");
        // The server area comes pre-filled from the verified account, so it is cleared to reach
        // its check.
        type(r, R.id.et_qufu, "");
        r.findViewById(R.id.tv_pay).performClick();
        assertEquals("请输入游戏区服", ShadowToast.getTextOfLatestToast());
        type(r, R.id.et_qufu, "星河一区");
        // A lone space is refused like an empty role name.
        type(r, R.id.et_juese, " ");
        r.findViewById(R.id.tv_pay).performClick();
        assertEquals("请输入角色名称", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts reached the server as an order.
        assertEquals(0, server.data().getAsJsonArray("orders").size());
    }

    @Test
    public void alipayAndWeChatLeaveTheOrderUnpaidUntilWeChatsPaidResult() {
        RechargeActivity r = recharge();
        type(r, R.id.et_amount, "30");
        type(r, R.id.et_password, "pw123");
        r.findViewById(R.id.tv_pay).performClick();
        // Alipay's success status is 9000. Any other answer leaves the order unpaid and opens no
        // result screen.
        assertFalse(PayScreens.alipayAnswer().startsWith("resultStatus={9000}"));
        r.findViewById(R.id.lin_wechat_pay).performClick();
        r.findViewById(R.id.tv_pay).performClick();
        // Each attempt creates an order, but neither one pays: no screen starts and the balance
        // stays 100.00.
        TestServer.waitFor(() -> server.data().getAsJsonArray("orders").size() == 2);
        assertNull(shadowOf(r).getNextStartedActivity());
        assertEquals("100.00", user().get("pingtaibi").getAsString());

        // WeChat's callback with code 0 is what finally opens the result screen for cid 102.
        Robolectric.buildActivity(WXPayEntryActivity.class, WXPayEntryActivityTest.payResult(0)).setup();
        assertEquals("102", PayScreens.nextStarted(r).getStringExtra("cid"));
    }
}
