/*
 * Opens CouponEveryDayShowActivity the way the app does. setUp claims the platform card pack
 * through MainPresenter, hands the coupons to ToActivity, and builds the activity from the intent
 * that call started. The screen lists those coupons and, below them, games filtered by genre tabs.
 * The tests read both lists with the Screen helpers and check several things: paging and tab
 * switches, a coupon code's copy being recorded on the stub server, and the game screen opened
 * with cid 302.
 */
package com.garrario.onegametrade.coupon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.game.adapter.GameListFlAdapter2;
import com.garrario.onegametrade.game.pop.DownloadGameTipPop;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.main.presenter.MainPresenter;
import com.garrario.onegametrade.me.bean.CouponBean;
import com.garrario.onegametrade.me.pop.MyCouponExplainPop;
import com.garrario.onegametrade.server.StubServer;
import com.garrario.onegametrade.task.Replies;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The coupons just got (here the platform card pack, as the main screen claims it) and games to use them on. */
@RunWith(RobolectricTestRunner.class)
public class CouponEveryDayShowScreenTest {

    private StubServer server;
    private CouponEveryDayShowActivity activity;
    private View root;

    @Before
    public void setUp() {
        server = TestServer.fresh();
        TestServer.signIn("test");
        Activity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MainPresenter presenter = new MainPresenter(host);
        Replies replies = new Replies(presenter);
        presenter.getPlatCouponCard("9001");
        List<CouponBean> got = replies.<List<CouponBean>>next(3).getData();
        CouponEveryDayShowActivity.ToActivity(host, got);
        // The intent ToActivity started carries the coupon list, so the activity is built with the
        // same extras as in the app.
        activity = Robolectric.buildActivity(CouponEveryDayShowActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        root = activity.getWindow().getDecorView();
        // The first page of the 全部 tab holds three games.
        TestServer.waitFor(() -> Screen.count(root, R.id.fl_recyclerview) == 3);
    }

    private int games() {
        return Screen.count(root, R.id.fl_recyclerview);
    }

    @Test
    public void showsTheCouponsGotAndGamesByGenrePageByPage() {
        assertEquals(2, Screen.count(root, R.id.coupon_recyclerView));
        assertEquals("[巴兔]每日代金卡5元", Screen.text(Screen.row(root, R.id.coupon_recyclerView, 0), R.id.tv_coupon_name));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, root.findViewById(R.id.iv_img).getVisibility());

        // Load more on the first tab ("全部"), then the end of the list.
        BaseLoadMoreModule more = ((GameListFlAdapter2) Screen.adapter(root, R.id.fl_recyclerview)).getLoadMoreModule();
        // Forcing a load-more fetches the next page. The count stays at 3, so there are no more
        // games on that tab and the list ends.
        more.loadMoreToLoading();
        TestServer.waitFor(() -> more.getLoadMoreStatus() != LoadMoreStatus.Loading);
        assertEquals(3, games());

        assertEquals(5, Screen.count(root, R.id.tab_recyclerview));
        // Tab 1 holds two games; going back to tab 0 loads its three again.
        Screen.tap(root, R.id.tab_recyclerview, 1, 0);
        TestServer.waitFor(() -> games() == 2);
        Screen.tap(root, R.id.tab_recyclerview, 0, 0);
        TestServer.waitFor(() -> games() == 3);
        Screen.tap(root, R.id.fl_recyclerview, 1, 0);
        assertEquals("302", shadowOf(activity).getNextStartedActivity().getStringExtra("cid"));
    }

    @Test
    public void aCouponsCodeIsCopiedOrItsGameOpened() {
        // The use button of coupon row 1 opens MyCouponExplainPop. Copying there shows
        // DownloadGameTipPop, and the server marks the newest user coupon as copied.
        Screen.tap(root, R.id.coupon_recyclerView, 1, R.id.tv_to_use);
        Screen.tapPop(activity, MyCouponExplainPop.class, R.id.tv_copy);
        TestServer.waitFor(() -> Screen.pop(activity) instanceof DownloadGameTipPop);
        TestServer.waitFor(() -> {
            synchronized (server) {
                com.google.gson.JsonArray got = server.data().getAsJsonArray("user_coupons");
                return got.get(got.size() - 1).getAsJsonObject().has("copied");
            }
        });
        // Dismissing the tip leaves the explain popup on top again; its use button opens the game
        // with cid 302.
        Screen.pop(activity).dismiss();
        Screen.tapPop(activity, MyCouponExplainPop.class, R.id.tv_to_use);
        assertEquals("302", shadowOf(activity).getNextStartedActivity().getStringExtra("cid"));
    }
}
