/*
 * Types into SearchActivity's field and checks the two lists it switches between: the hot list
 * shown before typing, and the results list that replaces it once a name matches. A match opens
 * GameDetailsActivity2 with the game's cid. A name with no match leaves one empty-message row.
 */
package com.garrario.onegametrade.home;

import static com.garrario.onegametrade.home.HomeScreens.opens;
import static com.garrario.onegametrade.home.HomeScreens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.game.activity.GameDetailsActivity2;
import com.garrario.onegametrade.home.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void aTypedNameShowsTheMatchingGamesAndAResultOpensTheGame() {
        TestServer.fresh();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView hot = activity.findViewById(R.id.hot_recyclerView);
        RecyclerView results = activity.findViewById(R.id.recyclerView);
        // The hot list is loaded from the server on start, so the test waits until both of its
        // rows are laid out.
        TestServer.waitFor(() -> hot.getChildCount() == 2);
        assertEquals("星河战纪", text(hot.getChildAt(1), R.id.tv_gamename));

        ((EditText) activity.findViewById(R.id.et_search)).setText("拳霸");
        TestServer.waitFor(() -> results.getVisibility() == View.VISIBLE && results.getChildCount() == 1);
        // Once results show, the hot block is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.lin_hot).getVisibility());
        assertEquals("拳霸天下", text(results.getChildAt(0), R.id.tv_gamename));
        opens(activity, results.getChildAt(0), GameDetailsActivity2.class, "cid", "501");

        ((EditText) activity.findViewById(R.id.et_search)).setText("无此游戏");
        // The previous search already left one item in the adapter, so the wait also requires that
        // row to be the empty view holding ep_msg.
        TestServer.waitFor(() -> results.getAdapter().getItemCount() == 1 && results.getChildAt(0).findViewById(R.id.ep_msg) != null);
        assertEquals("没有找到相关游戏", text(results.getChildAt(0), R.id.ep_msg));
    }
}
