/*
 * Tests the integral deduction picker for an amount of 60 with a balance of 2500 points. setUp
 * writes the balance into the server's first user before signing in, then fetches the user centre
 * and saves it, because the picker reads the balance from the saved centre. The test compares the
 * usable and unusable tiers by yuan value and lays out the window so row views exist. It then
 * picks a tier, confirms, and checks what the callback received and that the popup closed.
 */
package com.garrario.onegametrade.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.game.adapter.SelecteIntegralAdapter;
import com.garrario.onegametrade.game.adapter.SelecteIntegralBean;
import com.garrario.onegametrade.game.adapter.UnSelecteIntegralAdapter;
import com.garrario.onegametrade.game.pop.SelecteIntegralPop;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.view.RecyclerView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The recharge's integral deduction picker: the tiers the user centre's integral and the amount
 * allow, and the chosen tier handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class SelecteIntegralPopTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        // The balance is set before the centre is fetched, so the saved centre carries 2500.
        TestServer.fresh().data().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("integral", "2500");
        TestServer.signIn("test");
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        List<UserCenter> centre = new ArrayList<>();
        HttpModule.getInstance().userCenter(new HashMap<>(), new BaseResultObserver<BaseResult<UserCenter>>(activity) {
            @Override
            public void onSucceedListener(BaseResult<UserCenter> result) {
                MMkvUtils.saveUserCenter(result.getData());
                centre.add(result.getData());
            }

            @Override
            public void onErrorListener(String err) {
                throw new AssertionError(err);
            }
        });
        // The wait ensures the centre is saved before the picker is built, or it would show a
        // stale balance.
        TestServer.waitFor(() -> !centre.isEmpty());
    }

    /**
     * Reduces each tier to its yuan value, so whole lists can be compared.
     */
    private static List<Integer> yuan(List<SelecteIntegralBean> tiers) {
        List<Integer> m = new ArrayList<>();
        for (SelecteIntegralBean b : tiers) m.add(b.getM());
        return m;
    }

    @Test
    public void offersTheTiersTheIntegralAndATenthOfTheAmountCoverAndHandsBackTheChosenOne() {
        List<SelecteIntegralBean> chosen = new ArrayList<>();
        BasePopupView pop = new XPopup.Builder(activity)
                .asCustom(new SelecteIntegralPop(activity, 60, chosen::add))
                .show();
        RecyclerView usable = pop.findViewById(R.id.selecte_recycler);
        RecyclerView unusable = pop.findViewById(R.id.no_recycler);
        SelecteIntegralAdapter adapter = (SelecteIntegralAdapter) usable.getAdapter();

        assertEquals("积分余额：2500", ((TextView) pop.findViewById(R.id.tv_integral)).getText().toString());
        // "不适用积分" first; 10 yuan is over a tenth of 60, 30 and up cost more than 2500 points.
        assertEquals(List.of(0, 1, 6), yuan(adapter.getData()));
        // The cap is inclusive: 6 is exactly a tenth of 60 and stays usable, while 10 is over it.
        assertEquals(List.of(10, 30, 50, 100), yuan(((UnSelecteIntegralAdapter) unusable.getAdapter()).getData()));

        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // RecyclerView creates row views only after a measure and a layout. The fixed 1080×1920
        // size gives it room for every row.
        root.layout(0, 0, 1080, 1920);
        // Running the queued main-thread work finishes the layout, so the view holder lookup below
        // is not null.
        ShadowLooper.idleMainLooper();
        // Position 2 is the 6-yuan tier: after the no-deduction entry and the 1-yuan tier.
        usable.findViewHolderForAdapterPosition(2).itemView.performClick();
        pop.findViewById(R.id.tv_confirm).performClick();

        // Confirm hands back the tier exactly once. The 6-yuan tier costs 1200 points, 200 per
        // yuan.
        assertEquals(1, chosen.size());
        assertEquals(6, chosen.get(0).getM());
        assertEquals(1200, chosen.get(0).getI());
        assertFalse(pop.isShow());
    }
}
