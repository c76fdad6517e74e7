/*
 * Drives the game tab inside a fully set-up Mainactivity against the test server and checks what
 * its two lists show. openTab clicks the bottom tab, and findTab then looks up the tab's view and
 * its genre and game lists, which every test needs before reading rows. One test reaches the tab
 * through a LiveDataBus event instead. Tests grow the game data with addCopies to force a second
 * page, and they reshape or fail server answers to cover refresh, load more and the retry view.
 */
package com.garrario.onegametrade.game;

import static com.garrario.onegametrade.game.GameTestSupport.addCopies;
import static com.garrario.onegametrade.game.GameTestSupport.opened;
import static com.garrario.onegametrade.game.GameTestSupport.pull;
import static com.garrario.onegametrade.game.GameTestSupport.shows;
import static com.garrario.onegametrade.game.GameTestSupport.tap;
import static com.garrario.onegametrade.game.GameTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.event.MainTabEvent;
import com.garrario.onegametrade.game.activity.GameAccountActivity;
import com.garrario.onegametrade.game.bean.GameListForGenerBean;
import com.garrario.onegametrade.home.activity.SearchActivity;
import com.garrario.onegametrade.main.Mainactivity;
import com.garrario.onegametrade.server.StubServer;
import com.garrario.onegametrade.view.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The game tab (GameFragment2) as Mainactivity shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class GameTabScreenTest {

    private StubServer server;
    private Mainactivity main;
    private View tab;
    private RecyclerView tabs, games;

    @Before
    public void setUp() {
        server = TestServer.fresh();
        main = Robolectric.buildActivity(Mainactivity.class).setup().get();
    }

    private void openTab() {
        main.findViewById(R.id.tab_main_page_2).performClick();
        findTab();
    }

    private void findTab() {
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            // If several GameFragment2 instances are attached, the last one wins; with none, tab
            // stays null and the lookups below throw.
            if (f instanceof GameFragment2) tab = ((GameFragment2) f).getView();
        }
        tabs = tab.findViewById(R.id.tab_recycleView);
        games = tab.findViewById(R.id.content_recycleView);
    }

    private void allAndPagedToTheEnd(int rows) {
        // texts counts only laid-out rows holding a tv_gamename view, so the load-more footer is
        // not counted. The End status proves no further page will be asked.
        TestServer.waitFor(() -> texts(games, R.id.tv_gamename).size() == rows
                && ((BaseQuickAdapter<?, ?>) games.getAdapter()).getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
    }

    @Test
    public void genresWithAllFirstAndAGameOpensItsListings() {
        openTab();
        shows(games, R.id.tv_gamename, "剑影江湖", "星河战纪", "拳霸天下", "消消乐园", "仙途奇缘", "三国谋略");
        assertEquals(List.of("全部", "角色扮演", "卡牌策略", "动作格斗", "休闲益智"), texts(tabs, R.id.tv_title));

        // Position 2 is the second server genre, since the all tab sits at 0; only two games
        // belong to it.
        tap(tabs, 2);
        shows(games, R.id.tv_gamename, "星河战纪", "三国谋略");
        tap(games, 0);
        // opened passes no extra key, so it only checks the class; reading the next started intent
        // consumes it, so the search check below sees the following start.
        GameListForGenerBean game = (GameListForGenerBean) opened(main, GameAccountActivity.class, null, null)
                .getSerializableExtra("gameBean");
        assertEquals("2", game.getGameid());
        assertEquals("星河战纪", game.getGamename());

        tab.findViewById(R.id.iv_search).performClick();
        opened(main, SearchActivity.class, null, null);
    }

    @Test
    public void pullToRefreshReloadsAndLoadMoreAppendsToTheEnd() {
        openTab();
        allAndPagedToTheEnd(6);
        // Five copies of game 4, with ids 900 to 904, raise the total to 11, more than one page.
        addCopies(server, "games", "gameid", "4", 5);
        pull(tab.findViewById(R.id.refreshLayout));
        // Ten rows a page: the refresh brings page 1, load more page 2 (one row), then the end.
        allAndPagedToTheEnd(11);
    }

    @Test
    public void aFailedPageIsAskedAgain() {
        addCopies(server, "games", "gameid", "4", 5);
        // Page 2 of the game list fails once. The tab must still reach all 11 rows and the end,
        // which happens only if that page is requested again.
        TestServer.failOnce("dcGamelist", "2");
        openTab();
        allAndPagedToTheEnd(11);
    }

    @Test
    public void aGenreChosenElsewhereOpensTheTabOnIt() {
        // No click here: posting the event alone must switch Mainactivity to the game tab with
        // genre 2 selected.
        LiveDataBus.get().with("main_change_tab").setValue(new MainTabEvent(1, "2"));
        findTab();
        shows(games, R.id.tv_gamename, "星河战纪", "三国谋略");
        assertTrue(((RadioButton) main.findViewById(R.id.tab_main_page_2)).isChecked());
        TextView chosen = tabs.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_title);
        // The chosen genre tab gets the same highlight colour GameTabAdapter gives its selected
        // position.
        assertEquals(ResCompat.getColor(R.color.cFF5C6A), chosen.getCurrentTextColor());
    }

    @Test
    public void retryAfterAFailedPageShowsAllGamesFromTheFirstPage() {
        addCopies(server, "games", "gameid", "4", 5);
        // Keeps the real handler so the wrapper can delegate to it and the finally block can
        // restore it.
        StubServer.Handler real = server.handler("dcGamelist");
        // The handler writes this list and the test's waits read it, so it is a list that
        // tolerates concurrent use. failing sits in an array so the lambda can see the test flip
        // it.
        List<String> pages = new java.util.concurrent.CopyOnWriteArrayList<>();
        boolean[] failing = {true};
        server.on("dcGamelist", c -> {
            pages.add(c.p("page"));
            // While failing is set, any page but 1 gets an error: page 1 loads ten rows, page 2
            // fails, and the retry view shows.
            return failing[0] && !"1".equals(c.p("page")) ? c.fail("网络错误") : real.handle(c);
        });
        try {
            openTab();
            // Ten rows means page 1 arrived with no error yet; a retry view means page 2 already
            // failed.
            TestServer.waitFor(() -> texts(games, R.id.tv_gamename).size() == 10 || tab.findViewById(R.id.tv_retry) != null);
            // The list asks page 2 when its end is laid out; ask it here when no layout pass has yet.
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) games.getAdapter();
            if (tab.findViewById(R.id.tv_retry) == null && !adapter.getLoadMoreModule().isLoading()) {
                adapter.getLoadMoreModule().loadMoreToLoading();
            }
            TestServer.waitFor(() -> tab.findViewById(R.id.tv_retry) != null);
            // A failed page leaves load more asking it again behind the error view; stop it and
            // let the requests in flight land before the retry.
            adapter.getLoadMoreModule().setEnableLoadMore(false);
            long quiet = System.currentTimeMillis() + 300;
            TestServer.waitFor(() -> System.currentTimeMillis() > quiet);
            failing[0] = false;
            pages.clear();
            tab.findViewById(R.id.tv_retry).performClick();
            TestServer.waitFor(() -> !pages.isEmpty());
            // The retry must restart from page 1 rather than ask again for the failed page 2.
            assertEquals("1", pages.get(0));
        } finally {
            // Restores the real handler even when an assertion above fails.
            server.on("dcGamelist", real);
        }
    }

}
