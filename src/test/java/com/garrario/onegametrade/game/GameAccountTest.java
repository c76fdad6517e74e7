/*
 * Tests GameAccountPersenter and GameListPresenter directly on a LoginActivity host rather than
 * through their screen. GameTestSupport.results records every answer in order, and nth picks one
 * out. The answers are then bound to GameAccountAdapter to check how rows look, and
 * GameAccountPop's seven filter entries are checked on their own. As these tests call getData, its
 * arguments are game id, order ("new" or "paytotal"), page, type and status. The row comment shows
 * type 2 as 首充号, 3 as 福利号 and 4 as 氪金号.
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
import android.widget.TextView;

import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.game.adapter.GameAccountAdapter;
import com.garrario.onegametrade.game.bean.GameAccountBean;
import com.garrario.onegametrade.game.bean.ScBean;
import com.garrario.onegametrade.game.pop.GameAccountPop;
import com.garrario.onegametrade.game.presenter.GameAccountPersenter;
import com.garrario.onegametrade.game.presenter.GameListPresenter;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.view.RecyclerView;
import com.lxj.xpopup.XPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** One game's account listings (GameAccountActivity): orders, the type filter popup, the rows. */
@RunWith(RobolectricTestRunner.class)
public class GameAccountTest {

    private LoginActivity activity;
    private GameAccountPersenter presenter;
    /**
     * Grows by one per answer, so nth(results, k) is the k-th call made in the current test.
     */
    private List<BaseResult<List<GameAccountBean>>> results;

    @Before
    public void setUp() {
        TestServer.fresh();
        activity = GameTestSupport.host();
        presenter = new GameAccountPersenter(activity);
        results = results(presenter);
    }

    private List<String> titles(BaseResult<List<GameAccountBean>> result) {
        List<String> out = new ArrayList<>();
        for (GameAccountBean b : result.getData()) out.add(b.getTitle());
        return out;
    }

    @Test
    public void listingsOfOneGameComeNewestFirstOrMostPaidFirst() {
        // Game 1, newest first, page 1, with type and status left empty so nothing is filtered.
        presenter.getData("1", "new", 1, "", "");
        BaseResult<List<GameAccountBean>> newest = nth(results, 1);
        assertTrue(newest.isOk());
        assertEquals(List.of("剑影江湖福利号+送VIP3", "剑影江湖V8大号"), titles(newest));
        assertEquals("剑影江湖", newest.getData().get(0).getGamename());

        // Ordering by "paytotal" swaps the two listings, with the V8 account first.
        presenter.getData("1", "paytotal", 1, "", "");
        assertEquals(List.of("剑影江湖V8大号", "剑影江湖福利号+送VIP3"), titles(nth(results, 2)));
    }

    @Test
    public void typeAndStatusFilterTheListings() {
        // Type "3" keeps only the 福利号.
        presenter.getData("1", "new", 1, "3", "");
        assertEquals(List.of("剑影江湖福利号+送VIP3"), titles(nth(results, 1)));
        // 历史氪金号: the taken 氪金号 only.
        presenter.getData("4", "new", 1, "4", "3");
        assertEquals(List.of("消消乐园满级号"), titles(nth(results, 2)));
        presenter.getData("1", "new", 1, "4", "3");
        // Game 1 has no taken 氪金号, so the third answer carries no data.
        assertFalse(nth(results, 3).hasData());
    }

    @Test
    public void aShouChongListingOpensItsGamesShouChongList() {
        presenter.getData("2", "new", 1, "2", "");
        // The first type-2 listing of game 2; its cid is what the 首充号 row passes on.
        GameAccountBean sc = nth(results, 1).getData().get(0);
        assertEquals("2", sc.getType());

        GameListPresenter lists = new GameListPresenter(activity);
        List<BaseResult<List<ScBean>>> scResults = results(lists);
        // dcGamelist3 answers game 2's 首充 list from that cid: a single entry, scid 201.
        lists.dcGamelist3(1, sc.getCid());
        BaseResult<List<ScBean>> scList = nth(scResults, 1);
        assertEquals(1, scList.getData().size());
        assertEquals("201", scList.getData().get(0).getScid());
    }

    @Test
    public void rowsShowTypePriceOrPointsAndTheTakenMark() {
        presenter.getData("2", "new", 1, "", "");
        // Copied into a new list so the next answer can be appended; rows end up as game 2's two
        // listings followed by game 4's one.
        List<GameAccountBean> rows = new ArrayList<>(nth(results, 1).getData());
        presenter.getData("4", "new", 1, "", "");
        rows.addAll(nth(results, 2).getData());
        GameAccountAdapter adapter = new GameAccountAdapter(R.layout.item_game_account);
        adapter.setList(rows);
        RecyclerView list = show(activity, adapter);

        // 0: 星河战纪福利号 (3), 1: 星河战纪首充号 (2), 2: 消消乐园满级号 (4, taken)
        View fl = row(list, 0), sc = row(list, 1), kj = row(list, 2);
        assertEquals("福利号", text(fl, R.id.tv_type));
        assertEquals("首充号", text(sc, R.id.tv_type));
        // The 首充号 row shows price and total with ￥ and two decimals, while the 福利号 row hides
        // lin_price altogether.
        assertEquals("￥6.00", text(sc, R.id.tv_price));
        assertEquals("￥30.00", text(sc, R.id.tv_total));
        assertEquals(View.GONE, fl.findViewById(R.id.lin_price).getVisibility());
        assertEquals("氪金号", text(kj, R.id.tv_type));
        assertEquals("200积分", text(kj, R.id.tv_integral));
        // Only the taken 氪金号 shows iv_state; the 首充号 row keeps it hidden.
        assertEquals(View.VISIBLE, kj.findViewById(R.id.iv_state).getVisibility());
        assertEquals(View.GONE, sc.findViewById(R.id.iv_state).getVisibility());
    }

    @Test
    public void theFilterPopupOffersSevenChoicesInOrderAndClosesOnEach() {
        // The popup anchors to lin_title, so the host first needs the game-account layout.
        activity.setContentView(R.layout.activity_game_account);
        List<Integer> chosen = new ArrayList<>();
        GameAccountPop pop = (GameAccountPop) new XPopup.Builder(activity)
                .atView(activity.findViewById(R.id.lin_title))
                .asCustom(new GameAccountPop(activity, 0, chosen::add));
        // The ids are in position order 0 to 6. Each click reports its index and closes the popup,
        // so every round opens it again with toggle.
        int[] ids = {R.id.tv_all, R.id.tv_kj, R.id.tv_fl, R.id.tv_zk, R.id.tv_sc, R.id.tv_xc, R.id.tv_his_kj};
        for (int id : ids) {
            pop.toggle();
            assertTrue(pop.isShow());
            pop.findViewById(id).performClick();
            assertFalse(pop.isShow());
        }
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6), chosen);
        // lin_fufei, holding the paid choices, shows by default; the last test hides it.
        assertEquals(View.VISIBLE, pop.findViewById(R.id.lin_fufei).getVisibility());
    }

    @Test
    public void thePopupHighlightsTheCurrentChoice() {
        GameAccountPop pop = (GameAccountPop) new XPopup.Builder(activity)
                .asCustom(new GameAccountPop(activity, 2, position -> { }));
        pop.toggle();
        // on marks the current choice and off every other entry.
        int on = ResCompat.getColor(R.color.cFF5C6A), off = ResCompat.getColor(R.color.c_151216);
        assertEquals(on, ((TextView) pop.findViewById(R.id.tv_fl)).getCurrentTextColor());
        assertEquals(off, ((TextView) pop.findViewById(R.id.tv_all)).getCurrentTextColor());
        pop.toggle();

        // initViewColor(6) moves the highlight to tv_his_kj and clears tv_fl; the popup is
        // reopened before checking.
        pop.initViewColor(6);
        pop.toggle();
        assertEquals(on, ((TextView) pop.findViewById(R.id.tv_his_kj)).getCurrentTextColor());
        assertEquals(off, ((TextView) pop.findViewById(R.id.tv_fl)).getCurrentTextColor());
    }

    @Test
    public void thePaidChoicesAreHiddenWhenPaymentIsSwitchedOff() {
        // With "2" stored under fufeiSwite before the popup is built, the popup hides lin_fufei.
        MMkvUtils.encode("fufeiSwite", "2");
        GameAccountPop pop = (GameAccountPop) new XPopup.Builder(activity)
                .asCustom(new GameAccountPop(activity, 0, position -> { }));
        pop.toggle();
        assertEquals(View.GONE, pop.findViewById(R.id.lin_fufei).getVisibility());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
