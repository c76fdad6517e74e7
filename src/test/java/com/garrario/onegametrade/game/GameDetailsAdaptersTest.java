/*
 * Checks the details page's parts without opening the page itself. GameDetailsHelp and
 * GameDetailsHelp2 fill a LinearLayout from a GameDetailsBean parsed by Gson, and the adapters are
 * bound into one RecyclerView on a LoginActivity host. row sets an adapter, runs the main looper,
 * then measures and lays out the window at 1080×1920 pixels so that view holders exist to read and
 * click. Each test sets the layout manager it needs before calling row.
 */
package com.garrario.onegametrade.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.game.adapter.BannerAdapter;
import com.garrario.onegametrade.game.adapter.DiaplayChartAdapter;
import com.garrario.onegametrade.game.adapter.GiftAdapter;
import com.garrario.onegametrade.game.adapter.RecommendAdapter;
import com.garrario.onegametrade.game.bean.GameDetailsBean;
import com.garrario.onegametrade.game.help.GameDetailsHelp;
import com.garrario.onegametrade.game.help.GameDetailsHelp2;
import com.google.gson.Gson;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.view.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The details page's lists: pictures, gift cards, recommendations. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailsAdaptersTest {

    private LoginActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // One list shared by the tests, shown as the activity's whole content.
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
    }

    private View row(BaseQuickAdapter<?, ?> adapter, int position) {
        // Setting the adapter alone binds no rows. Idling the looper and forcing measure and
        // layout of the decor view make findViewHolderForAdapterPosition return a holder; a
        // position that does not fit on the 1080×1920 screen would give null.
        list.setAdapter(adapter);
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void detailsWithoutTheirGameOrItsPicturesShowTheRest() {
        LinearLayout content = new LinearLayout(activity);
        // Gson's fromJson reads leniently, so the single-quoted JSON parses. This bean has only
        // type 1, with no gameinfo and no pictures, yet the help must still add sections.
        new GameDetailsHelp().setView(content, activity, new Gson().fromJson("{'type':1}", GameDetailsBean.class), null);
        int sections = content.getChildCount();
        // Added to the same container: with a gameinfo, the second help must add at least two more
        // children.
        new GameDetailsHelp2().setView(content, activity, new Gson().fromJson("{'type':1,'gameinfo':{'gamename':'g'}}", GameDetailsBean.class), null);
        assertTrue(sections > 0 && content.getChildCount() > sections + 1);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aGiftCardOffersClaimAndDetailsAsChildClicks() {
        GameDetailsBean.Card card = new GameDetailsBean.Card();
        card.setCardid("1");
        card.setCardname("新手礼包");
        card.setCardcontent("元宝x100");
        card.setYouxiaoqi("2027-12-31");
        GiftAdapter adapter = new GiftAdapter(R.layout.item_game_details_gift);
        adapter.setList(Arrays.asList(card));
        List<Integer> clicked = new ArrayList<>();
        // Records the ids of child views clicked, so both which view was clicked and the order are
        // checked.
        adapter.setOnItemChildClickListener((a, view, position) -> clicked.add(view.getId()));

        View row = row(adapter, 0);
        assertEquals("新手礼包", text(row, R.id.tv_name));
        // The validity date sits inside longer text, hence contains.
        assertTrue(text(row, R.id.tv_time).contains("2027-12-31"));
        row.findViewById(R.id.tv_lq).performClick();
        row.findViewById(R.id.info).performClick();
        // tv_lq and info are both child-click views, reported in the order they were tapped.
        assertEquals(Arrays.asList(R.id.tv_lq, R.id.info), clicked);
    }

    @Test
    public void thePicturesAreShownAndTapped() {
        List<Integer> tapped = new ArrayList<>();
        // Horizontal for the banner; the second picture must still fit inside the 1080-pixel width
        // to get a holder.
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        BannerAdapter banner = new BannerAdapter(R.layout.item_game_details_banner);
        banner.setList(Arrays.asList("http://localhost/a.png", "http://localhost/b.png"));
        banner.setOnItemClickListener((a, view, position) -> tapped.add(position));
        row(banner, 1).performClick();
        // Back to vertical before binding the chart adapter.
        list.setLayoutManager(new LinearLayoutManager(activity));
        DiaplayChartAdapter chart = new DiaplayChartAdapter(R.layout.item_game_details_diaplay_chart);
        chart.setList(Arrays.asList("http://localhost/c.png"));
        chart.setOnItemClickListener((a, view, position) -> tapped.add(position));
        row(chart, 0).performClick();
        // The banner reports position 1 and the chart position 0, in tap order.
        assertEquals(Arrays.asList(1, 0), tapped);
    }

    @Test
    public void aFreeRecommendationShowsZeroIntegralAndTheUsualCost() {
        GameDetailsBean.ListDTO game = new GameDetailsBean.ListDTO();
        game.setTitle("星河战纪福利号");
        game.setGamename("星河战纪");
        game.setNeed_integral("100");
        // free 1 with need_integral 100: the row shows 0积分 as the cost and 100积分 as the usual
        // cost.
        game.setFree(1);
        game.setGenre("卡牌•策略");
        RecommendAdapter adapter = new RecommendAdapter(R.layout.item_home_delicious);
        adapter.setList(Arrays.asList(game));
        View row = row(adapter, 0);
        assertEquals("0积分", text(row, R.id.tv_integral));
        assertEquals("100积分", text(row, R.id.tv_free_integral));
        // The genre "卡牌•策略" yields two children in lin_genre.
        assertEquals(2, ((android.view.ViewGroup) row.findViewById(R.id.lin_genre)).getChildCount());
        // No coupon text was set, so tv_coupontxt stays hidden.
        assertEquals(View.GONE, row.findViewById(R.id.tv_coupontxt).getVisibility());
    }
}
