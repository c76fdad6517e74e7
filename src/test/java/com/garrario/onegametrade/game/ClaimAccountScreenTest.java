/*
 * Exercises the free-account claim on both details pages. The user taps the claim control and
 * confirms the integral cost in ConfirmUsernumgetPop. The outcome shows up as a success screen on
 * the new page, an account popup on the old page, or a refusal popup or toast. GameTestSupport
 * supplies the tap, pop, next, started, toast and text helpers. Every test signs in "test" or
 * "poor" first, and two of them edit the server's "accounts" data beforehand to force a refusal.
 */
package com.garrario.onegametrade.game;

import static com.garrario.onegametrade.game.GameTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.TestServer;
import com.garrario.onegametrade.coupon.CouponEveryDayShowActivity;
import com.garrario.onegametrade.game.activity.*;
import com.garrario.onegametrade.game.pop.*;
import com.garrario.onegametrade.main.Mainactivity;
import com.garrario.onegametrade.server.StubServer;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Claiming a free account on the details pages (new and old), its success screen and its refusals. */
@RunWith(RobolectricTestRunner.class)
public class ClaimAccountScreenTest {

    /**
     * Fresh per test; noAccountLeftSaysSo and aFailedClaimRequestShowsTheError change its data
     * before claiming.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.fresh();
    }

    /** Taps the claim button of the page and confirms in the integral popup. */
    private static <A extends android.app.Activity> A claim(A a, int button) {
        // Generic so the same confirm step serves GameDetailsActivity2 and the older
        // GameDetailsActivity, whose claim controls differ.
        tap(a, button);
        pop(a, ConfirmUsernumgetPop.class).findViewById(R.id.tv_confirm).performClick();
        return a;
    }

    private static GameDetailsActivity2 claim(String cid) {
        // Opens the new page by cid and claims through lin_download_view.
        return claim(details(h -> GameDetailsActivity2.toActivityForCid(h, cid)), R.id.lin_download_view);
    }

    @Test
    public void theAccountIsShownItsBigCardClaimedAndASecondClaimRefused() {
        TestServer.signIn("test");
        GameDetailsActivity2 a = details(h -> GameDetailsActivity2.toActivityForCid(h, "301"));
        tap(a, R.id.lin_download_view);
        View confirm = pop(a, ConfirmUsernumgetPop.class);
        // Listing 301 costs 100 integral, and the confirm text must say so before the user agrees.
        assertTrue(text(confirm, R.id.tv_text).contains("100积分"));
        confirm.findViewById(R.id.tv_confirm).performClick();

        ReceiveGameAccountSuccessActivity done = next(a, ReceiveGameAccountSuccessActivity.class);
        assertEquals("剑影江湖福利号+送VIP3", text(done, R.id.tv_game_title));
        assertEquals("账号：jy_fl_001", text(done, R.id.tv_account));
        assertEquals("密码：a1b2c3", text(done, R.id.tv_password));
        // The big card on the success screen leads to CouponEveryDayShowActivity.
        tap(done, R.id.tv_big_card);
        started(done, CouponEveryDayShowActivity.class);

        // A second claim of listing 301 on the same page brings ReceiveAccountTenMinutesPop
        // instead of another account.
        assertNotNull(pop(claim(a, R.id.lin_download_view), ReceiveAccountTenMinutesPop.class));
    }

    @Test
    public void theOldPageShowsTheAccountInAPopThatClaimsTheCard() {
        TestServer.signIn("test");
        // The old page claims through tv_pay and shows the account in UserNumgetPop rather than on
        // a new screen; closing that popup opens the card screen.
        GameDetailsActivity a = claim(open(GameDetailsActivity.class, h -> GameDetailsActivity.toActivityForCid(h, "301")), R.id.tv_pay);
        View got = pop(a, UserNumgetPop.class);
        assertEquals("账号：jy_fl_001", text(got, R.id.tv_account));
        got.findViewById(R.id.tv_close).performClick();
        started(a, CouponEveryDayShowActivity.class);
    }

    @Test
    public void aKrAccountShowsItsListingTitleWithoutTheBigCard() {
        TestServer.signIn("test");
        GameDetailsActivity2 a = claim(details(h -> GameDetailsActivity2.toActivityForUid(h, "401")), R.id.lin_download_view);
        ReceiveGameAccountSuccessActivity done = next(a, ReceiveGameAccountSuccessActivity.class);
        assertEquals("剑影江湖V8大号", text(done, R.id.tv_game_title));
        // A listing opened by uid 401 shows its own title and hides tv_big_card.
        assertEquals(View.GONE, done.findViewById(R.id.tv_big_card).getVisibility());
    }

    @Test
    public void tooLittleIntegralSendsTheUserToEarnSome() {
        TestServer.signIn("poor");
        GameDetailsActivity2 a = claim("301");
        pop(a, UserNumgetErrPop.class).findViewById(R.id.tv_toget_jf).performClick();
        // "poor" has too little integral, and the error popup's earn button opens Mainactivity
        // with position "2".
        assertEquals("2", started(a, Mainactivity.class).getStringExtra("position"));
    }

    @Test
    public void noAccountLeftSaysSo() {
        for (JsonElement e : server.data().getAsJsonArray("accounts")) {
            // With every account's uid set to "1002", listing 302 has nothing for "test", so the
            // popup keeps only its 确定 button and hides lin_account.
            e.getAsJsonObject().addProperty("uid", "1002");
        }
        TestServer.signIn("test");
        GameDetailsActivity2 a = claim("302");
        View pop = pop(a, UserNumgetPop.class);
        assertEquals("确定", text(pop, R.id.tv_close));
        assertEquals(View.GONE, pop.findViewById(R.id.lin_account).getVisibility());
    }

    @Test
    public void aFailedClaimRequestShowsTheError() {
        TestServer.signIn("test");
        // Replacing the accounts array with the string "down" makes the claim request fail, and
        // the page shows the network error toast.
        server.data().addProperty("accounts", "down");
        claim("302");
        toast("网络连接失败，请稍后重试");
    }
}
