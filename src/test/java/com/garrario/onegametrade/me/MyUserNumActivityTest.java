/*
 * Checks My Accounts for user "test", whose first account gets discount "5" before the screen
 * opens. Its row shows the account, copies its name and password to the clipboard, and "续充" starts
 * RechargeActivity with a VerifyAccountBean made from the row. The coupon card claim opens the
 * daily coupon screen the first time and, claimed again, answers with a toast.
 */
package com.garrario.onegametrade.me;

import static com.garrario.onegametrade.me.Screens.clip;
import static com.garrario.onegametrade.me.Screens.next;
import static com.garrario.onegametrade.me.Screens.row;
import static com.garrario.onegametrade.me.Screens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.coupon.CouponEveryDayShowActivity;
import com.garrario.onegametrade.game.activity.RechargeActivity;
import com.garrario.onegametrade.game.bean.VerifyAccountBean;
import com.garrario.onegametrade.me.activity.MyUserNumActivity;
import com.garrario.onegametrade.me.bean.CouponBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** My accounts: the accounts of each type, copy, "续充" and the one-time coupon card. */
@RunWith(RobolectricTestRunner.class)
public class MyUserNumActivityTest {

    /**
     * Built fresh for each test in setUp, already showing the accounts list.
     */
    private MyUserNumActivity a;

    @Before
    public void setUp() {
        // Set before the screen loads, so the recharge bean is expected to carry "5" as its
        // discount.
        TestServer.fresh().data().getAsJsonArray("user_accounts").get(0).getAsJsonObject().addProperty("discount", "5");
        TestServer.signIn("test");
        a = Robolectric.buildActivity(MyUserNumActivity.class).setup().get();
    }

    @Test
    public void anAccountCopiesAndRechargesWithItsData() {
        // The row shows the name with its [S1] prefix, but the copy below puts only the bare name
        // on the clipboard.
        assertEquals("[S1]jy_fl_000", text(row(a, 0), R.id.tv_username));
        row(a, 0).findViewById(R.id.tv_copy_account).performClick();
        assertEquals("jy_fl_000", clip());
        row(a, 0).findViewById(R.id.tv_copy_pass).performClick();
        assertEquals("x9y8z7", clip());

        row(a, 0).findViewById(R.id.tv_xc).performClick();
        Intent recharge = next();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // The bean holds the row's account, discount, game id and names for the recharge screen.
        VerifyAccountBean bean = (VerifyAccountBean) recharge.getSerializableExtra("data");
        assertEquals("jy_fl_000", bean.getPlat_username());
        assertEquals("5", bean.getN_pay_discount());
        assertEquals("301", bean.getCid());
        assertEquals("剑影江湖", bean.getGamename());
        assertEquals("天下一区", bean.getServername());

        ((android.view.ViewGroup) a.findViewById(R.id.lin_tab)).getChildAt(1).performClick();
        // The second tab has no accounts for this user, so its list is replaced by the empty
        // message.
        TestServer.waitFor(() -> a.findViewById(R.id.ep_msg) != null);
        assertEquals("暂无内容", text(a, R.id.ep_msg));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theCouponCardIsClaimedOnce() {
        row(a, 0).findViewById(R.id.tv_lq).performClick();
        // A one-element array, since the lambda cannot assign a local; it keeps the intent waitFor
        // found.
        Intent[] shown = new Intent[1];
        // The claim answers later, so this polls the started-activity queue until the coupon
        // screen is started.
        TestServer.waitFor(() -> (shown[0] = next()) != null);
        assertEquals(CouponEveryDayShowActivity.class.getName(), shown[0].getComponent().getClassName());
        // The "couponData" extra is expected to be a list of CouponBean; the first one holds the
        // code and the account it was claimed for.
        List<CouponBean> coupons = (List<CouponBean>) shown[0].getSerializableExtra("couponData");
        assertEquals("DAY5", coupons.get(0).getCode());
        assertEquals("jy_fl_000", coupons.get(0).getUsername());

        // Claiming the same card again is refused by the server, and the screen shows the refusal
        // as a toast.
        row(a, 0).findViewById(R.id.tv_lq).performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("你已领取过大额卡券", ShadowToast.getTextOfLatestToast());
    }
}
