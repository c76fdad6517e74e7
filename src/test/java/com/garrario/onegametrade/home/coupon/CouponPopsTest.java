/*
 * Shows each coupon popup over a started LoginActivity through XPopup and clicks its buttons. The
 * daily card's claim button passes to its callback whether the user is signed out. The two account
 * pickers pass the chosen account bean, or its unid. show() forces a 1080x1920 measure and layout
 * and idles the main looper so the popups' rows exist before the tests read them.
 */
package com.garrario.onegametrade.home.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.utils.TimeUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CouponPopsTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private BasePopupView show(BasePopupView pop) {
        new XPopup.Builder(activity).asCustom(pop).show();
        // Lay out the popup's lists.
        View content = activity.findViewById(android.R.id.content);
        // Exact specs give the content a full screen to lay the popup's rows into, so getChildAt
        // finds them.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        // Runs the show and layout work queued on the main looper before the test looks at the
        // popup.
        ShadowLooper.idleMainLooper();
        return pop;
    }

    /**
     * Two accounts are parsed from JSON. The second (xuhao 2, unid 9002) is the one the
     * two-account picker test switches to.
     */
    private static List<MyUsernumBean> accounts() {
        return Arrays.asList(
                new Gson().fromJson("{\"unid\":\"9001\",\"xuhao\":\"1\",\"username\":\"jy_fl_000\",\"platname\":\"壹游平台\",\"gamename\":\"剑影江湖\"}", MyUsernumBean.class),
                new Gson().fromJson("{\"unid\":\"9002\",\"xuhao\":\"2\",\"username\":\"xh_fl_000\",\"platname\":\"壹游平台\",\"gamename\":\"星河战纪\"}", MyUsernumBean.class));
    }

    @Test
    public void dailyCardSignedOutAsksForLoginAndStaysOpen() {
        List<Boolean> calls = new ArrayList<>();
        BasePopupView pop = show(new CouponMainPop(activity, calls::add));
        // Showing the card stores today's date, formatted yyyy-MM-dd, as the day the card was
        // shown.
        assertEquals(TimeUtils.getDateToString(System.currentTimeMillis(), "yyyy-MM-dd"), MMkvUtils.getShowCoup());
        pop.findViewById(R.id.iv_lq).performClick();
        // Signed out, the callback gets true and the card stays open; the signed-in test below
        // gets false and the card closes.
        assertEquals(Arrays.asList(true), calls);
        assertTrue(pop.isShow());
    }

    @Test
    public void dailyCardSignedInClosesAndClaims() {
        TestServer.signIn("test");
        List<Boolean> calls = new ArrayList<>();
        BasePopupView pop = show(new CouponMainPop(activity, calls::add));
        pop.findViewById(R.id.iv_lq).performClick();
        assertEquals(Arrays.asList(false), calls);
        assertFalse(pop.isShow());
    }

    @Test
    public void accountPickerConfirmsTheTappedAccount() {
        List<MyUsernumBean> picked = new ArrayList<>();
        BasePopupView pop = show(new CouponSelecteAccount2Pop(activity, accounts(), picked::add));
        androidx.recyclerview.widget.RecyclerView list = pop.findViewById(R.id.recyclerView);
        // Before any tap, the first account is marked as selected.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_selected).getVisibility());
        // The name is shown as "[S" + xuhao + "]" + username, so xuhao 2 with xh_fl_000 gives
        // [S2]xh_fl_000.
        assertEquals("[S2]xh_fl_000", ((TextView) list.getChildAt(1).findViewById(R.id.tv_username)).getText().toString());
        // Tapping the second row moves the selection, and confirm then passes that row's bean and
        // closes the picker.
        list.getChildAt(1).performClick();
        pop.findViewById(R.id.tv_confirm).performClick();
        assertEquals("9002", picked.get(0).getUnid());
        assertFalse(pop.isShow());
    }

    @Test
    public void singleAccountConfirmsItsUnidAndCancelDoesNot() {
        List<String> confirmed = new ArrayList<>();
        BasePopupView pop = show(new CouponSelecteAccount1Pop(activity, accounts(), confirmed::add));
        // This picker shows the first account as "[" + platname + "]" + gamename.
        assertEquals("[壹游平台]剑影江湖", ((TextView) pop.findViewById(R.id.tv_gamename)).getText().toString());
        pop.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Arrays.asList("9001"), confirmed);

        // A fresh popup is used for cancel. Cancel closes it without calling back, so confirmed
        // still holds only the entry from the first popup.
        BasePopupView other = show(new CouponSelecteAccount1Pop(activity, accounts(), confirmed::add));
        other.findViewById(R.id.tv_cancle).performClick();
        assertFalse(other.isShow());
        assertEquals(1, confirmed.size());
    }
}
