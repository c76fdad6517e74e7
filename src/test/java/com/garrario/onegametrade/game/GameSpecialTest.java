/*
 * Checks the special-topic presenter and its adapter against the test server. Each test asks
 * GameSpecialPresenter for a topic by id and reads the first result the collector gathered. A
 * known topic must carry a title, a description and three games, which GameSpecialAdapter then
 * lays out in a real list. An unknown id must come back refused with the server's message.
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

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.game.adapter.GameSpecialAdapter;
import com.garrario.onegametrade.game.bean.GameContainerBean;
import com.garrario.onegametrade.game.presenter.GameSpecialPresenter;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.login.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A special topic (GameSpecialActivity). */
@RunWith(RobolectricTestRunner.class)
public class GameSpecialTest {

    private LoginActivity activity;
    private GameSpecialPresenter presenter;
    private List<BaseResult<GameContainerBean>> results;

    @Before
    public void setUp() {
        // Each test starts from TestServer.fresh() and hosts the presenter in a running
        // LoginActivity; results() is attached before any call, so no answer is missed.
        TestServer.fresh();
        activity = GameTestSupport.host();
        presenter = new GameSpecialPresenter(activity);
        results = results(presenter);
    }

    @Test
    public void aTopicShowsItsTitleDescriptionAndGames() {
        presenter.gameContainer("1");
        // nth counts from one and waits until that result has arrived, so this is the answer to
        // the call just made.
        BaseResult<GameContainerBean> topic = nth(results, 1);
        assertTrue(topic.isOk());
        assertEquals("武侠专题", topic.getData().getTitle());
        assertEquals("刀光剑影，快意江湖", topic.getData().getDescription());
        List<GameContainerBean.GameList> games = topic.getData().getGamelist();
        assertEquals(3, games.size());
        assertEquals("301", games.get(0).getCid());

        GameSpecialAdapter adapter = new GameSpecialAdapter(R.layout.item_game_special);
        adapter.setList(games);
        // show measures and lays out the list at 1080 by 6000 pixels, so row 0 has a bound view
        // holder to read.
        View first = row(show(activity, adapter), 0);
        assertEquals("剑影江湖", ((TextView) first.findViewById(R.id.tv_gamename)).getText().toString());
        assertEquals("角色扮演", ((TextView) first.findViewById(R.id.tv_tag)).getText().toString());
        // The first game's tag container must end up with two child views.
        assertEquals(2, ((LinearLayout) first.findViewById(R.id.lin_tag)).getChildCount());
    }

    @Test
    public void anUnknownTopicIsRefused() {
        presenter.gameContainer("99");
        BaseResult<GameContainerBean> topic = nth(results, 1);
        assertFalse(topic.isOk());
        assertEquals("专题不存在", topic.getMsg());
    }
}
