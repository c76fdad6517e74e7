/*
 * Drives CouponCenterPresenter against the test server, signed in as test with the server clock
 * fixed at 14:30 today, and checks the BaseResult each call yields. TestServer.fresh reloads the
 * server's data before each test, so coupons taken or reminders set in one test do not carry into
 * the next. Each call's answer is read back through replies.next before the next call is made.
 */
package com.garrario.onegametrade.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.coupon.bean.CouponCenterTypeBean;
import com.garrario.onegametrade.coupon.bean.CouponPlatBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.server.StubServer;
import com.garrario.onegametrade.task.Replies;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CouponCenterPresenterTest {

    private static final ZoneId ZONE = ZoneId.systemDefault();
    /**
     * Epoch seconds of 14:00 today in the JVM's zone; the current slot's coupon is expected to
     * begin exactly then.
     */
    private static final long TODAY_14H = LocalDate.now(ZONE).atTime(14, 0).atZone(ZONE).toEpochSecond();

    private StubServer server;
    private CouponCenterPresenter presenter;
    private Replies replies;

    @Before
    public void setUp() {
        server = TestServer.fresh();
        // 14:30 today: the 14:00 slot is on, the 20:00 one not yet.
        server.setClock(Clock.fixed(java.time.Instant.ofEpochSecond(TODAY_14H + 1800), ZONE));
        TestServer.signIn("test");
        // The presenter is given a set-up LoginActivity as its host.
        presenter = new CouponCenterPresenter(Robolectric.buildActivity(LoginActivity.class).setup().get());
        replies = new Replies(presenter);
    }

    @After
    public void tearDown() {
        // Restores the real clock, because the server lives on across tests in the same JVM.
        server.setClock(Clock.systemDefaultZone());
    }

    /**
     * Fetches the center data anew on each call, so counts reflect earlier calls in the same test.
     */
    private CouponCenterTypeBean center() {
        presenter.customizegenre();
        BaseResult<CouponCenterTypeBean> r = replies.next(2);
        assertTrue(r.isOk());
        return r.getData();
    }

    @Test
    public void centerShowsTheTabsTheBannerAndTheCurrentSlot() {
        CouponCenterTypeBean c = center();
        // The first tab is expected to carry its game ids as one comma-separated string.
        assertEquals("301,302", c.getCustomizegenre().get(0).getCids());
        // Banner picture paths are expected to be made absolute against the server's base URL.
        assertTrue(c.getSlider_list().get(0).getPic().startsWith(server.baseUrl()));
        List<CouponCenterTypeBean.DaycouponList> slots = c.getDaycouponlist();
        assertEquals(3, slots.size());
        // At 14:30 only the middle slot is marked current with status 1.
        assertEquals(0, slots.get(0).getStatus());
        assertEquals(1, slots.get(1).getStatus());
        assertEquals(0, slots.get(2).getStatus());
        CouponCenterTypeBean.DaycouponList.ListBean coupon = slots.get(1).getList().get(0);
        assertEquals(String.valueOf(TODAY_14H), coupon.getBegintime());
        // Nothing is taken yet, so the taken share is 0.
        assertEquals(0, coupon.getBaifenbi());
    }

    @Test
    public void aSlotCouponIsTakenOnceAndCounted() {
        // Coupon 32 is the first coupon of the current slot.
        presenter.getCouponByintegral2("9001", "32");
        assertTrue(replies.next(12).isOk());
        presenter.getCouponByintegral2("9001", "32");
        BaseResult<?> again = replies.next(12);
        // A second take of the same coupon is refused.
        assertFalse(again.isOk());
        assertEquals("已领取", again.getMsg());
        // 1 of 5 taken.
        assertEquals(20, center().getDaycouponlist().get(1).getList().get(0).getBaifenbi());
    }

    @Test
    public void aSlotNotStartedIsRefused() {
        // Coupon 33 sits in a slot that has not begun at the fixed 14:30.
        presenter.getCouponByintegral2("9001", "33");
        BaseResult<?> refused = replies.next(12);
        assertFalse(refused.isOk());
        assertEquals("即将开始", refused.getMsg());
    }

    @Test
    public void gameCouponsFollowTheTab() {
        // Empty strings apply no filter; the first page is expected to hold both games.
        presenter.selectCouponPlat("", "", 1);
        BaseResult<List<CouponPlatBean>> all = replies.next(4);
        assertEquals(2, all.getData().size());
        CouponPlatBean first = all.getData().get(0);
        assertEquals("301", first.getCid());
        assertEquals("剑影江湖", first.getGamename());
        assertEquals("2", first.getNum());
        assertEquals("26", first.getTotal());

        // A genre filter leaves only game 302.
        presenter.selectCouponPlat("2", "", 1);
        BaseResult<List<CouponPlatBean>> genre = replies.next(4);
        assertEquals(1, genre.getData().size());
        assertEquals("302", genre.getData().get(0).getCid());

        // A cid filter of 301 leaves that game alone.
        presenter.selectCouponPlat("", "301", 1);
        BaseResult<List<CouponPlatBean>> cids = replies.next(4);
        assertEquals(1, cids.getData().size());
        assertEquals("301", cids.getData().get(0).getCid());

        // Both games fit on page 1, so page 2 of the unfiltered list is expected to carry no data.
        presenter.selectCouponPlat("", "", 2);
        assertFalse(replies.next(4).hasData());
    }

    @Test
    public void searchShowsThatGamesCoupons() {
        // The one-argument form searches by the given value; one game is expected back.
        presenter.selectCouponPlat("2");
        BaseResult<List<CouponPlatBean>> r = replies.next(8);
        assertEquals(1, r.getData().size());
        assertEquals("星河战纪", r.getData().get(0).getGamename());
    }

    @Test
    public void aReminderIsTakenOnce() {
        // A reminder for coupon 33 is accepted once; a second request for it is refused.
        presenter.conponwarn("33");
        assertTrue(replies.next(10).isOk());
        presenter.conponwarn("33");
        BaseResult<?> again = replies.next(10);
        assertFalse(again.isOk());
        assertEquals("已预约", again.getMsg());
    }
}
