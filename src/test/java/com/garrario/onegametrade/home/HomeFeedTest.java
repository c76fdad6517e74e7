/*
 * Checks the home feed that Mainactivity shows after the real start-up path in HomeScreens, run
 * against the stub server returned by TestServer.fresh(). It covers which fragment is used, which
 * parts appear and in what order, where each tap leads, and how a pull-to-refresh rebuilds the
 * parts from edited server data. Most tests edit the stub's init block before start() so the app
 * reads newindex, lbsort or dakaifubiao at launch. One test sets AppConfig fields directly and
 * builds Mainactivity itself. Every edit to server.data() here is made while holding the server's
 * lock.
 */
package com.garrario.onegametrade.home;

import static com.garrario.onegametrade.home.HomeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.base.AppConfig;
import com.garrario.onegametrade.coupon.CouponCenterActivity;
import com.garrario.onegametrade.download.DownloadActivity;
import com.garrario.onegametrade.game.activity.GameDetailsActivity2;
import com.garrario.onegametrade.game.activity.GameFlListActivity;
import com.garrario.onegametrade.game.activity.GameKjListActivity;
import com.garrario.onegametrade.game.activity.GameListActivity;
import com.garrario.onegametrade.home.activity.MessageActivity;
import com.garrario.onegametrade.home.activity.SearchActivity;
import com.garrario.onegametrade.home.coupon.CouponMainPop;
import com.garrario.onegametrade.kefu.H5Activity;
import com.garrario.onegametrade.kefu.JumpAppActionBean;
import com.garrario.onegametrade.main.Mainactivity;
import com.garrario.onegametrade.server.StubServer;
import com.google.gson.JsonArray;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The home feeds as the app starts them: the new one (init newindex 1) and the old one. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /**
     * The stub backend for the current test; the refresh test shows that edits to its data()
     * change what the app receives next.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Taken before each test so that init() edits and the assertions built from baseUrl()
        // refer to the same instance.
        server = TestServer.fresh();
    }

    /**
     * Sets one field of the stub's init reply, stored as value.toString() (so 0 is stored as "0");
     * it only matters when called before start(), because StartActivity requests init inside
     * start().
     */
    private void init(String key, Object value) {
        // Holds the server's lock for the edit, as the other tests do whenever they change
        // server.data().
        synchronized (server) {
            server.data().getAsJsonObject("init").addProperty(key, value.toString());
        }
    }

    /**
     * Default data yields HomeFragment2; the test then empties chaping_list and drops one genre,
     * runs the refresh listener as a pull would, and expects the insert part gone and the genre
     * list shorter.
     */
    @Test
    public void newFeedShowsItsPartsAndAPullRebuildsThemFromTheServer() throws Exception {
        Mainactivity main = start();
        assertTrue(home(main) instanceof HomeFragment2);
        // Entries are "" for parts with neither tv_help_title nor tv_title; the others are section
        // or insert titles in the default order.
        assertEquals(Arrays.asList("", "", "每日代金卡", "氪金上新", "真香福利", "免费领优惠券", "折扣专区", "限时抢券", "游戏分类", ""), parts(main));

        synchronized (server) {
            server.data().getAsJsonObject("home").add("chaping_list", new JsonArray());
            server.data().getAsJsonArray("genres").remove(0);
        }
        SwipeRefreshLayout refresh = home(main).getView().findViewById(R.id.refreshLayout);
        // The spinner flag set here is what waitFor below watches; the feed clears it once the
        // reload has finished.
        refresh.setRefreshing(true);
        // setRefreshing(true) does not call the listener, so the private mListener is read by
        // reflection and onRefresh() is called directly, as a finished pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        TestServer.waitFor(() -> !refresh.isRefreshing());
        // Emptying chaping_list removes only the insert part, the third entry of the first list;
        // every other part keeps its place.
        assertEquals(Arrays.asList("", "", "氪金上新", "真香福利", "免费领优惠券", "折扣专区", "限时抢券", "游戏分类", ""), parts(main));
        // The default data has four genres; removing the first leaves three rows in the genre
        // list.
        assertEquals(3, ((RecyclerView) section(main, "游戏分类").findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void newFeedKeepsTheServersSectionOrder() {
        // Traced against the default section order (numbered 1 to 5 after the insert), "4152"
        // yields sections 4, 1, 5, 2; section 3 has no digit and is left out.
        init("lbsort", "4152");
        Mainactivity main = start();
        assertEquals(Arrays.asList("", "", "每日代金卡", "折扣专区", "氪金上新", "限时抢券", "真香福利", "游戏分类", ""), parts(main));
    }

    @Test
    public void aTapOnTheNewFeedOpensWhatItNames() {
        Mainactivity main = start();
        View root = home(main).getView();
        // The new feed's top bar holds the search field and the message icon, and each opens its
        // own screen.
        opens(main, root.findViewById(R.id.tv_to_search), SearchActivity.class, null, null);
        opens(main, root.findViewById(R.id.iv_message), MessageActivity.class, null, null);

        // The banner's pages sit in ViewPager2's inner RecyclerView, where an adapter position
        // need not equal the slide index. So each child's position is mapped through
        // getRealPosition, and the child for slide 0 is kept.
        Banner banner = root.findViewById(R.id.banner);
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        View first = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (banner.getAdapter().getRealPosition(pages.getChildAdapterPosition(pages.getChildAt(i))) == 0) first = pages.getChildAt(i);
        }
        opens(main, first, CouponCenterActivity.class, null, null);
        // The second part of the content is the block whose second row opens GameKjListActivity.
        opens(main, row(content(main).getChildAt(1), R.id.recyclerView, 1), GameKjListActivity.class, null, null);
        // The extra that is checked shows which id a row passes on: unid for new listings, cid for
        // the welfare and discount rows, and type "coupon" for the free-coupon rows.
        opens(main, row(section(main, "氪金上新"), R.id.recyclerView, 0), GameDetailsActivity2.class, "unid", "401");
        View hot = section(main, "真香福利");
        opens(main, row(hot, R.id.recyclerView, 1), GameDetailsActivity2.class, "cid", "302");
        opens(main, hot.findViewById(R.id.tv_more), GameFlListActivity.class, null, null);
        View free = section(main, "免费领优惠券");
        opens(main, row(free, R.id.recyclerView, 1), GameDetailsActivity2.class, "type", "coupon");
        opens(main, free.findViewById(R.id.tv_more), CouponCenterActivity.class, null, null);
        opens(main, row(section(main, "折扣专区"), R.id.recyclerView, 0), GameDetailsActivity2.class, "cid", "501");

        // The insert screen's jump (conponcard) has Mainactivity show the day's voucher card popup.
        content(main).getChildAt(2).findViewById(R.id.iv_img).performClick();
        // The popup is added to the content view some time after the click, so the test polls for
        // a CouponMainPop child.
        TestServer.waitFor(() -> popup(main, CouponMainPop.class) != null);

        // A genre tap starts no activity; instead Mainactivity checks tab_main_page_2 and hides
        // the home fragment.
        row(section(main, "游戏分类"), R.id.recyclerView, 1).performClick();
        TestServer.waitFor(() -> ((RadioButton) main.findViewById(R.id.tab_main_page_2)).isChecked());
        assertTrue(home(main).isHidden());
    }

    @Test
    public void theFloatingIconFollowsTheServersJump() {
        Mainactivity main = start();
        View icon = home(main).getView().findViewById(R.id.iv_suspension);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // The url extra is the stub's h5 page, so it is built from baseUrl().
        opens(main, icon, H5Activity.class, "url", server.baseUrl() + "h5/activity.html");
    }

    @Test
    public void anAnimatedFloatingIconShowsOnBothFeeds() {
        // The fields are set directly, and Mainactivity is built without StartActivity, so they
        // are not replaced by an init reply. The pic is an inline GIF data URI.
        AppConfig.dakaifubiao = 1;
        AppConfig.home_fb = new JumpAppActionBean();
        AppConfig.home_fb.setPic("data:image/gif;base64,R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7");
        // Runs once with newindex 0 and once with 1, waiting each time for that feed's icon to
        // receive a drawable.
        for (int index = 0; index < 2; index++) {
            AppConfig.newindex = index;
            ImageView icon = home(Robolectric.buildActivity(Mainactivity.class).setup().get()).getView().findViewById(R.id.iv_suspension);
            TestServer.waitFor(() -> icon.getDrawable() != null);
        }
    }

    @Test
    public void oldFeedShowsItsOwnSectionsAndNoFloatingIconWhenSwitchedOff() {
        // newindex 0 selects HomeFragment, which has no insert, limited-coupon or genre parts;
        // dakaifubiao 0 hides the floating icon.
        init("newindex", 0);
        init("dakaifubiao", 0);
        Mainactivity main = start();
        assertTrue(home(main) instanceof HomeFragment);
        assertEquals(Arrays.asList("", "", "氪金上新", "真香福利", "免费领优惠券", "折扣专区", ""), parts(main));
        View root = home(main).getView();
        assertEquals(View.GONE, root.findViewById(R.id.iv_suspension).getVisibility());
        // In the old feed the message icon opens DownloadActivity, not MessageActivity.
        opens(main, root.findViewById(R.id.iv_message), DownloadActivity.class, null, null);
        opens(main, row(section(main, "氪金上新"), R.id.recyclerView, 0), GameDetailsActivity2.class, "unid", "401");
        View hot = section(main, "真香福利");
        opens(main, row(hot, R.id.recyclerView, 0), GameDetailsActivity2.class, "cid", "301");
        for (String title : new String[]{"真香福利", "免费领优惠券"}) {
            View more = section(main, title).findViewById(R.id.tv_more);
            assertEquals(View.VISIBLE, more.getVisibility());
            // opens() returns the Intent it checked, and that Intent starts GameListActivity with
            // the same extras (type 3).
            View list = Robolectric.buildActivity(GameListActivity.class, opens(main, more, GameListActivity.class, "type", 3))
                    .setup().get().getWindow().getDecorView();
            // Both more links lead to a list whose first row is the same listing, checked by its
            // title.
            TestServer.waitFor(() -> row(list, R.id.recyclerView, 0) != null);
            assertEquals("剑影江湖福利号+送VIP3", text(row(list, R.id.recyclerView, 0), R.id.tv_title));
        }
    }
}
