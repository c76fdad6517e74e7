/*
 * Tests ReceiveGameAccountSuccessPresenter.getPlatCouponCard against the stub server. setUp first
 * receives an account for listing 302 through GameDetailsPresenter.usernumget and keeps its unid,
 * then builds the presenter under test. Both presenters report to one LiveObserver that appends
 * each successful result to results. await returns the result that arrived after the last request,
 * so each request must be followed by its own await, in order.
 */
package com.garrario.onegametrade.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.game.bean.AccountBean;
import com.garrario.onegametrade.game.presenter.GameDetailsPresenter;
import com.garrario.onegametrade.game.presenter.ReceiveGameAccountSuccessPresenter;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.me.bean.CouponBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The big coupon card claimed for an account just received (getPlatCouponCard). */
@RunWith(RobolectricTestRunner.class)
public class ReceiveGameAccountSuccessPresenterTest {

    private ReceiveGameAccountSuccessPresenter presenter;
    /**
     * The list only grows. await tells a new answer apart from old ones by comparing its size
     * before and after.
     */
    private final List<BaseResult<?>> results = new ArrayList<>();
    private String unid;

    @Before
    public void setUp() {
        TestServer.fresh();
        TestServer.signIn("test");
        // The activity only hosts the two presenters; nothing on its screen is checked.
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LiveObserver<Object> collect = new LiveObserver<Object>() {
            @Override
            public void onSuccess(BaseResult<Object> result) {
                results.add(result);
            }
        };
        GameDetailsPresenter details = new GameDetailsPresenter(host);
        details.observe(collect);
        details.usernumget(null, "302");
        // This is the first entry in results. Its unid identifies the received account that the
        // card pack is claimed for.
        unid = this.<AccountBean>await().getData().getUnid();
        presenter = new ReceiveGameAccountSuccessPresenter(host);
        presenter.observe(collect);
    }

    @SuppressWarnings("unchecked")
    private <T> BaseResult<T> await() {
        // The size is taken before waiting, so an answer already in the list is not mistaken for
        // the new one. After setUp the size is 1, so the card pack's answer is entry 2.
        int seen = results.size();
        TestServer.waitFor(() -> results.size() > seen);
        // The cast is unchecked: T must match the request just made, or a ClassCastException comes
        // at first use.
        return (BaseResult<T>) results.get(results.size() - 1);
    }

    @Test
    public void theCardPackIsGrantedToTheReceivedAccount() {
        presenter.getPlatCouponCard(unid);
        BaseResult<List<CouponBean>> r = await();
        // num counts the cards granted, 2, the same as the size of the data list.
        assertEquals(2, r.getNum());
        assertTrue(r.getMsg(), r.isOk());
        assertEquals(2, r.getData().size());
        assertEquals("每日代金卡5元", r.getData().get(0).getCoupon_name());
        assertEquals("xh_fl_001", r.getData().get(0).getUsername());
        assertEquals("0", r.getData().get(0).getIs_used());
    }

    @Test
    public void theCardPackIsGrantedOnlyOnce() {
        presenter.getPlatCouponCard(unid);
        await();
        // A second claim for the same unid still reports num 2, but it fails with the server's
        // already-claimed message.
        presenter.getPlatCouponCard(unid);
        BaseResult<List<CouponBean>> again = await();
        assertEquals(2, again.getNum());
        assertFalse(again.isOk());
        assertEquals("你已领取过大额卡券", again.getMsg());
    }
}
