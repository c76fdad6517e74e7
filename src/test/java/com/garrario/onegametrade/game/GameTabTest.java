/*
 * Exercises GamePresenter's two calls, the genre list and a page of games by genre, against the
 * test server. The answers are then rendered through GameTabAdapter and GameAdapter in a laid-out
 * list. Each test attaches its own result collector, typed to the answer it expects, before making
 * the call, and nth waits for that answer to arrive.
 */
package com.garrario.onegametrade.game;

import static com.garrario.onegametrade.game.GameTestSupport.nth;
import static com.garrario.onegametrade.game.GameTestSupport.results;
import static com.garrario.onegametrade.game.GameTestSupport.row;
import static com.garrario.onegametrade.game.GameTestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.game.adapter.GameAdapter;
import com.garrario.onegametrade.game.adapter.GameTabAdapter;
import com.garrario.onegametrade.game.bean.GameListForGenerBean;
import com.garrario.onegametrade.game.bean.GenerBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.view.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The game tab (GameFragment2): genre tabs and the paged games of the chosen genre. */
@RunWith(RobolectricTestRunner.class)
public class GameTabTest {

    private LoginActivity activity;
    private GamePresenter presenter;

    @Before
    public void setUp() {
        TestServer.fresh();
        activity = GameTestSupport.host();
        presenter = new GamePresenter(activity);
    }

    @Test
    public void tabsAreTheServersGenresAndTheChosenOneIsHighlighted() {
        List<BaseResult<List<GenerBean>>> results = results(presenter);
        presenter.getTabData();
        BaseResult<List<GenerBean>> tabs = nth(results, 1);
        assertEquals(1, tabs.getNum());
        assertTrue(tabs.isOk());
        // The test copies the genres into a list it owns, so adding the all entry does not touch
        // the list in the result.
        List<GenerBean> data = new ArrayList<>(tabs.getData());
        assertEquals("角色扮演", data.get(0).getGenre_name());
        assertEquals("1", data.get(0).getGenre_id());

        // The all entry goes first and shifts the server genres by one, so the second server genre
        // now sits at position 2.
        data.add(0, new GenerBean().setGenre_name("全部"));
        GameTabAdapter adapter = new GameTabAdapter(R.layout.item_game_tab);
        adapter.setList(data);
        // Selecting position 2 must colour that tab cFF5C6A and leave the others, such as all at
        // 0, in c_47.
        adapter.setSelectePosition(2);
        RecyclerView list = show(activity, adapter);
        TextView all = row(list, 0).findViewById(R.id.tv_title);
        TextView chosen = row(list, 2).findViewById(R.id.tv_title);
        assertEquals("全部", all.getText().toString());
        assertEquals("卡牌策略", chosen.getText().toString());
        assertEquals(ResCompat.getColor(R.color.cFF5C6A), chosen.getCurrentTextColor());
        assertEquals(ResCompat.getColor(R.color.c_47), all.getCurrentTextColor());
    }

    @Test
    public void gamesOfAGenreAreShownWithTheirGenre() {
        List<BaseResult<List<GameListForGenerBean>>> results = results(presenter);
        // Page 1 of genre 2 answers two games, 2 and 6, with num also 2.
        presenter.getContentData(1, "2");
        BaseResult<List<GameListForGenerBean>> page = nth(results, 1);
        assertEquals(2, page.getNum());
        assertEquals(2, page.getData().size());
        assertEquals("2", page.getData().get(0).getGameid());
        assertEquals("6", page.getData().get(1).getGameid());

        GameAdapter adapter = new GameAdapter(R.layout.item_game2);
        adapter.setList(page.getData());
        RecyclerView list = show(activity, adapter);
        assertEquals("星河战纪", ((TextView) row(list, 0).findViewById(R.id.tv_gamename)).getText().toString());
        // The row shows the game's genre name, not its id.
        assertEquals("卡牌策略", ((TextView) row(list, 0).findViewById(R.id.tv_genre)).getText().toString());
    }

    @Test
    public void allGamesComeOnTheFirstPageAndTheNextPageIsEmpty() {
        List<BaseResult<List<GameListForGenerBean>>> results = results(presenter);
        // An empty genre id asks for every genre, and all six games fit on page 1.
        presenter.getContentData(1, "");
        assertEquals(6, nth(results, 1).getData().size());
        presenter.getContentData(2, "");
        BaseResult<List<GameListForGenerBean>> next = nth(results, 2);
        assertTrue(next.isOk());
        // Past the last page, the answer is ok without data, not an error.
        assertFalse(next.hasData());
    }
}
