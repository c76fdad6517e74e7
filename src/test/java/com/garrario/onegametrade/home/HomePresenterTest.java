/*
 * Calls HomePresenter.getHomeData() against the stub server and checks the HomeBean it delivers.
 * It covers the section lists filled from the stub's listings and the day-coupon slots worked out
 * from the stub's clock. A LiveObserver registered in setUp collects the successful replies in
 * order of arrival. reply(num) polls until one with that num is present, then returns the first
 * such reply cast to the caller's data type.
 */
package com.garrario.onegametrade.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.home.presenter.HomePresenter;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.server.StubServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {

    private StubServer server;
    private HomePresenter presenter;
    /**
     * Only onSuccess adds to this list, so a reply that fails never appears here and reply() keeps
     * polling for it.
     */
    private final List<BaseResult<?>> replies = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestServer.fresh();
        // A started LoginActivity is the host activity the presenter is built with.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        presenter = new HomePresenter(activity);
        presenter.observe(new LiveObserver<Object>() {
            @Override
            public void onSuccess(BaseResult<Object> result) {
                replies.add(result);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> BaseResult<T> reply(int num) {
        TestServer.waitFor(() -> replies.stream().anyMatch(r -> r.getNum() == num));
        return (BaseResult<T>) replies.stream().filter(r -> r.getNum() == num).findFirst().get();
    }

    @Test
    public void homeDataBuildsItsSectionsFromTheListings() {
        // The home data reply carries num 1, which is the number reply(1) waits for.
        presenter.getHomeData();
        BaseResult<HomeBean> result = reply(1);
        assertTrue(result.isOk());
        HomeBean home = result.getData();
        // Picture paths come back as absolute URLs built from the stub's baseUrl().
        assertEquals(server.baseUrl() + "img/banner1.png", home.getSlider_list().get(0).getPic());
        assertEquals(4, home.getTutui_list().size());
        assertEquals(1, home.getChaping_list().size());
        assertEquals(Arrays.asList("401", "402", "403"),
                home.getSxlist().stream().map(HomeBean.SxlistDTO::getUnid).collect(Collectors.toList()));
        assertNotNull(home.getZxlist());
        assertEquals(Arrays.asList("301", "302"),
                home.getBplist().stream().map(HomeBean.BplistDTO::getCid).collect(Collectors.toList()));
        assertEquals("剑影江湖", home.getBplist().get(0).getGamename());
        assertEquals(Arrays.asList("501", "502"),
                home.getBpzklist().stream().map(HomeBean.BpzklistDTO::getCid).collect(Collectors.toList()));
        assertEquals(2, home.getMfnlist().size());
        HomeBean.mfnlist coupons = home.getMfnlist().get(0);
        assertEquals("301", coupons.getCid());
        assertEquals("6元券+20元券", coupons.getTitle());
        assertEquals("26", coupons.getTotal());
        assertEquals("2", coupons.getNum());
        assertEquals(4, home.getGenrelist().size());
        assertEquals(3, home.getDaycouponlist().size());
    }

    @Test
    public void dayCouponsBeginTodayAtTheirHourAndShowTheShareTaken() {
        // The stub's clock is fixed at 15:00 local time today, which falls inside the second of
        // the three slots, so only that slot has status 1.
        ZonedDateTime at = LocalDate.now().atTime(15, 0).atZone(ZoneId.systemDefault());
        server.setClock(Clock.fixed(at.toInstant(), ZoneId.systemDefault()));
        try {
            synchronized (server) {
                // Marks 2 taken on the second slot's first coupon; from that count the presenter
                // reports baifenbi 40 for it.
                JsonObject coupon = server.data().getAsJsonArray("daycoupons").get(1).getAsJsonObject()
                        .getAsJsonArray("list").get(0).getAsJsonObject();
                coupon.addProperty("taken", 2);
            }
            presenter.getHomeData();
            BaseResult<HomeBean> result = reply(1);
            List<HomeBean.DaycouponList> slots = result.getData().getDaycouponlist();
            assertEquals(Arrays.asList(0, 1, 0),
                    slots.stream().map(HomeBean.DaycouponList::getStatus).collect(Collectors.toList()));
            HomeBean.DaycouponList.ListBean coupon = slots.get(1).getList().get(0);
            assertEquals("32", coupon.getCoupon_id());
            // begintime is today's 14:00 in the system zone, written as epoch seconds in a string.
            assertEquals(String.valueOf(at.withHour(14).toEpochSecond()), coupon.getBegintime());
            assertEquals(40, coupon.getBaifenbi());
        } finally {
            // The clock is put back in finally, so a failed assertion does not leave the stub on a
            // fixed time.
            server.setClock(Clock.systemDefaultZone());
        }
    }
}
