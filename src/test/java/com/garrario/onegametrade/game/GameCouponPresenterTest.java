/*
 * Calls GameCouponPresenter as signed-in "test" and records every answer through one LiveObserver.
 * await waits for the next answer and checks its num, which tells the calls apart: 1 for the
 * coupon list and 3 for a claim. A claim is checked by listing again and by repeating it.
 */
package com.garrario.onegametrade.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.game.bean.PlatCouponBean;
import com.garrario.onegametrade.game.presenter.GameCouponPresenter;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.login.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A game's platform coupons (GameCouponPresenter) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameCouponPresenterTest {

    private GameCouponPresenter presenter;
    /**
     * One ordered record for all calls in a test; await reads only the newest entry.
     */
    private final List<BaseResult<?>> results = new ArrayList<>();

    @Before
    public void setUp() {
        TestServer.fresh();
        TestServer.signIn("test");
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        presenter = new GameCouponPresenter(host);
        presenter.observe(new LiveObserver<Object>() {
            @Override
            public void onSuccess(BaseResult<Object> result) {
                results.add(result);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> BaseResult<T> await(int num) {
        // Waits for an entry beyond the current count, then checks the newest; a num that differs
        // fails the test at once.
        int seen = results.size();
        TestServer.waitFor(() -> results.size() > seen);
        BaseResult<?> r = results.get(results.size() - 1);
        assertEquals(num, r.getNum());
        return (BaseResult<T>) r;
    }

    private List<PlatCouponBean> list() {
        presenter.getPlatCouponList("301");
        return this.<List<PlatCouponBean>>await(1).getData();
    }

    @Test
    public void aClaimedCouponIsMarkedTakenInTheList() {
        List<PlatCouponBean> before = list();
        assertEquals(2, before.size());
        // Before any claim, the second coupon is not yet taken (hasget 0).
        assertEquals(0, before.get(1).getHasget());
        // Claims coupon "22" with "9001"; afterwards the second entry is coupon 22 with hasget 1.
        presenter.getPlatCoupon("22", "9001");
        assertTrue(await(3).isOk());
        List<PlatCouponBean> after = list();
        assertEquals("22", after.get(1).getCoupon_id());
        assertEquals(1, after.get(1).getHasget());
    }

    @Test
    public void aSecondClaimOfTheSameCouponIsRefused() {
        presenter.getPlatCoupon("22", "9001");
        await(3);
        presenter.getPlatCoupon("22", "9001");
        BaseResult<Object> again = await(3);
        assertFalse(again.isOk());
        // A second claim of the same coupon is refused with this message.
        assertEquals("你已领取过该优惠券", again.getMsg());
    }
}
