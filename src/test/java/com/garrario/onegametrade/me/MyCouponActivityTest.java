/*
 * Checks My Coupons: the explain popup of the first coupon, paging past a failed page, and the
 * used tab. The copy button is driven by the static AppConfig.status, so the test sets it between
 * clicks and tearDown clears it. With status "1" the copy shows a download tip, leaves the
 * clipboard empty and still tells the server, which marks the coupon "copied"; with status "2" the
 * code lands on the clipboard.
 */
package com.garrario.onegametrade.me;

import static com.garrario.onegametrade.me.Screens.clip;
import static com.garrario.onegametrade.me.Screens.next;
import static com.garrario.onegametrade.me.Screens.pop;
import static com.garrario.onegametrade.me.Screens.row;
import static com.garrario.onegametrade.me.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.base.AppConfig;
import com.garrario.onegametrade.game.activity.GameDetailsActivity2;
import com.garrario.onegametrade.game.pop.DownloadGameTipPop;
import com.garrario.onegametrade.me.activity.MyCouponActivity;
import com.garrario.onegametrade.me.pop.MyCouponExplainPop;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My coupons: the coupons of each state and the explain popup's copy and use. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {

    /**
     * AppConfig.status is static and lives for the whole test run, so a value left set here would
     * change the copy button in later tests.
     */
    @After
    public void tearDown() {
        AppConfig.status = null;
    }

    @Test
    public void aCouponsPopupCopiesTheCodeAndOpensTheGame() {
        // Holds the coupon object inside the stub's data, so the wait below can see the server
        // mark it "copied".
        JsonObject coupon = TestServer.fresh().data().getAsJsonArray("user_coupons").get(0).getAsJsonObject();
        TestServer.signIn("test");
        MyCouponActivity a = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        assertEquals("剑影江湖6元券", text(row(a, 0), R.id.tv_coupon_name));
        row(a, 0).findViewById(R.id.tv_to_use).performClick();
        // The popup is the last child added to the activity's content view.
        View explain = pop(a);
        assertTrue(explain instanceof MyCouponExplainPop);
        assertEquals("JYPC6", text(explain, R.id.tv_code));

        AppConfig.status = "1";
        explain.findViewById(R.id.tv_copy).performClick();
        // With status "1" a second popup, the download tip, is drawn on top of the explain popup.
        assertTrue(pop(a) instanceof DownloadGameTipPop);
        assertNull(clip());
        // The copy is still reported to the server even when nothing reaches the clipboard.
        TestServer.waitFor(() -> coupon.has("copied"));

        AppConfig.status = "2";
        explain.findViewById(R.id.tv_copy).performClick();
        assertEquals("JYPC6", clip());

        // The use button of the popup opens the coupon's game details, passing cid 301 as "cid".
        explain.findViewById(R.id.tv_to_use).performClick();
        Intent game = next();
        assertEquals(GameDetailsActivity2.class.getName(), game.getComponent().getClassName());
        assertEquals("301", game.getStringExtra("cid"));
    }

    @Test
    public void aFailedPageOfCouponsIsAskedAgain() {
        JsonArray coupons = TestServer.fresh().data().getAsJsonArray("user_coupons");
        // Ten copies of the first coupon are added, and 11 rows are expected in all, more than one
        // page.
        for (int i = 0; i < 10; i++) coupons.add(coupons.get(0).deepCopy());
        TestServer.signIn("test");
        // Page 2 of "userCoupon" fails once, so the list must ask for it again to reach all 11.
        TestServer.failOnce("userCoupon", "2");
        MyCouponActivity a = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        assertEquals(11, TestServer.pagedToTheEnd(a.findViewById(R.id.recyclerView)));
    }

    @Test
    public void theUsedTabShowsTheUsedCoupon() {
        // Marked used before the screen loads, so the default tab is expected to end on its empty
        // message.
        TestServer.fresh().data().getAsJsonArray("user_coupons").get(0).getAsJsonObject().addProperty("is_used", "1");
        TestServer.signIn("test");
        MyCouponActivity a = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        TestServer.waitFor(() -> a.findViewById(R.id.ep_msg) != null);
        ((ViewGroup) a.findViewById(R.id.lin_tab)).getChildAt(1).performClick();
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.tv_to_use).getVisibility());
        assertEquals("6", text(row(a, 0), R.id.tv_amount));
    }
}
