/*
 * Drives the coupon center screen under Robolectric against the stub server. Each test opens
 * CouponCenterActivity and waits for its coupon list to load. It then taps tabs, rows and popups
 * through the Screen helpers and checks the texts, toasts and started intents. Tests about the
 * time-slot coupons first pin the server clock to 14:30 local time. Several tests edit the
 * server's JSON data, inside a block synchronized on the server, before open(), so the screen
 * loads the edited data. Sign-in is set with TestServer.signIn before open(); the guest test
 * leaves it out.
 */
package com.garrario.onegametrade.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.game.activity.GameSpecialActivity;
import com.garrario.onegametrade.game.activity.GameDetailsActivity2;
import com.garrario.onegametrade.game.pop.UserNumgetErrPop;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.main.Mainactivity;
import com.garrario.onegametrade.server.StubServer;
import com.garrario.onegametrade.task.pop.CouponExchangeSuccessPop;
import com.garrario.onegametrade.task.pop.SelecteAccountPop;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;

@RunWith(RobolectricTestRunner.class)
public class CouponCenterScreenTest {

    /**
     * A fresh stub server for each test; atHalfPastTwo pins its clock and tearDown resets it.
     */
    private StubServer server;
    private CouponCenterActivity activity;
    private View root;

    @Before
    public void setUp() {
        server = TestServer.fresh();
    }

    @After
    public void tearDown() {
        // Puts the server back on the system clock, since atHalfPastTwo leaves it on a fixed one.
        server.setClock(Clock.systemDefaultZone());
    }

    private void open() {
        // setup() takes the activity through create, start and resume, so its first requests go
        // out here.
        activity = Robolectric.buildActivity(CouponCenterActivity.class).setup().get();
        root = activity.getWindow().getDecorView();
        // The default data gives the first coupon tab two game rows; waiting for that count means
        // the first load has landed before any test reads the screen.
        TestServer.waitFor(() -> Screen.count(root, R.id.coupon_recyclerView) == 2);
    }

    private Intent next() {
        // Robolectric removes the intent from the shadow's queue as it returns it, so consecutive
        // calls see consecutive launches.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void browsesTabsOpensACouponsGameAndTheBanner() {
        TestServer.signIn("test");
        open();
        assertEquals(6, Screen.count(root, R.id.tab_recyclerview));
        assertEquals("热门福利", Screen.text(Screen.row(root, R.id.tab_recyclerview, 1), R.id.tv_title));
        // Row 0 of the default tab is a game with two coupons, whose tags are shown joined by two
        // spaces.
        View game = Screen.row(root, R.id.coupon_recyclerView, 0);
        assertEquals("共2张", Screen.text(game, R.id.tv_num));
        assertEquals("武侠  开放世界  MMO", Screen.text(game, R.id.title));

        // Tapping tab 3 (id 0 taps the row itself) reloads the list, which then holds the single
        // game 星河战纪.
        Screen.tap(root, R.id.tab_recyclerview, 3, 0);
        TestServer.waitFor(() -> Screen.count(root, R.id.coupon_recyclerView) == 1);
        assertEquals("星河战纪", Screen.text(Screen.row(root, R.id.coupon_recyclerView, 0), R.id.tv_gamename));

        Screen.tap(root, R.id.coupon_recyclerView, 0, 0);
        Intent details = next();
        assertEquals(GameDetailsActivity2.class.getName(), details.getComponent().getClassName());
        assertEquals("302", details.getStringExtra("cid"));
        assertEquals("coupon", details.getStringExtra("type"));

        Banner banner = root.findViewById(R.id.banner);
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, so the page's view
        // holder is fetched there and clicked directly.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem() + 1).itemView.performClick();
        assertEquals(GameSpecialActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void searchShowsGameNamesThenThatGamesCoupons() {
        open();
        EditText search = root.findViewById(R.id.et_search);
        // A touch-down on the search field opens CouponSearchPop, which is then taken as the popup
        // on top.
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        CouponSearchPop pop = Screen.pop(activity);
        search.setText("星河");
        RecyclerView list = pop.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> Screen.count(pop, R.id.recyclerView) == 1);
        assertEquals("星河战纪", Screen.text(Screen.row(pop, R.id.recyclerView, 0), R.id.tv_game_name));

        Screen.tap(pop, R.id.recyclerView, 0, 0);
        assertEquals("星河战纪", search.getText().toString());
        // Picking a name fills the field and swaps the popup list's adapter for one named Adapter2
        // with that game's coupons; the wait is on the adapter class rather than on a row count.
        TestServer.waitFor(() -> list.getAdapter().getClass().getSimpleName().equals("Adapter2"));
        assertEquals("共1张", Screen.text(Screen.row(pop, R.id.recyclerView, 0), R.id.tv_num));
        Screen.tap(pop, R.id.recyclerView, 0, 0);
        assertEquals("302", next().getStringExtra("cid"));

        // The back key goes to the activity while the popup is open, and the popup must be hidden
        // afterwards.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(pop.isShow());
    }

    /** The server's day is at 14:30 now: the 14:00 slot is on, the 20:00 one not yet. */
    private void atHalfPastTwo() {
        long now = Instant.now().getEpochSecond();
        // Picks the UTC offset that makes the current instant read 14:30 (52200 s into the day),
        // kept between -12 h and +12 h. At 01:00 UTC (3600 s), floorMod(52200 - 3600 + 43200,
        // 86400) is 5400. Subtracting 43200 gives an offset of -37800 s, and 3600 - 37800 wraps to
        // 52200, which is 14:30.
        int offset = Math.floorMod(14 * 3600 + 1800 - (int) (now % 86400) + 12 * 3600, 86400) - 12 * 3600;
        // A fixed clock does not move, so the server sees 14:30 for the whole test.
        server.setClock(Clock.fixed(Instant.ofEpochSecond(now), ZoneOffset.ofTotalSeconds(offset)));
    }

    @Test
    public void aSlotCouponIsTakenForTheChosenAccountOnce() {
        atHalfPastTwo();
        // Sets the stock of the first coupon in the first day slot to zero under the server's
        // lock, so that slot later answers 已抢光.
        synchronized (server) {
            ((JsonObject) server.data().getAsJsonArray("daycoupons").get(0).getAsJsonObject().getAsJsonArray("list").get(0)).addProperty("stock", 0);
        }
        TestServer.signIn("test");
        open();
        // The content list first shows a slot whose first coupon, 午场8元券, can be claimed at 14:30.
        assertEquals("午场8元券", Screen.text(Screen.row(root, R.id.day_coupon_content_recycler, 0), R.id.tv_coupon_name));
        Screen.tap(root, R.id.day_coupon_content_recycler, 0, R.id.tv_lq);
        // Claiming asks which game account to use. Confirming in SelecteAccountPop sends the
        // claim, and the success popup names the account.
        Screen.tapPop(activity, SelecteAccountPop.class, R.id.tv_exchange);
        TestServer.waitFor(() -> Screen.pop(activity) instanceof CouponExchangeSuccessPop);
        assertEquals("[S1]jy_fl_000", Screen.text(Screen.pop(activity), R.id.tv_account));
        // After a claim the button reads 已领取 with one character per line, and a further tap only
        // shows a toast.
        assertEquals("已\n领\n取", Screen.text(Screen.row(root, R.id.day_coupon_content_recycler, 0), R.id.tv_lq));
        Screen.tap(root, R.id.day_coupon_content_recycler, 0, R.id.tv_lq);
        assertEquals("已领取", ShadowToast.getTextOfLatestToast());

        // At 14:30 time slot 2 has not started, so claiming there toasts 即将开始. Slot 0, whose stock
        // was zeroed above, toasts 已抢光.
        Screen.tap(root, R.id.day_coupon_time_recycler, 2, 0);
        Screen.tap(root, R.id.day_coupon_content_recycler, 0, R.id.tv_lq);
        assertEquals("即将开始", ShadowToast.getTextOfLatestToast());
        Screen.tap(root, R.id.day_coupon_time_recycler, 0, 0);
        Screen.tap(root, R.id.day_coupon_content_recycler, 0, R.id.tv_lq);
        assertEquals("已抢光", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSlotsBeforeTheCurrentOneHaveStartedWhereverItStands() {
        atHalfPastTwo();
        synchronized (server) {
            JsonArray slots = server.data().getAsJsonArray("daycoupons");
            // Appends copies of the first slot keyed 11:00, 12:00 and 13:00, all before 14:30,
            // after the slots already in the data.
            for (int hour = 11; hour <= 13; hour++) {
                JsonObject slot = slots.get(0).getAsJsonObject().deepCopy();
                slot.addProperty("key", hour + ":00");
                slot.addProperty("hour", hour);
                slots.add(slot);
            }
        }
        open();
        assertEquals("已开抢", Screen.text(Screen.row(root, R.id.day_coupon_time_recycler, 4), R.id.tv_state));
        assertEquals("正在疯抢", Screen.text(Screen.row(root, R.id.day_coupon_time_recycler, 5), R.id.tv_state));
    }

    @Test
    public void aGuestIsSentToSignInFirst() {
        atHalfPastTwo();
        // No signIn here, so the screen runs as a guest; both the slot claim and the integral
        // exchange must open LoginActivity instead of a popup.
        open();
        Screen.tap(root, R.id.day_coupon_content_recycler, 0, R.id.tv_lq);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // The exchange list loads on its own, so the test waits for its rows before tapping.
        TestServer.waitFor(() -> Screen.count(root, R.id.exchange_ercyclerview) > 0);
        Screen.tap(root, R.id.exchange_ercyclerview, 0, R.id.tv_need_amount);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void exchangesIntegralForACouponOrSendsAShortUserToTheTaskTab() {
        TestServer.signIn("test");
        open();
        // Posts the login event so the screen fetches the user center and stores it before any
        // exchange.
        Screen.loggedIn();

        // Exchange row 2 brings up UserNumgetErrPop instead of the account choice. Its
        // get-integral button opens Mainactivity with position "2".
        Screen.tap(root, R.id.exchange_ercyclerview, 2, R.id.tv_need_amount);
        Screen.tapPop(activity, UserNumgetErrPop.class, R.id.tv_toget_jf);
        Intent main = next();
        assertEquals(Mainactivity.class.getName(), main.getComponent().getClassName());
        assertEquals("2", main.getStringExtra("position"));

        // Row 0 goes through account choice and the success popup, after which the stored user
        // center is refreshed to an integral of 400.
        Screen.tap(root, R.id.exchange_ercyclerview, 0, R.id.tv_need_amount);
        Screen.tapPop(activity, SelecteAccountPop.class, R.id.tv_exchange);
        TestServer.waitFor(() -> Screen.pop(activity) instanceof CouponExchangeSuccessPop);
        assertEquals("[S1]jy_fl_000", Screen.text(Screen.pop(activity), R.id.tv_account));
        TestServer.waitFor(() -> "400".equals(MMkvUtils.getUserCenter().getIntegral()));
    }
}
