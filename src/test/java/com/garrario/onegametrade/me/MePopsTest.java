/*
 * Shows two Me-tab popups with XPopup on a plain activity and presses their buttons. The coupon
 * popup displays the coupon's code and passes taps to its OnBtClickListener: a copy leaves it
 * open, and use sends the coupon's cid and closes it. The account popup displays the game and
 * account, puts the password on the system clipboard and closes on confirm.
 */
package com.garrario.onegametrade.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.me.bean.CouponBean;
import com.garrario.onegametrade.me.pop.MyCouponExplainPop;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The coupon's explain popup and the bought-account popup. */
@RunWith(RobolectricTestRunner.class)
public class MePopsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void couponPopCopiesTheCodeAndGoesToTheGame() {
        CouponBean coupon = new CouponBean();
        coupon.setCoupon_id("21");
        coupon.setCode("JYPC6");
        coupon.setCid("301");
        List<String> calls = new ArrayList<>();
        // The listener only records calls, so the test can check both what was passed and the
        // order of the calls.
        BasePopupView pop = new XPopup.Builder(activity).asCustom(new MyCouponExplainPop(activity, coupon,
                new MyCouponExplainPop.OnBtClickListener() {
                    @Override
                    public void onCopy(String code, String couponId) {
                        calls.add("copy " + code + " " + couponId);
                    }

                    @Override
                    public void ontoUse(String cid) {
                        calls.add("use " + cid);
                    }
                })).show();
        assertEquals("JYPC6", ((TextView) pop.findViewById(R.id.tv_code)).getText().toString());

        pop.findViewById(R.id.tv_copy).performClick();
        // Copying must leave the popup open; only the use button closes it.
        assertTrue(pop.isShow());
        pop.findViewById(R.id.tv_to_use).performClick();
        // The copy call gets the code and then the coupon id, and the use call gets the game's
        // cid, which gives "copy JYPC6 21" and "use 301".
        assertEquals(Arrays.asList("copy JYPC6 21", "use 301"), calls);
        assertFalse(pop.isShow());
    }

    @Test
    public void accountPopShowsTheAccountAndCopiesThePassword() {
        BasePopupView pop = new XPopup.Builder(activity)
                .asCustom(new SeekAccountPop(activity, "xh_sc_000", "k8m2p5", "星河战纪")).show();
        assertEquals("星河战纪", ((TextView) pop.findViewById(R.id.tv_gamename)).getText().toString());
        assertEquals("xh_sc_000", ((TextView) pop.findViewById(R.id.tv_account)).getText().toString());

        pop.findViewById(R.id.tv_copy_pass).performClick();
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The password itself is copied to the clipboard, not the account name shown on screen.
        assertEquals("k8m2p5", clip.getPrimaryClip().getItemAt(0).getText().toString());
        pop.findViewById(R.id.tv_confirm).performClick();
        assertFalse(pop.isShow());
    }
}
