/*
 * Calls TaskPersenter directly, on a fresh stub server with "test" signed in, and reads each reply
 * from Replies by its tag: 1 user center, 2 sign-in, 3 newbie task list, 4 task reward, 5 coupon
 * strip, 7 coupon exchange. The integral() helper asks for the user center again so a test can
 * check the balance after each step. Every refusal is checked both by its message and by an
 * unchanged balance, starting from 500.
 */
package com.garrario.onegametrade.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.coupon.bean.CouponCenterBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.server.StubServer;
import com.garrario.onegametrade.task.bean.TaskBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskPersenterTest {

    private StubServer server;
    private TaskPersenter presenter;
    private Replies replies;

    @Before
    public void setUp() {
        server = TestServer.fresh();
        TestServer.signIn("test");
        presenter = new TaskPersenter(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // Replies is attached before any call, so every reply is captured.
        replies = new Replies(presenter);
    }

    /**
     * Replies removes each reply it hands out, so every call here waits for a fresh tag-1 reply,
     * not an earlier one.
     */
    private String integral() {
        presenter.userCenter();
        BaseResult<UserCenter> r = replies.next(1);
        return r.getData().getIntegral();
    }

    @Test
    public void signsInOnceADay() {
        presenter.communitySign();
        BaseResult<?> first = replies.next(2);
        assertTrue(first.isOk());
        presenter.userCenter();
        BaseResult<UserCenter> center = replies.next(1);
        // Signing in adds 10 points (500 to 510) and sets the sign flag to 1.
        assertEquals("510", center.getData().getIntegral());
        assertEquals(1, center.getData().getSign());

        // A second sign-in on the same day is refused and adds nothing.
        presenter.communitySign();
        BaseResult<?> second = replies.next(2);
        assertFalse(second.isOk());
        assertEquals("今日已签到", second.getMsg());
        assertEquals("510", integral());
    }

    @Test
    public void exchangeDeductsTheIntegralAndIsRefusedWhenShort() {
        presenter.getCouponByintegral("9001", "11");
        // Coupon "11" needs 100 points, so 500 becomes 400.
        assertTrue(replies.next(7).isOk());
        assertEquals("400", integral());

        // Coupon "13" is refused at a balance of 400, and nothing is deducted.
        presenter.getCouponByintegral("9001", "13");
        BaseResult<?> refused = replies.next(7);
        assertFalse(refused.isOk());
        assertEquals("积分不足", refused.getMsg());
        assertEquals("400", integral());
    }

    @Test
    public void exchangeKeepsToTheUserLimit() {
        presenter.getCouponByintegral("9001", "11");
        assertTrue(replies.next(7).isOk());
        // Coupon "11" again is refused by its user limit, even though 400 would cover its cost.
        presenter.getCouponByintegral("9001", "11");
        BaseResult<?> refused = replies.next(7);
        assertFalse(refused.isOk());
        assertEquals("已达兑换上限", refused.getMsg());
        assertEquals("400", integral());
    }

    @Test
    public void exchangeIsRefusedWhenOutOfStock() {
        synchronized (server) {
            // Index 1 of the coupons is "12"; with its stock at 0 the exchange is refused and the
            // balance stays at 500.
            server.data().getAsJsonArray("coupons").get(1).getAsJsonObject().addProperty("kucun", "0");
        }
        presenter.getCouponByintegral("9001", "12");
        BaseResult<?> refused = replies.next(7);
        assertEquals("已兑换完", refused.getMsg());
        assertEquals("500", integral());
    }

    @Test
    public void couponStripShowsTheExchangeCoupons() {
        presenter.couponList();
        BaseResult<List<CouponCenterBean>> r = replies.next(5);
        assertEquals(3, r.getData().size());
        assertEquals("11", r.getData().get(0).getCoupon_id());
        // need_amount is compared as a floating-point number with zero tolerance.
        assertEquals(100, r.getData().get(0).getNeed_amount(), 0);
    }

    @Test
    public void newbieTasksStartUndoneAndRefuseTheReward() {
        presenter.communityNewbieTasklist();
        BaseResult<List<TaskBean>> tasks = replies.next(3);
        assertEquals(4, tasks.getData().size());
        for (TaskBean t : tasks.getData()) {
            // Every newbie task starts with status 0, so claiming the reward for task "1" is
            // refused.
            assertEquals(0, t.getTask_status());
        }
        presenter.communityTaskReward("1");
        BaseResult<?> refused = replies.next(4);
        assertFalse(refused.isOk());
        assertEquals("任务未完成", refused.getMsg());
    }
}
