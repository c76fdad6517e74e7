/*
 * Drives IntegralToCouponPresenter directly, built on a set-up LoginActivity, against a fresh stub
 * server with "test" signed in. Replies collects what the presenter posts, and each call is
 * followed by next(tag) to wait for that reply: tag 1 carries a coupon-list page and tag 3 an
 * exchange. The user-center call is the exception: its result is read from the MMkvUtils cache,
 * not from a reply.
 */
package com.garrario.onegametrade.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.coupon.bean.CouponCenterBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.task.presenter.IntegralToCouponPresenter;
import com.garrario.onegametrade.utils.MMkvUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IntegralToCouponPresenterTest {

    private IntegralToCouponPresenter presenter;
    private Replies replies;

    @Before
    public void setUp() {
        TestServer.fresh();
        TestServer.signIn("test");
        presenter = new IntegralToCouponPresenter(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // Replies is attached before any call is made, so no posted reply can be missed.
        replies = new Replies(presenter);
    }

    @Test
    public void couponListPagesAndEnds() {
        presenter.couponList(1);
        BaseResult<List<CouponCenterBean>> first = replies.next(1);
        assertEquals(3, first.getData().size());
        // The first page has three coupons; kucun is the stock, which reads "20" for the first
        // coupon.
        assertEquals("20", first.getData().get(0).getKucun());
        presenter.couponList(2);
        BaseResult<List<CouponCenterBean>> second = replies.next(1);
        assertTrue(second.isOk());
        // Page 2 comes back ok but without data, which is how the end of the list shows.
        assertFalse(second.hasData());
    }

    @Test
    public void exchangeTakesStockAndTheCachedBalanceFollows() {
        presenter.getCouponByintegral("9001", "12");
        assertTrue(replies.next(3).isOk());
        presenter.userCenter();
        // The balance lands in the MMkvUtils cache asynchronously, so the test waits for it to
        // appear.
        TestServer.waitFor(() -> MMkvUtils.getUserCenter() != null);
        assertEquals("200", MMkvUtils.getUserCenter().getIntegral());
        // userCenter posted no tag-1 reply; if it had, next(1) below would take that reply in
        // place of the coupon page.
        assertFalse(replies.has(1));
        presenter.couponList(1);
        BaseResult<List<CouponCenterBean>> list = replies.next(1);
        // Row 1 is the coupon exchanged above, and its stock reads one fewer after the exchange.
        assertEquals("4", list.getData().get(1).getKucun());
    }
}
