/*
 * Opens each game list activity the way its starter would, then checks the title, the rows and the
 * genre tabs, and checks that tapping a row starts the next screen with the expected extra. open()
 * builds the activity and caches its list and tab RecyclerViews in fields, so text(), shows and
 * tap act on the screen opened last. A test that opens a second screen replaces all three fields.
 * Tests that need different data edit the stub server's JSON before opening.
 */
package com.garrario.onegametrade.game;

import static com.garrario.onegametrade.game.GameTestSupport.addCopies;
import static com.garrario.onegametrade.game.GameTestSupport.opened;
import static com.garrario.onegametrade.game.GameTestSupport.pull;
import static com.garrario.onegametrade.game.GameTestSupport.shows;
import static com.garrario.onegametrade.game.GameTestSupport.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.game.activity.GameDetailsActivity2;
import com.garrario.onegametrade.game.activity.GameFlListActivity;
import com.garrario.onegametrade.game.activity.GameKjListActivity;
import com.garrario.onegametrade.game.activity.GameListActivity;
import com.garrario.onegametrade.game.activity.GameScListActivity;
import com.garrario.onegametrade.game.activity.GameSpecialActivity;
import com.garrario.onegametrade.game.activity.GameZkListActivity;
import com.garrario.onegametrade.game.activity.ScListActivity;
import com.garrario.onegametrade.home.activity.SearchActivity;
import com.garrario.onegametrade.server.StubServer;
import com.garrario.onegametrade.view.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The game lists as their starters open them: each shows its rows and opens details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class GameListScreensTest {

    private StubServer server;
    private Activity screen;
    /**
     * Looked up by id on the current screen; tabs is null on a screen whose layout has no
     * tab_recyclerview.
     */
    private RecyclerView list, tabs;

    @Before
    public void setUp() {
        // Tests edit this server's data() before open() so the first load already sees the change.
        server = TestServer.fresh();
    }

    private void open(Class<? extends Activity> cls, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // first load starts before the views are looked up.
        screen = Robolectric.buildActivity(cls, intent).setup().get();
        list = screen.findViewById(R.id.recyclerView);
        tabs = screen.findViewById(R.id.tab_recyclerview);
    }

    private String text(int id) {
        // Reads from the screen opened last, so it must be called after open().
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void fuLiListHasGenreTabsAndOpensDetails() {
        open(GameFlListActivity.class, null);
        assertEquals("福利号", text(R.id.tv_base_title));
        shows(list, R.id.tv_gamename, "剑影江湖", "星河战纪", "仙途奇缘");
        shows(tabs, R.id.tv_title, "全部", "角色扮演", "卡牌策略", "动作格斗", "休闲益智");
        // Tab 0 is "全部", so index 2 is the second genre, which holds only "星河战纪"; tapping index 0
        // later brings back all three games.
        tap(tabs, 2);
        shows(list, R.id.tv_gamename, "星河战纪");
        tap(list, 0);
        // opened is given the expected activity class and the extra key and value it should carry.
        opened(screen, GameDetailsActivity2.class, "cid", "302");
        tap(tabs, 0);
        shows(list, R.id.tv_gamename, "剑影江湖", "星河战纪", "仙途奇缘");
        screen.findViewById(R.id.iv_right).performClick();
        // Search gets null for the key and value, so no extra is checked.
        opened(screen, SearchActivity.class, null, null);
    }

    @Test
    public void withoutItsGenresTheFuLiListShowsAllItsGames() {
        // With the first game's genre removed and the genre request failing once, the tabs hold
        // only "全部" while the list still shows all three games.
        server.data().getAsJsonArray("games").get(0).getAsJsonObject().remove("genre");
        TestServer.failOnce("genre", null);
        open(GameFlListActivity.class, null);
        shows(list, R.id.tv_gamename, "剑影江湖", "星河战纪", "仙途奇缘");
        shows(tabs, R.id.tv_title, "全部");
    }

    @Test
    public void aPullReloadsAndTheListPagesToItsEnd() {
        open(GameFlListActivity.class, null);
        shows(list, R.id.tv_gamename, "剑影江湖", "星河战纪", "仙途奇缘");
        // Eight copies of listing 302 plus the three original rows make 11 rows.
        addCopies(server, "listings", "cid", "302", 8);
        pull(screen.findViewById(R.id.refreshLayout));
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // After the pull, the first page holds 10 of the 11 rows.
        TestServer.waitFor(() -> rows.getData().size() == 10);
        // Scrolling to position 10 triggers load more, which brings in the 11th row; the wait also
        // requires that loading has stopped.
        list.scrollToPosition(10);
        TestServer.waitFor(() -> rows.getData().size() == 11 && !rows.getLoadMoreModule().isLoading());
        // The user reaches the end again: the next page is empty and paging ends.
        rows.getLoadMoreModule().loadMoreToLoading();
        // The page after row 11 is empty, so the load-more status becomes End.
        TestServer.waitFor(() -> rows.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(11, rows.getData().size());
    }

    @Test
    public void zheKouListHasGenreTabsAndOpensDetails() {
        open(GameZkListActivity.class, null);
        assertEquals("折扣号", text(R.id.tv_base_title));
        shows(list, R.id.tv_gamename, "拳霸天下", "三国谋略");
        // Tab 3 keeps the single "拳霸天下" listing.
        tap(tabs, 3);
        shows(list, R.id.tv_title, "拳霸天下折扣号+充值5折");
        tap(list, 0);
        opened(screen, GameDetailsActivity2.class, "cid", "501");
    }

    @Test
    public void keJinListHasThreeOrdersAndOpensDetails() {
        open(GameKjListActivity.class, null);
        assertEquals("氪金号", text(R.id.tv_base_title));
        shows(list, R.id.tv_title, "剑影江湖V8大号", "消消乐园满级号", "三国谋略预售号");
        // tv_his and tv_most switch the list; after tv_his only listing 402's row remains, and
        // tv_most brings back all three.
        screen.findViewById(R.id.tv_his).performClick();
        shows(list, R.id.tv_title, "消消乐园满级号");
        tap(list, 0);
        opened(screen, GameDetailsActivity2.class, "unid", "402");
        screen.findViewById(R.id.tv_most).performClick();
        shows(list, R.id.tv_title, "剑影江湖V8大号", "消消乐园满级号", "三国谋略预售号");
    }

    @Test
    public void shouChongGamesOpenTheirListingsAndAListingItsDetails() {
        open(GameScListActivity.class, null);
        assertEquals("首充号", text(R.id.tv_base_title));
        shows(list, R.id.tv_gamename, "星河战纪", "仙途奇缘");
        tap(list, 1);
        // opened returns the started intent, which is then passed to open() so ScListActivity
        // starts with cid 105 as its extra.
        Intent game = opened(screen, ScListActivity.class, "cid", "105");

        open(ScListActivity.class, game);
        assertEquals("仙途奇缘", text(R.id.tv_base_title));
        shows(list, R.id.tv_title, "仙途奇缘首充号");
        tap(list, 0);
        opened(screen, GameDetailsActivity2.class, "scid", "202");
    }

    @Test
    public void aShouChongGamesListingsPageToTheirEnd() {
        // Ten copies plus the original 202 make 11 listings; pagedToTheEnd reports how many rows
        // the list holds once paging ends.
        addCopies(server, "listings", "scid", "202", 10);
        open(ScListActivity.class, new Intent().putExtra("cid", "105"));
        assertEquals(11, TestServer.pagedToTheEnd(list));
    }

    @Test
    public void theHomesMoreListOpensDetails() {
        // Type 3 selects the home's "more" list titled "爆品推荐".
        open(GameListActivity.class, new Intent().putExtra("type", 3));
        assertEquals("爆品推荐", text(R.id.tv_base_title));
        shows(list, R.id.tv_title, "剑影江湖福利号+送VIP3", "星河战纪福利号+送SSR", "仙途奇缘福利号");
        tap(list, 1);
        opened(screen, GameDetailsActivity2.class, "cid", "302");
    }

    @Test
    public void aSpecialTopicOpensDetails() {
        open(GameSpecialActivity.class, new Intent().putExtra("container_id", "1"));
        // The title is polled until it arrives, and only then are the other views checked.
        TestServer.waitFor(() -> text(R.id.tv_title).equals("武侠专题"));
        assertEquals("刀光剑影，快意江湖", text(R.id.tv_description));
        shows(list, R.id.tv_gamename, "剑影江湖", "仙途奇缘", "拳霸天下");
        tap(list, 2);
        opened(screen, GameDetailsActivity2.class, "cid", "501");
    }
}
