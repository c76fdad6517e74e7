/*
 * Walks the gift and coupon flows of the game details pages against the test server, signing in a
 * user first. gifts opens the new details page for cid 301 on its gift tab. Claims then go through
 * the account popup that pickAccount confirms, and the outcome is read from the popup, toast or
 * list row that follows. The last test covers the older details page and its separate coupon page.
 */
package com.garrario.onegametrade.game;

import static com.garrario.onegametrade.game.GameTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.game.activity.GameCouponActivity;
import com.garrario.onegametrade.game.activity.GameDetailsActivity;
import com.garrario.onegametrade.game.activity.GameDetailsActivity2;
import com.garrario.onegametrade.game.adapter.GameCouponAdapter;
import com.garrario.onegametrade.game.adapter.GiftAdapter;
import com.garrario.onegametrade.game.pop.*;
import com.garrario.onegametrade.home.coupon.CouponSelecteAccount2Pop;
import com.garrario.onegametrade.me.activity.MyCardActivity;
import com.garrario.onegametrade.view.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Gift cards and platform coupons claimed from the details pages, and the coupon page. */
@RunWith(RobolectricTestRunner.class)
public class GiftCardScreenTest {

    private GameDetailsActivity2 a;
    private View page;

    @Before
    public void setUp() {
        TestServer.fresh();
    }

    /** The page of cid 301 on its gift tab. */
    private void gifts(String user) {
        TestServer.signIn(user);
        // details starts the page from a host activity, builds the started activity and waits
        // until lin_content has children, so page is filled when read.
        a = details(h -> GameDetailsActivity2.toActivityForCid(h, "301"));
        page = a.findViewById(R.id.lin_content);
        tap(a, R.id.lin_tab2);
    }

    private static void pickAccount(android.app.Activity on) {
        // Waits for the account popup and confirms whatever it has selected.
        pop(on, CouponSelecteAccount2Pop.class).findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void aCardIsClaimedForAnAccountAndShownWithItsCode() {
        gifts("test");
        // row first lays out the decor at 1080 by 8000, then finds the list under page whose
        // adapter is a GiftAdapter.
        row(a, page, GiftAdapter.class, 0).findViewById(R.id.tv_lq).performClick();
        pickAccount(a);
        View card = pop(a, CardPop.class);
        assertEquals("JY-NEW-0001", text(card, R.id.tv_card));
        assertTrue(text(card, R.id.tv_time).contains("2027-12-31"));
    }

    @Test
    public void claimAllGetsTheRestOnce() {
        gifts("test");
        tap(a, R.id.tv_all_lq);
        pickAccount(a);
        toast("领取成功");
        // A second claim-all with nothing left must show a different toast rather than claim
        // again.
        tap(a, R.id.tv_all_lq);
        pickAccount(a);
        toast("没有可领取的礼包");
    }

    @Test
    public void cardInfoMyCardsAndTheTip() {
        gifts("test");
        row(a, page, GiftAdapter.class, 0).findViewById(R.id.info).performClick();
        assertEquals("元宝x100，强化石x10", text(pop(a, CardInfoPop.class), R.id.tv_content));
        tap(a, R.id.tv_my_card);
        started(a, MyCardActivity.class);

        // A second page, opened by uid 401, shows the tip popup from show_tip.
        GameDetailsActivity2 kr = details(h -> GameDetailsActivity2.toActivityForUid(h, "401"));
        tap(kr, R.id.show_tip);
        assertNotNull(pop(kr, CardTipPop.class));
    }

    @Test
    public void withoutAnAccountAWelfareGameOffersSupport() {
        gifts("poor");
        // For user poor, a claim opens SelecteNoAccountPop2 instead of the account popup.
        row(a, page, GiftAdapter.class, 0).findViewById(R.id.tv_lq).performClick();
        assertNotNull(pop(a, SelecteNoAccountPop2.class));
    }

    @Test
    public void aCouponOpenedFromTheCouponCentreIsClaimedForAnAccount() {
        TestServer.signIn("test");
        // The extra coupon argument makes the page open its coupon list popup on its own.
        a = details(h -> GameDetailsActivity2.toActivityForCid(h, "301", "coupon"));
        View coupon = row(a, pop(a, GameDetailsCouponListPop.class), GameCouponAdapter.class, 1);
        assertEquals("满100可用", text(coupon, R.id.tv_use_cdt));
        coupon.findViewById(R.id.tv_state).performClick();
        // Claiming closes the coupon list before the account popup is confirmed.
        assertNull(shown(a, GameDetailsCouponListPop.class));
        pickAccount(a);
        toast("领取成功");

        tap(a, R.id.show_tip);
        // Reopening the list through show_tip must show row 1 as claimed.
        assertEquals("已领取", text(row(a, pop(a, GameDetailsCouponListPop.class), GameCouponAdapter.class, 1), R.id.tv_state));
    }

    @Test
    public void theOldPageClaimsACardAndItsCouponPageACoupon() {
        TestServer.signIn("test");
        GameDetailsActivity old = open(GameDetailsActivity.class, h -> GameDetailsActivity.toActivityForCid(h, "301"));
        // On the old page, the card shows without any account popup being confirmed.
        row(old, old.findViewById(R.id.lin_content), GiftAdapter.class, 1).findViewById(R.id.tv_lq).performClick();
        assertEquals("JY-VIP-0001", text(pop(old, CardPop.class), R.id.tv_card));

        tap(old, R.id.show_tip);
        GameCouponActivity coupons = next(old, GameCouponActivity.class);
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        row(coupons, list, GameCouponAdapter.class, 1).findViewById(R.id.tv_state).performClick();
        pickAccount(coupons);
        // row lays the page out again on each poll, so the state text is read fresh until it turns
        // to 已领取.
        TestServer.waitFor(() -> "已领取".equals(text(row(coupons, list, GameCouponAdapter.class, 1), R.id.tv_state)));
    }
}
