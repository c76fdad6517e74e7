/*
 * Calls the Me-tab presenters against TestServer's data for a signed-in user and checks the
 * BaseResult each one posts. The reply helper registers an observer, makes one call and waits for
 * the first reply. Some tests change the server's JSON between calls, which shows how accounts
 * page, coupons move between states as their expiry and use change, orders filter by status, and
 * order details are limited to their own user.
 */
package com.garrario.onegametrade.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.me.bean.CouponBean;
import com.garrario.onegametrade.me.bean.MyOrderBean;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.me.bean.OrderInfoBean;
import com.garrario.onegametrade.me.presenter.MyCouponPresenter;
import com.garrario.onegametrade.me.presenter.MyOrderPresenter;
import com.garrario.onegametrade.me.presenter.MyUsernumPresenter;
import com.garrario.onegametrade.server.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The Me tab's presenters against the server stand-in: what the lists show and how they page. */
@RunWith(RobolectricTestRunner.class)
public class MePresentersTest {

    private StubServer server;
    private LoginActivity activity;

    @Before
    public void setUp() {
        // Keeps the server handle so tests can add or change records before calling.
        server = TestServer.fresh();
        TestServer.signIn("test");
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Runs one call on a fresh presenter and waits for the one reply it posts. */
    @SuppressWarnings("unchecked")
    private <P extends BasePresenter, T> BaseResult<T> reply(P presenter, Consumer<P> call) {
        List<BaseResult<T>> got = new ArrayList<>();
        presenter.observe(new LiveObserver<T>() {
            @Override
            public void onSuccess(BaseResult<T> result) {
                got.add(result);
            }
        });
        call.accept(presenter);
        TestServer.waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void myUsernumListsTheAccountsOfTheType() {
        // The arguments are page 1 and type 3, as the paging test below varies only the first one.
        BaseResult<List<MyUsernumBean>> r = reply(new MyUsernumPresenter(activity), p -> p.getData(1, 3));
        assertEquals(1, r.getNum());
        assertTrue(r.isOk());
        assertEquals("ok", r.getMsg());
        assertEquals(1, r.getData().size());
        assertEquals("jy_fl_000", r.getData().get(0).getUsername());
        assertEquals("x9y8z7", r.getData().get(0).getPassword());
    }

    @Test
    public void myUsernumAnswersOk1AndAnEmptyListWhenThereAreNone() {
        // Type 4 has no accounts; the reply is still ok, but with the message "ok1" and an empty
        // list.
        BaseResult<List<MyUsernumBean>> r = reply(new MyUsernumPresenter(activity), p -> p.getData(1, 4));
        assertTrue(r.isOk());
        assertEquals("ok1", r.getMsg());
        assertTrue(r.getData().isEmpty());
    }

    @Test
    public void myUsernumPagesAndAPagePastTheEndIsEmpty() {
        JsonArray accounts = server.data().getAsJsonArray("user_accounts");
        // Adds 11 copies of the first account, each with its own unid from 9100 to 9110, which
        // brings the type to 12 accounts.
        for (int i = 0; i < 11; i++) {
            JsonObject a = accounts.get(0).getAsJsonObject().deepCopy();
            a.addProperty("unid", String.valueOf(9100 + i));
            accounts.add(a);
        }
        // With 12 accounts and pages of 10, page 1 holds 10, page 2 holds 2, and page 3 is ok but
        // has no data.
        assertEquals(10, this.<MyUsernumPresenter, List<MyUsernumBean>>reply(new MyUsernumPresenter(activity), p -> p.getData(1, 3)).getData().size());
        assertEquals(2, this.<MyUsernumPresenter, List<MyUsernumBean>>reply(new MyUsernumPresenter(activity), p -> p.getData(2, 3)).getData().size());
        BaseResult<List<MyUsernumBean>> end = reply(new MyUsernumPresenter(activity), p -> p.getData(3, 3));
        assertTrue(end.isOk());
        assertFalse(end.hasData());
    }

    @Test
    public void userCouponSortsTheCouponsByState() {
        // The second argument selects a state: 0 gives the unused, valid coupon, and 2 gives
        // nothing yet.
        BaseResult<List<CouponBean>> unused = reply(new MyCouponPresenter(activity), p -> p.userCoupon(1, 0));
        assertEquals(1, unused.getData().size());
        assertEquals("JYPC6", unused.getData().get(0).getCode());
        assertFalse(this.<MyCouponPresenter, List<CouponBean>>reply(new MyCouponPresenter(activity), p -> p.userCoupon(1, 2)).hasData());

        JsonObject coupon = server.data().getAsJsonArray("user_coupons").get(0).getAsJsonObject();
        // Setting expiry_end 60 seconds in the past changes the stored coupon in place, so it
        // moves from state 0 to state 2.
        coupon.addProperty("expiry_end", String.valueOf(System.currentTimeMillis() / 1000 - 60));
        assertFalse(this.<MyCouponPresenter, List<CouponBean>>reply(new MyCouponPresenter(activity), p -> p.userCoupon(1, 0)).hasData());
        assertEquals("21", this.<MyCouponPresenter, List<CouponBean>>reply(new MyCouponPresenter(activity), p -> p.userCoupon(1, 2)).getData().get(0).getCoupon_id());

        // Marking the coupon used moves it out of state 2 and into state 1, even though it has
        // expired.
        coupon.addProperty("is_used", "1");
        assertFalse(this.<MyCouponPresenter, List<CouponBean>>reply(new MyCouponPresenter(activity), p -> p.userCoupon(1, 2)).hasData());
        assertEquals("21", this.<MyCouponPresenter, List<CouponBean>>reply(new MyCouponPresenter(activity), p -> p.userCoupon(1, 1)).getData().get(0).getCoupon_id());
    }

    @Test
    public void myOrderFiltersByStatus() {
        // An empty status returns every order; status "1" keeps the one order, and "0" returns
        // none.
        BaseResult<List<MyOrderBean>> all = reply(new MyOrderPresenter(activity), p -> p.myOrder(1, ""));
        assertEquals(1, all.getData().size());
        assertEquals("20250102120000001", all.getData().get(0).getPayid());
        assertEquals("6.00", all.getData().get(0).getPaytotal());
        assertEquals(1, this.<MyOrderPresenter, List<MyOrderBean>>reply(new MyOrderPresenter(activity), p -> p.myOrder(1, "1")).getData().size());
        assertFalse(this.<MyOrderPresenter, List<MyOrderBean>>reply(new MyOrderPresenter(activity), p -> p.myOrder(1, "0")).hasData());
    }

    @Test
    public void orderinfoAnswersTheUsersOrderAndRefusesAnotherUsers() {
        BaseResult<OrderInfoBean> r = reply(new MyOrderPresenter(activity), p -> p.orderinfo("20250102120000001"));
        assertEquals(2, r.getNum());
        assertTrue(r.isOk());
        assertEquals("xh_sc_000", r.getData().getPlat_username());
        assertEquals("k8m2p5", r.getData().getPassword());

        // Signing in as a different user makes the same order id come back as not ok, with the
        // server's not-found message.
        TestServer.signIn("poor");
        BaseResult<OrderInfoBean> other = reply(new MyOrderPresenter(activity), p -> p.orderinfo("20250102120000001"));
        assertFalse(other.isOk());
        assertEquals("订单不存在", other.getMsg());
    }
}
