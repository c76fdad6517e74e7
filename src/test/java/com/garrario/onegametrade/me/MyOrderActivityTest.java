/*
 * Checks My Orders with the seeded purchase plus a recharge order built in setUp from a copy of
 * it. The recharge lists first, and its button reads "续充" and opens a recharge prefilled from the
 * order; the purchase's button shows its account in a popup, and either row opens its own details
 * screen by payid. Further tests cover the unpaid tab's paging past a failed page and that each
 * list screen fills again after the system recreates it.
 */
package com.garrario.onegametrade.me;

import static com.garrario.onegametrade.me.Screens.next;
import static com.garrario.onegametrade.me.Screens.pop;
import static com.garrario.onegametrade.me.Screens.row;
import static com.garrario.onegametrade.me.Screens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.game.activity.RechargeActivity;
import com.garrario.onegametrade.game.bean.VerifyAccountBean;
import com.garrario.onegametrade.me.activity.MyCouponActivity;
import com.garrario.onegametrade.me.activity.MyOrderActivity;
import com.garrario.onegametrade.me.activity.MyUserNumActivity;
import com.garrario.onegametrade.me.activity.OrderBuyDetailsActivity;
import com.garrario.onegametrade.me.activity.OrderRechargeDetailsActivity;
import com.garrario.onegametrade.me.adapter.OrderAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** My orders: a purchase shows its account, a recharge recharges again, rows open details. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    /**
     * The stub's live orders array; setUp and the paging test append to it before any screen reads
     * it.
     */
    private JsonArray orders;

    @Before
    public void setUp() {
        orders = TestServer.fresh().data().getAsJsonArray("orders");
        // The copy keeps the seeded order as is; the changed payid, scid and game fields make it a
        // recharge with its own area and role.
        JsonObject recharge = orders.get(0).getAsJsonObject().deepCopy();
        recharge.addProperty("payid", "20250103120000002");
        recharge.addProperty("scid", "0");
        recharge.addProperty("cid", "102");
        recharge.addProperty("qufu", "星河一区");
        recharge.addProperty("juese", "银河舰长");
        recharge.addProperty("addtime", "1735876800");
        orders.add(recharge);
        TestServer.signIn("test");
    }

    /**
     * The "tab" extra chooses which list the screen opens on.
     */
    private static MyOrderActivity open(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("tab", tab);
        return Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
    }

    /**
     * Pops the next started activity, checks its class and hands it back for its extras.
     */
    private static Intent started(Class<?> screen) {
        Intent next = next();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void ordersOpenTheirDetailsTheAccountOrARecharge() {
        MyOrderActivity a = open(0);
        assertEquals("续充", text(row(a, 0), R.id.tv_see_account));
        row(a, 0).findViewById(R.id.tv_see_account).performClick();
        // The "data" extra carries the account, area, role and discount the recharge screen is
        // prefilled with.
        VerifyAccountBean bean = (VerifyAccountBean) started(RechargeActivity.class).getSerializableExtra("data");
        assertEquals("xh_sc_000", bean.getPlat_username());
        assertEquals("102", bean.getCid());
        assertEquals("星河一区", bean.getQufu());
        assertEquals("银河舰长", bean.getJuese());
        assertEquals("2", bean.getN_pay_discount());
        row(a, 0).performClick();
        assertEquals("20250103120000002", started(OrderRechargeDetailsActivity.class).getStringExtra("payid"));

        row(a, 1).findViewById(R.id.tv_see_account).performClick();
        // The purchase's button opens a popup, read three times here as the last child over the
        // activity.
        assertEquals("xh_sc_000", text(pop(a), R.id.tv_account));
        assertEquals("k8m2p5", text(pop(a), R.id.tv_password));
        assertEquals("星河战纪", text(pop(a), R.id.tv_gamename));
        row(a, 1).performClick();
        assertEquals("20250102120000001", started(OrderBuyDetailsActivity.class).getStringExtra("payid"));
    }

    @Test
    public void theUnpaidTabShowsOnlyUnpaidOrdersAndPagingEndsPastAFailedPage() {
        // Eleven unpaid copies with status "0" are one more than the first page of 10 holds.
        for (int i = 0; i < 11; i++) {
            JsonObject unpaid = orders.get(0).getAsJsonObject().deepCopy();
            unpaid.addProperty("payid", "unpaid" + i);
            unpaid.addProperty("status", "0");
            orders.add(unpaid);
        }
        // Page 2 of "myorder" fails once, so the next load has to ask again.
        TestServer.failOnce("myorder", "2");
        MyOrderActivity a = open(1);
        assertEquals("待支付", text(row(a, 0), R.id.tv_status));
        OrderAdapter adapter = (OrderAdapter) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter();
        // Only the first page is loaded before any scrolling.
        assertEquals(10, adapter.getData().size());
        assertEquals(11, TestServer.pagedToTheEnd(a.findViewById(R.id.recyclerView)));
        // End means the adapter stopped asking for pages after the last one, not after the
        // failure.
        assertEquals(com.chad.library.adapter.base.loadmore.LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());
    }

    @Test
    public void theListScreensComeBackWhenTheSystemRecreatesThem() {
        for (Class<? extends Activity> screen : List.of(MyOrderActivity.class, MyCouponActivity.class, MyUserNumActivity.class)) {
            // recreate() rebuilds each screen as the system would, and row waits for its first
            // row, so a screen that came back empty would not get past this line.
            row(Robolectric.buildActivity(screen).setup().recreate().get(), 0);
        }
    }
}
