/*
 * Opens GameAccountActivity the way the game tab does, with a GameListForGenerBean in the
 * "gameBean" extra. It then checks the rows, which activity each row opens by its listing type,
 * the order and type-filter controls, and paging. The h1600dp qualifier gives a screen 1600dp
 * tall. Each call to open replaces screen and list, so one test can visit two games in turn, and
 * text reads from whichever game was opened last.
 */
package com.garrario.onegametrade.game;

import static com.garrario.onegametrade.game.GameTestSupport.addCopies;
import static com.garrario.onegametrade.game.GameTestSupport.opened;
import static com.garrario.onegametrade.game.GameTestSupport.shows;
import static com.garrario.onegametrade.game.GameTestSupport.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.game.activity.GameAccountActivity;
import com.garrario.onegametrade.game.activity.GameDetailsActivity2;
import com.garrario.onegametrade.game.activity.ScListActivity;
import com.garrario.onegametrade.game.activity.VerifyAccountActivity;
import com.garrario.onegametrade.game.bean.GameListForGenerBean;
import com.garrario.onegametrade.server.StubServer;
import com.garrario.onegametrade.view.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** One game's listings (GameAccountActivity) as the game tab opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class GameAccountScreenTest {

    private StubServer server;
    /**
     * Both fields are set by open; calling text or tapping before open would fail.
     */
    private GameAccountActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() {
        server = TestServer.fresh();
    }

    private void open(String gameid, String gamename) {
        GameListForGenerBean game = new GameListForGenerBean();
        game.setGameid(gameid);
        game.setGamename(gamename);
        game.setGameicon("icon.png");
        // The game travels as the "gameBean" extra; only gameid and gamename are checked by the
        // tests.
        Intent intent = new Intent().putExtra("gameBean", game);
        screen = Robolectric.buildActivity(GameAccountActivity.class, intent).setup().get();
        list = screen.findViewById(R.id.recyclerView);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aListingOpensByItsType() {
        open("2", "星河战纪");
        assertEquals("星河战纪", text(R.id.tv_base_title));
        shows(list, R.id.tv_type, "福利号", "首充号");
        // Worked routing for game 2: row 0 (福利号) opens GameDetailsActivity2 with cid 302, and row
        // 1 (首充号) opens ScListActivity with cid 102 plus the game's name.
        tap(list, 0);
        opened(screen, GameDetailsActivity2.class, "cid", "302");
        tap(list, 1);
        Intent sc = opened(screen, ScListActivity.class, "cid", "102");
        assertEquals("星河战纪", sc.getStringExtra("name"));

        open("6", "三国谋略");
        shows(list, R.id.tv_type, "折扣号", "氪金号");
        tap(list, 0);
        // Game 6 shows that a 折扣号 also opens the details page by cid.
        opened(screen, GameDetailsActivity2.class, "cid", "502");
        tap(list, 1);
        // A 氪金号 opens the details page by "unid" rather than by cid.
        opened(screen, GameDetailsActivity2.class, "unid", "403");
    }

    @Test
    public void ordersAndTheTypeFilter() {
        open("1", "剑影江湖");
        shows(list, R.id.tv_title, "剑影江湖福利号+送VIP3", "剑影江湖V8大号");
        // tv_most_ke reverses the default order, putting the V8 listing first.
        screen.findViewById(R.id.tv_most_ke).performClick();
        shows(list, R.id.tv_title, "剑影江湖V8大号", "剑影江湖福利号+送VIP3");

        screen.findViewById(R.id.tv_selecte).performClick();
        screen.findViewById(R.id.tv_fl).performClick();
        // Choosing 福利号 leaves one row and writes the choice into tv_selecte.
        shows(list, R.id.tv_title, "剑影江湖福利号+送VIP3");
        assertEquals("福利号", text(R.id.tv_selecte));

        screen.findViewById(R.id.tv_selecte).performClick();
        screen.findViewById(R.id.tv_his_kj).performClick();
        // Game 1 has no 历史氪金号, so the list falls back to its empty view with 暂无内容.
        shows(list, R.id.ep_msg, "暂无内容");
        assertEquals("历史氪金号", text(R.id.tv_selecte));

        // 续充 verifies an account of this game and leaves the filter as it was.
        screen.findViewById(R.id.tv_selecte).performClick();
        screen.findViewById(R.id.tv_xc).performClick();
        Intent verify = opened(screen, VerifyAccountActivity.class, "gameId", "1");
        assertEquals("剑影江湖", verify.getStringExtra("gameName"));
        assertEquals("历史氪金号", text(R.id.tv_selecte));
    }

    @Test
    public void aFullPageLoadsTheNextAndAShortPageEnds() {
        // Eleven copies of listing 401 give game 1 thirteen listings. The first page answers
        // twelve, which fills a page, so load-more asks again. The second page answers one, which
        // is short, so the load-more status becomes End with thirteen rows.
        addCopies(server, "listings", "unid", "401", 11);
        open("1", "剑影江湖");
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        TestServer.waitFor(() -> rows.getData().size() == 12);
        // Scrolling to the last loaded row is what triggers the load of the next page.
        list.scrollToPosition(12);
        TestServer.waitFor(() -> rows.getData().size() == 13 && rows.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
    }
}
