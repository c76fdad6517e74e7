/*
 * Builds the home feed's helper blocks straight into a vertical LinearLayout added to a started
 * LoginActivity, feeds them HomeBean data parsed from JSON, and checks what their rows show and
 * report when tapped. layout() measures and lays out the activity content at 1080x1920 and idles
 * the main looper. It has to run after a block is built or changed, or its RecyclerView has no
 * rows. The genre block posts a MainTabEvent on LiveDataBus, the coupon block calls back with the
 * tapped coupon and reads claims stored through MMkvUtils, and TodayNewAdapter is checked on its
 * own.
 */
package com.garrario.onegametrade.home.help;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.coupon.bean.MmkvCouponBean;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.event.MainTabEvent;
import com.garrario.onegametrade.home.adapter.TodayNewAdapter;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeHelpsTest {

    private LoginActivity activity;
    /**
     * The parent each helper builds its block into.
     */
    private LinearLayout content;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(content);
    }

    private void layout() {
        View root = activity.findViewById(android.R.id.content);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void genreTapSwitchesToThatGenreOnTheGameTab() {
        List<MainTabEvent> events = new ArrayList<>();
        // The observer is tied to the started activity, so the event posted by the tap is
        // delivered to events.
        LiveDataBus.get().with("main_change_tab", MainTabEvent.class).observe(activity, events::add);
        List<HomeBean.GenrelistDTO> genres = new Gson().fromJson(
                "[{\"genre_id\":\"1\",\"genre_name\":\"角色扮演\"},{\"genre_id\":\"2\",\"genre_name\":\"卡牌策略\"}]",
                new TypeToken<List<HomeBean.GenrelistDTO>>() {}.getType());
        new GenreHelp(content, genres).build();
        layout();
        RecyclerView list = content.findViewById(R.id.recyclerView);
        // Tapping the second genre sends its index as position (1) and its genre_id as id ("2").
        list.getChildAt(1).performClick();
        assertEquals(1, events.size());
        assertEquals(1, events.get(0).getPosition());
        assertEquals("2", events.get(0).getId());
    }

    @Test
    public void couponBlockShowsTheCurrentSlotAndMarksAClaimAfterRefresh() {
        // The slot times are epoch seconds relative to now. The first slot began two hours ago,
        // the second one minute ago, and the third starts in an hour. Statuses 0, 1, 0 make the
        // second slot the current one, whose coupons fill the coupon list.
        long now = System.currentTimeMillis() / 1000;
        String json = "[{\"key\":\"10:00\",\"status\":0,\"list\":[{\"coupon_id\":\"31\",\"begintime\":\"" + (now - 7200) + "\",\"baifenbi\":100,\"pft\":\"5.00\",\"cdt\":\"20.00\",\"coupon_name\":\"早场5元券\"}]},"
                + "{\"key\":\"14:00\",\"status\":1,\"list\":[{\"coupon_id\":\"32\",\"begintime\":\"" + (now - 60) + "\",\"baifenbi\":40,\"pft\":\"8.00\",\"cdt\":\"30.00\",\"coupon_name\":\"午场8元券\"}]},"
                + "{\"key\":\"20:00\",\"status\":0,\"list\":[{\"coupon_id\":\"33\",\"begintime\":\"" + (now + 3600) + "\",\"baifenbi\":0,\"pft\":\"8.5\",\"cdt\":\"0\",\"coupon_name\":\"晚场8.5折券\",\"type\":1}]}]";
        List<HomeBean.DaycouponList> slots = new Gson().fromJson(json, new TypeToken<List<HomeBean.DaycouponList>>() {}.getType());
        List<HomeBean.DaycouponList.ListBean> tapped = new ArrayList<>();
        HomeCouponHelp help = new HomeCouponHelp(content, slots, tapped::add);
        layout();
        RecyclerView times = content.findViewById(R.id.time_recyclerView);
        RecyclerView coupons = content.findViewById(R.id.recyclerView);
        // The current slot and the later slot each get their own state label from their status and
        // begin time.
        assertEquals("正在疯抢", text(times.getChildAt(1), R.id.tv_state));
        assertEquals("即将开始", text(times.getChildAt(2), R.id.tv_state));
        View coupon = coupons.getChildAt(0);
        assertEquals("午场8元券", text(coupon, R.id.tv_coupon_name));
        // baifenbi is the share already taken, so 40 is shown as 60% remaining (100 - 40).
        assertEquals("剩余60%", text(coupon, R.id.tv_bfb));
        assertEquals("领取", text(coupon, R.id.tv_lq));

        // The tap only hands the coupon bean to the callback; the claim is stored by the test
        // itself below.
        coupon.findViewById(R.id.tv_lq).performClick();
        assertEquals("32", tapped.get(0).getCoupon_id());

        // A claim is recorded with the coupon's id and begintime. After that, notifaData() and a
        // new layout redraw the row with the claimed label.
        MMkvUtils.saveReceivedDayCoupon(new MmkvCouponBean("32", tapped.get(0).getBegintime()));
        help.notifaData();
        layout();
        assertEquals("已领取", text(coupons.getChildAt(0), R.id.tv_lq));
    }

    @Test
    public void newListingShowsFreeOrItsIntegralCost() {
        // With free 1 the row shows the free label whatever need_integral holds; with free 0 it
        // shows need_integral with the points suffix, so "300" becomes the text asserted below.
        List<HomeBean.SxlistDTO> rows = new Gson().fromJson(
                "[{\"unid\":\"401\",\"title\":\"V8大号\",\"free\":0,\"need_integral\":\"300\"},{\"unid\":\"404\",\"title\":\"满级号\",\"free\":1,\"need_integral\":\"200\"}]",
                new TypeToken<List<HomeBean.SxlistDTO>>() {}.getType());
        // The adapter is tested outside any helper, on its own list with a LinearLayoutManager and
        // wrap_content height so that both rows are laid out.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
        TodayNewAdapter adapter = new TodayNewAdapter(R.layout.item_home_today_new);
        list.setAdapter(adapter);
        adapter.setList(rows);
        content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout();
        assertEquals("300积分", text(list.getChildAt(0), R.id.tv_integral));
        assertEquals("免费", text(list.getChildAt(1), R.id.tv_integral));
    }
}
