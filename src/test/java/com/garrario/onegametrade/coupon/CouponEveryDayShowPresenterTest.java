/*
 * Calls CouponEveryDayShowPresenter directly, with a signed-in user and a LoginActivity as host,
 * and reads the replies it hands back through Replies. The first test advances the main looper to
 * check a delayed reply. The second claims a coupon with TaskPersenter and takes its code from the
 * stub server's user_coupons. It then checks that only that code is accepted and that the entry is
 * marked as copied.
 */
package com.garrario.onegametrade.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.coupon.presenter.CouponEveryDayShowPresenter;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.server.StubServer;
import com.garrario.onegametrade.task.Replies;
import com.garrario.onegametrade.task.TaskPersenter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class CouponEveryDayShowPresenterTest {

    private StubServer server;
    private LoginActivity host;
    private CouponEveryDayShowPresenter presenter;
    private Replies replies;

    @Before
    public void setUp() {
        server = TestServer.fresh();
        TestServer.signIn("test");
        host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        presenter = new CouponEveryDayShowPresenter(host);
        replies = new Replies(presenter);
    }

    @Test
    public void theOverlayEndsAfterAWhile() {
        presenter.toMain();
        // Running only the tasks already due gives no reply 0. It arrives once two seconds of
        // main-looper time have passed, so toMain posts it with a delay.
        ShadowLooper.idleMainLooper();
        assertFalse(replies.has(0));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(replies.has(0));
    }

    @Test
    public void copyingACodeIsRecordedForTheUsersCoupon() {
        TaskPersenter tasks = new TaskPersenter(host);
        Replies taskReplies = new Replies(tasks);
        tasks.getCouponByintegral("9001", "11");
        assertTrue(taskReplies.next(7).isOk());
        JsonObject got;
        synchronized (server) {
            JsonArray coupons = server.data().getAsJsonArray("user_coupons");
            // The newest entry of user_coupons is the coupon just claimed; it is read under the
            // server's lock.
            got = coupons.get(coupons.size() - 1).getAsJsonObject();
        }
        String code = got.get("code").getAsString();

        // A code the server does not hold is refused. The real code is accepted and sets copied to
        // "1" on that same entry object.
        presenter.setCouponMsg("WRONG", "11");
        BaseResult<?> refused = replies.next(3);
        assertFalse(refused.isOk());
        presenter.setCouponMsg(code, "11");
        assertTrue(replies.next(3).isOk());
        synchronized (server) {
            assertEquals("1", got.get("copied").getAsString());
        }
    }
}
