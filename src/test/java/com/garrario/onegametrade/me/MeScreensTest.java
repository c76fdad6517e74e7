/*
 * Checks the gift card list and the purchase and recharge detail screens against a fresh stub
 * server with user "test" signed in. Each screen loads its data after setup, so every test first
 * waits for a view or text that only appears once the response is drawn, then reads the fields.
 * The recharge case adds its own order to the server data before the screen asks for it, and the
 * unknown-order case checks the refusal toast and the retry view.
 */
package com.garrario.onegametrade.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.me.activity.MyCardActivity;
import com.garrario.onegametrade.me.activity.OrderBuyDetailsActivity;
import com.garrario.onegametrade.me.activity.OrderRechargeDetailsActivity;
import com.garrario.onegametrade.server.StubServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My gift cards and the two order-details screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    /**
     * Kept so a test can edit the server's data before building the screen that will read it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // A fresh stub per test keeps one test's added orders or claimed cards from reaching the
        // next.
        server = TestServer.fresh();
        TestServer.signIn("test");
    }

    /**
     * Throws a ClassCastException if the id is not a TextView and a NullPointerException if the
     * view is absent, so each call must follow a wait that proves the view exists.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void myCardsListTheCodesTheUserTook() {
        MyCardActivity a = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        // The card row is drawn only after the list loads, so findViewById answers null until
        // then.
        TestServer.waitFor(() -> a.findViewById(R.id.tv_card) != null);
        assertEquals("XT-PET-0001", text(a, R.id.tv_card));
        assertEquals("仙途奇缘", text(a, R.id.tv_gamename));

        // The copy button is expected to put the row's card code on the system clipboard, read
        // back just below.
        a.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("XT-PET-0001", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void anotherUserSeesNoCards() {
        // Signing in again switches the session to user "poor", who has no taken cards in the
        // seeded data.
        TestServer.signIn("poor");
        MyCardActivity a = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        // The empty-state view replaces the list, so its appearance marks the end of loading.
        TestServer.waitFor(() -> a.findViewById(R.id.ep_msg) != null);
        assertEquals("暂无礼包", text(a, R.id.ep_msg));
    }

    /**
     * Both detail screens take the order id under the extra "payid" and fetch the order
     * themselves.
     */
    private static Intent details(Class<?> cls, String payid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        intent.putExtra("payid", payid);
        return intent;
    }

    @Test
    public void buyDetailsShowTheBoughtAccount() {
        OrderBuyDetailsActivity a = Robolectric.buildActivity(OrderBuyDetailsActivity.class,
                details(OrderBuyDetailsActivity.class, "20250102120000001")).setup().get();
        // The payid field starts empty and is filled only with the server's answer, so a non-empty
        // value means every other field is filled too.
        TestServer.waitFor(() -> !text(a, R.id.tv_payid).isEmpty());
        assertEquals("xh_sc_000", text(a, R.id.tv_plat_username));
        assertEquals("k8m2p5", text(a, R.id.tv_password));
        assertEquals("￥6.00", text(a, R.id.tv_paytotal));
        assertEquals("余额支付", text(a, R.id.tv_paytype));
        assertEquals("已完成", text(a, R.id.tv_status));
    }

    @Test
    public void rechargeDetailsShowServerRoleAndDiscount() {
        // deepCopy keeps the seeded first order unchanged; adding the same object would make both
        // entries one order under two ids.
        JsonObject recharge = server.data().getAsJsonArray("orders").get(0).getAsJsonObject().deepCopy();
        recharge.addProperty("payid", "20250103120000002");
        recharge.addProperty("scid", "0");
        recharge.addProperty("qufu", "星河一区");
        recharge.addProperty("juese", "银河舰长");
        recharge.addProperty("paytype", "2");
        // Added before the screen is built, so the request made at setup already finds the new id.
        server.data().getAsJsonArray("orders").add(recharge);

        OrderRechargeDetailsActivity a = Robolectric.buildActivity(OrderRechargeDetailsActivity.class,
                details(OrderRechargeDetailsActivity.class, "20250103120000002")).setup().get();
        TestServer.waitFor(() -> !text(a, R.id.tv_payid).isEmpty());
        assertEquals("星河一区", text(a, R.id.tv_qufu));
        assertEquals("银河舰长", text(a, R.id.tv_juese));
        assertEquals("2折", text(a, R.id.tv_discount));
        // Pay type "2" set above is expected to read as 支付宝, while the buy test's order reads as
        // 余额支付.
        assertEquals("支付宝", text(a, R.id.tv_paytype));
    }

    @Test
    public void anUnknownOrderShowsTheRefusalAndARetry() {
        // The payid "nope" matches no order, so the server refuses it.
        OrderBuyDetailsActivity a = Robolectric.buildActivity(OrderBuyDetailsActivity.class,
                details(OrderBuyDetailsActivity.class, "nope")).setup().get();
        // The toast is the only sign the refused response arrived; the retry view is then expected
        // in the layout.
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        View retry = a.findViewById(R.id.tv_retry);
        assertNotNull(retry);
    }
}
