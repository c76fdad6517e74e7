/*
 * Shows the three task popups on their own through XPopup, on a set-up LoginActivity. Their beans
 * are parsed by Gson from inline JSON, not taken from server replies. Each test hands the popup a
 * listener that records what it reports in a list, taps its views, then checks the recorded values
 * and that the popup dismissed itself. tapRow idles the main looper first, so the popup's list has
 * bound its rows before a view holder is looked up.
 */
package com.garrario.onegametrade.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.coupon.bean.CouponCenterBean;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.task.pop.ExchangeCouponPop;
import com.garrario.onegametrade.task.pop.SelecteAccountPop;
import com.garrario.onegametrade.task.pop.SelecteNoAccountPop;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskPopsTest {

    /**
     * Gson's fromJson reads leniently, so the inline JSON with unquoted keys and single-quoted
     * strings parses.
     */
    private static final Gson GSON = new Gson();
    private LoginActivity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Expects the view with this id to be a TextView.
     */
    private static String text(BasePopupView pop, int id) {
        return ((TextView) pop.findViewById(id)).getText().toString();
    }

    /** Taps row position of the popup's list. */
    private static void tapRow(BasePopupView pop, int position) {
        // Without idling, the rows may not be bound yet, findViewHolderForAdapterPosition returns
        // null, and the click throws.
        ShadowLooper.idleMainLooper();
        RecyclerView list = pop.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void exchangePopShowsTheCouponAndReportsIt() {
        // pft "10.00" is shown as "10" and cdt "50.00" as "满50可用", so trailing zeros are dropped.
        CouponCenterBean coupon = GSON.fromJson("{coupon_id:'11',title:'剑影江湖',pft:'10.00',cdt:'50.00',"
                + "coupon_name:'剑影江湖10元券',expiry:'领取后7天有效',need_amount:100,user_limit_count:'1',kucun:'20'}", CouponCenterBean.class);
        List<String> exchanged = new ArrayList<>();
        ExchangeCouponPop pop = (ExchangeCouponPop) new XPopup.Builder(host)
                .asCustom(new ExchangeCouponPop(host, coupon, exchanged::add));
        pop.show();
        assertEquals("10", text(pop, R.id.tv_pft));
        assertEquals("满50可用", text(pop, R.id.tv_cdt));
        assertEquals("20", text(pop, R.id.tv_kucun));
        // Confirming reports only the coupon_id and dismisses the popup.
        pop.findViewById(R.id.tv_exchange).performClick();
        assertEquals(List.of("11"), exchanged);
        assertFalse(pop.isShow());
    }

    @Test
    public void accountPopPreselectsTheFirstAndReportsTheChosen() {
        // xuhao 1 and 2 become the "[S1]" and "[S2]" prefixes of the reported account string.
        List<MyUsernumBean> accounts = GSON.fromJson("[{unid:'9001',xuhao:'1',username:'jy_fl_000',platname:'壹游平台',gamename:'剑影江湖'},"
                + "{unid:'9002',xuhao:'2',username:'xh_fl_001',platname:'壹游平台',gamename:'星河战纪'}]",
                new TypeToken<List<MyUsernumBean>>() {}.getType());
        List<String> chosen = new ArrayList<>();
        SelecteAccountPop pop = (SelecteAccountPop) new XPopup.Builder(host)
                .asCustom(new SelecteAccountPop(host, accounts, (unid, account) -> chosen.add(unid + " " + account)));
        pop.show();
        // Picking row 1 makes the report the second account's unid and its prefixed username.
        tapRow(pop, 1);
        pop.findViewById(R.id.tv_exchange).performClick();
        assertEquals(List.of("9002 [S2]xh_fl_001"), chosen);
        assertFalse(pop.isShow());

        // A new popup with no row tapped reports the first account, so index 0 starts selected;
        // its report is chosen.get(1) because the first run added an entry.
        SelecteAccountPop first = (SelecteAccountPop) new XPopup.Builder(host)
                .asCustom(new SelecteAccountPop(host, accounts, (unid, account) -> chosen.add(unid + " " + account)));
        first.show();
        first.findViewById(R.id.tv_exchange).performClick();
        assertEquals("9001 [S1]jy_fl_000", chosen.get(1));
    }

    @Test
    public void noAccountPopOffersGamesAndMore() {
        List<GameFlBean> games = GSON.fromJson("[{cid:'301',gamename:'剑影江湖',title:'武侠'},{cid:'302',gamename:'星河战纪',title:'卡牌'}]",
                new TypeToken<List<GameFlBean>>() {}.getType());
        List<String> picked = new ArrayList<>();
        SelecteNoAccountPop.OnClickListener listener = new SelecteNoAccountPop.OnClickListener() {
            @Override
            public void onToGameDetails(String cid) {
                picked.add(cid);
            }

            @Override
            public void onMoreAccount() {
                picked.add("more");
            }
        };
        SelecteNoAccountPop pop = (SelecteNoAccountPop) new XPopup.Builder(host)
                .asCustom(new SelecteNoAccountPop(host, games, listener));
        pop.show();
        // Tapping a game row reports its cid and dismisses the popup; shown again, tv_confirm
        // reports onMoreAccount.
        tapRow(pop, 1);
        assertFalse(pop.isShow());
        pop.show();
        pop.findViewById(R.id.tv_confirm).performClick();
        assertEquals(List.of("302", "more"), picked);
    }
}
