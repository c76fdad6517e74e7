/*
 * Calls GameListPresenter directly against the stub server and collects everything it delivers
 * into a list from results(presenter). Each test then binds the returned beans to the matching
 * list adapter, shown inside the host activity, to check the text and visibility of each row. The
 * collector is taken before any request, and nth(results, n) is read after the n-th request.
 * Filters are passed as strings: a genre id, or for the 氪金号 list a sort field and a third filter
 * value.
 */
package com.garrario.onegametrade.game;

import static com.garrario.onegametrade.game.GameTestSupport.nth;
import static com.garrario.onegametrade.game.GameTestSupport.results;
import static com.garrario.onegametrade.game.GameTestSupport.row;
import static com.garrario.onegametrade.game.GameTestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.game.adapter.GameListAdapter1;
import com.garrario.onegametrade.game.adapter.GameListFlAdapter2;
import com.garrario.onegametrade.game.adapter.GameListFlTabAdapter;
import com.garrario.onegametrade.game.adapter.GameListKjAdapter;
import com.garrario.onegametrade.game.adapter.GameListScAdapter;
import com.garrario.onegametrade.game.adapter.GameListZkAdapter;
import com.garrario.onegametrade.game.adapter.ScListAdapter;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.game.bean.GameKjBean;
import com.garrario.onegametrade.game.bean.GameScBean;
import com.garrario.onegametrade.game.bean.GameZkBean;
import com.garrario.onegametrade.game.bean.GenerBean;
import com.garrario.onegametrade.game.bean.ScBean;
import com.garrario.onegametrade.game.presenter.GameListPresenter;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.server.StubServer;
import com.garrario.onegametrade.view.RecyclerView;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The 福利号, 氪金号, 折扣号 and 首充号 lists and the home's "more" list, with their rows. */
@RunWith(RobolectricTestRunner.class)
public class GameListsTest {

    private StubServer server;
    private LoginActivity activity;
    private GameListPresenter presenter;

    @Before
    public void setUp() {
        server = TestServer.fresh();
        // The host activity is shared by the presenter and by every adapter the tests show.
        activity = GameTestSupport.host();
        presenter = new GameListPresenter(activity);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void fuLiListIsFilteredByGenreAndPaged() {
        // The collector is taken before the first request so each reply can be read back in order
        // with nth.
        List<BaseResult<List<GameFlBean>>> results = results(presenter);
        presenter.indexMore2(1, null);
        BaseResult<List<GameFlBean>> all = nth(results, 1);
        assertEquals(1, all.getNum());
        assertEquals(3, all.getData().size());
        // Genre "1" keeps 301 and 303 in that order and drops 302.
        presenter.indexMore2(1, "1");
        List<GameFlBean> rpg = nth(results, 2).getData();
        assertEquals(2, rpg.size());
        assertEquals("301", rpg.get(0).getCid());
        assertEquals("303", rpg.get(1).getCid());
        // Page 2 is past the three rows: the reply is still ok but carries no data.
        presenter.indexMore2(2, "");
        BaseResult<List<GameFlBean>> next = nth(results, 3);
        assertTrue(next.isOk());
        assertFalse(next.hasData());
    }

    @Test
    public void fuLiRowsShowGameGenreAndTitleChips() {
        List<BaseResult<List<GameFlBean>>> results = results(presenter);
        presenter.indexMore2(1, "");
        GameListFlAdapter2 adapter = new GameListFlAdapter2(R.layout.item_game_list_fl2);
        adapter.setList(nth(results, 1).getData());
        View first = row(show(activity, adapter), 0);
        assertEquals("剑影江湖", text(first, R.id.tv_gamename));
        assertEquals("角色扮演", text(first, R.id.tv_tag));
        LinearLayout chips = first.findViewById(R.id.lin_tag);
        // The first row's chip strip holds two views, and the second one reads "送VIP3".
        assertEquals(2, chips.getChildCount());
        assertEquals("送VIP3", ((TextView) chips.getChildAt(1)).getText().toString());
    }

    @Test
    public void genreTabsComeWithTheirOwnTagAndTheChosenTabIsHighlighted() {
        List<BaseResult<List<GenerBean>>> results = results(presenter);
        presenter.getTabData();
        BaseResult<List<GenerBean>> tabs = nth(results, 1);
        assertEquals(2, tabs.getNum());
        List<GenerBean> data = new ArrayList<>(tabs.getData());
        // The tabs screen shows "全部" first, so the test prepends it; the server's genres then
        // start at position 1, which puts "角色扮演" there.
        data.add(0, new GenerBean().setGenre_name("全部"));
        GameListFlTabAdapter adapter = new GameListFlTabAdapter(R.layout.item_game_fl_tab);
        adapter.setList(data);
        // Selecting position 1 turns its title white, while unselected tabs such as position 0 use
        // c_80838C.
        adapter.setSelectedPosition(1);
        RecyclerView list = show(activity, adapter);
        TextView chosen = row(list, 1).findViewById(R.id.tv_title);
        assertEquals("角色扮演", chosen.getText().toString());
        assertEquals(ResCompat.getColor(R.color.white), chosen.getCurrentTextColor());
        assertEquals(ResCompat.getColor(R.color.c_80838C), ((TextView) row(list, 0).findViewById(R.id.tv_title)).getCurrentTextColor());
    }

    @Test
    public void keJinListHasThreeOrders() {
        // Gives listing 403 a need_integral of 900 so that sorting by need_integral puts it first.
        synchronized (server) {
            for (JsonElement e : server.data().getAsJsonArray("listings")) {
                if ("403".equals(e.getAsJsonObject().get("unid").getAsString())) {
                    e.getAsJsonObject().addProperty("need_integral", "900");
                }
            }
        }
        List<BaseResult<List<GameKjBean>>> results = results(presenter);
        // An empty sort and an empty filter keep the stub's order: 401, 402, 403.
        presenter.indexMore(1, "", "");
        assertEquals(List.of("401", "402", "403"), unids(nth(results, 1)));
        presenter.indexMore(1, "need_integral", "");
        assertEquals(List.of("403", "401", "402"), unids(nth(results, 2)));
        // Adding "3" as the third argument narrows the list to 402 alone.
        presenter.indexMore(1, "need_integral", "3");
        assertEquals(List.of("402"), unids(nth(results, 3)));
    }

    /**
     * Collects the unids in reply order so the assertions check the order as well as the contents.
     */
    private static List<String> unids(BaseResult<List<GameKjBean>> result) {
        List<String> out = new ArrayList<>();
        for (GameKjBean b : result.getData()) out.add(b.getUnid());
        return out;
    }

    @Test
    public void keJinRowsShowPointsOrTheTakenMark() {
        List<BaseResult<List<GameKjBean>>> results = results(presenter);
        presenter.indexMore(1, "", "");
        GameListKjAdapter adapter = new GameListKjAdapter(R.layout.item_game_list_kj2);
        adapter.setList(nth(results, 1).getData());
        RecyclerView list = show(activity, adapter);
        // Row 0 is listing 401, which is still open; row 1 is listing 402, which is already taken.
        View open = row(list, 0), taken = row(list, 1);
        assertEquals("300积分", text(open, R.id.tv_integral));
        assertEquals("角色扮演", text(open, R.id.tv_tag));
        // The open row hides the taken mark; the taken row shows it and hides lin_state instead.
        assertEquals(View.GONE, open.findViewById(R.id.iv_state).getVisibility());
        assertEquals(View.VISIBLE, taken.findViewById(R.id.iv_state).getVisibility());
        assertEquals(View.GONE, taken.findViewById(R.id.lin_state).getVisibility());
    }

    @Test
    public void zheKouListIsFilteredByGenre() {
        List<BaseResult<List<GameZkBean>>> results = results(presenter);
        // No genre returns both 折扣号 listings; genre "3" keeps only 501.
        presenter.indexMore4(1, null);
        assertEquals(2, nth(results, 1).getData().size());
        presenter.indexMore4(1, "3");
        List<GameZkBean> fighting = nth(results, 2).getData();
        assertEquals(1, fighting.size());
        assertEquals("501", fighting.get(0).getCid());

        GameListZkAdapter adapter = new GameListZkAdapter(R.layout.item_game_list_zk);
        adapter.setList(fighting);
        View first = row(show(activity, adapter), 0);
        assertEquals("拳霸天下折扣号+充值5折", text(first, R.id.tv_title));
        assertEquals("拳霸天下", text(first, R.id.tv_gamename));
    }

    @Test
    public void shouChongGamesLeadToTheirListings() {
        List<BaseResult<List<GameScBean>>> games = results(presenter);
        // indexMore3 takes only a page number and returns the 首充号 games, not their listings.
        presenter.indexMore3(1);
        List<GameScBean> data = nth(games, 1).getData();
        assertEquals(2, data.size());
        assertEquals("星河战纪", data.get(0).getGamename());
        GameListScAdapter gameAdapter = new GameListScAdapter(R.layout.item_game_list_sc);
        gameAdapter.setList(data);
        assertEquals("仙途奇缘", text(row(show(activity, gameAdapter), 1), R.id.tv_gamename));

        // A separate presenter gets its own results list, so index 1 there is the dcGamelist3
        // reply.
        GameListPresenter second = new GameListPresenter(activity);
        List<BaseResult<List<ScBean>>> listings = results(second);
        // Asks for the listings of the second game, "仙途奇缘", by its cid.
        second.dcGamelist3(1, data.get(1).getCid());
        List<ScBean> sc = nth(listings, 1).getData();
        assertEquals(1, sc.size());
        assertEquals("202", sc.get(0).getScid());
        ScListAdapter adapter = new ScListAdapter(R.layout.item_sc_list);
        adapter.setList(sc);
        View first = row(show(activity, adapter), 0);
        // Both the price and the total are shown with ￥ and two decimal places.
        assertEquals("￥150.00", text(first, R.id.tv_price));
        assertEquals("￥300.00", text(first, R.id.tv_total));
    }

    @Test
    public void theHomesMoreListShowsTheFuLiRows() {
        // GameListActivity (type 3) reads indexMore2's rows as GameFlBean into GameListAdapter1.
        List<BaseResult<List<GameFlBean>>> results = results(presenter);
        // Uses the same indexMore2 reply that the 福利号 list gets, bound to GameListAdapter1.
        presenter.indexMore2(1, "");
        GameListAdapter1 adapter = new GameListAdapter1(R.layout.item_game_account);
        adapter.setList(nth(results, 1).getData());
        RecyclerView list = show(activity, adapter);
        View first = row(list, 0);
        assertEquals("剑影江湖福利号+送VIP3", text(first, R.id.tv_title));
        assertEquals("剑影江湖", text(first, R.id.tv_gamename));
        // These rows hide tv_type.
        assertEquals(View.GONE, first.findViewById(R.id.tv_type).getVisibility());
        // getItem hands back the bean, so the cid this row opens with is 301.
        assertEquals("301", adapter.getItem(0).getCid());
    }
}
